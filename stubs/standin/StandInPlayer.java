/* Stand-in for a player on the game server: prints what the player sees and hears. */
package standin;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

class StandInPlayer implements Player {

    private final StandInServer server;
    private final String name;
    private final UUID uuid;
    /** The player's own 36 slots, below the inventory they have open. */
    final PlayerInventory own = new OwnInventory();
    Inventory open;

    /** The UUID is the one a server in offline mode derives from the name. */
    StandInPlayer(StandInServer server, String name) {
        this.server = server;
        this.name = name;
        uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return uuid;
    }

    public Location getLocation() {
        return new Location(server);
    }

    public void sendMessage(String message) {
        System.out.println("message to " + name + ": " + StandInServer.plain(message));
    }

    public void playSound(Location location, String sound, float volume, float pitch) {
        System.out.println(name + " hears " + sound + " (volume " + volume + ", pitch " + pitch + ")");
    }

    /** Closes the open inventory first, as the game does. No view is kept here. */
    public InventoryView openInventory(Inventory inventory) {
        closeInventory();
        open = inventory;
        System.out.println(name + " opened '" + StandInServer.plain(inventory.getTitle()) + "'");
        return null;
    }

    public void closeInventory() {
        if (open != null) {
            Inventory closed = open;
            open = null;
            System.out.println(name + " closed '" + StandInServer.plain(closed.getTitle()) + "'");
            server.callEvent(new InventoryCloseEvent(this, closed));
        }
    }

    /** Nothing to send: "NAME inventory" prints the open inventory. */
    public void updateInventory() {
    }

    private static class OwnInventory extends StandInInventory implements PlayerInventory {
        OwnInventory() {
            super(36, "Inventory");
        }
    }
}
