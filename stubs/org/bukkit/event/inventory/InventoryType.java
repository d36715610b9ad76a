/* Stand-in for the Bukkit API: only the members that are called. */
package org.bukkit.event.inventory;

public enum InventoryType {
    ;

    public enum SlotType {
        CONTAINER, OUTSIDE
    }
}
