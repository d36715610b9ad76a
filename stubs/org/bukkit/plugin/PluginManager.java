/* Stand-in for the Bukkit API: only the members that are called. */
package org.bukkit.plugin;

import org.bukkit.event.Listener;

public interface PluginManager {

    void registerEvents(Listener listener, Plugin plugin);

    boolean isPluginEnabled(String name);
}
