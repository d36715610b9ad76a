/* Stand-in for the Bukkit API: only the members that are called. */
package org.bukkit.entity;

public interface HumanEntity extends Entity {
}
