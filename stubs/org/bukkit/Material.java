/* Stand-in for the Bukkit API: only the members that are called. */
package org.bukkit;

/** The materials that the shipped config and rewards name. */
public enum Material {
    CLOCK, DIAMOND, EXPERIENCE_BOTTLE, GOLD_INGOT, GRAY_STAINED_GLASS_PANE, LIME_STAINED_GLASS_PANE, NETHER_STAR
}
