/* Stand-in for the game server's inventories: slots holding items, and a title. */
package standin;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

class StandInInventory implements Inventory {

    private final ItemStack[] items;
    private final String title;

    StandInInventory(int size, String title) {
        items = new ItemStack[size];
        this.title = title;
    }

    public int getSize() {
        return items.length;
    }

    public String getTitle() {
        return title;
    }

    public ItemStack getItem(int index) {
        return items[index];
    }

    public void setItem(int index, ItemStack item) {
        items[index] = item;
    }
}
