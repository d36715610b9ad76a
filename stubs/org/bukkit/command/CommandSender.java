/* Stand-in for the Bukkit API: only the members that are called. */
package org.bukkit.command;

public interface CommandSender {
}
