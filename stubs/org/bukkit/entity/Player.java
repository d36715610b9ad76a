/* Stand-in for the Bukkit API: only the members that are called. */
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public interface Player extends HumanEntity, CommandSender {

    String getName();

    UUID getUniqueId();

    Location getLocation();

    void sendMessage(String message);

    void playSound(Location location, String sound, float volume, float pitch);

    InventoryView openInventory(Inventory inventory);

    void closeInventory();

    void updateInventory();
}
