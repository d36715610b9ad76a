/* Stand-in for the Bukkit API: only the members that are called. */
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
