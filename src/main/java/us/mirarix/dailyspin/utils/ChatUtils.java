/*
 * Turns configured text into coloured chat text for a player. When the PlaceholderAPI hook is
 * active it fills every placeholder; otherwise %player_name% and %dailyspin_time_formatted% are
 * replaced here, the latter with the remaining daily cooldown. Then '&' colour codes are
 * translated and each "&u" becomes a random colour. The list overload applies the same steps to
 * each line.
 */
package us.mirarix.dailyspin.utils;

import java.util.List;
import java.util.Random;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

import us.mirarix.dailyspin.DailySpin;
import us.mirarix.dailyspin.cooldown.Cooldowns;
import us.mirarix.dailyspin.math.MathUtil;

/**
 * @usage handle formatting of messages and lists of messages.
 */

public class ChatUtils {

    public static String parseMessage(Player player, String message) {
        //%player_name% : player.getName()
        //%dailyspin_time_formatted% : MathUtil.formatTimeString() returns the formatted remaining cooldown.

        Cooldowns cooldowns = new Cooldowns();
        String playerName = "";

        // Without a player, only colour codes and "&u" are handled when the hook is off, and
        // %player_name% is left as written.
        if(player != null) {
            playerName = player.getName();
            if (DailySpin.isPlaceholdersHook()) {
                // "&u" survives translateAlternateColorCodes because 'u' is not a colour code
                // character, so it can be replaced afterwards. replace uses one random colour for
                // every "&u" in the message.
                return ChatColor.translateAlternateColorCodes('&', PlaceholderAPI.setPlaceholders(player, message)).replace("&u", getRandomColorCode());
            } else {
                // The cooldown is looked up and formatted even when the message does not contain
                // the placeholder.
                return ChatColor.translateAlternateColorCodes('&', message.replace("%player_name%", playerName)
                        .replace("%dailyspin_time_formatted%", MathUtil.formatTimeString(cooldowns.getCooldown(UUIDControl.getUUID(player), "dailyspin.day.cooldown")))).replace("&u", getRandomColorCode());
            }
        } else {
            if (DailySpin.isPlaceholdersHook()) {
                // The player passed to PlaceholderAPI here is null.
                return ChatColor.translateAlternateColorCodes('&', PlaceholderAPI.setPlaceholders(player, message)).replace("&u", getRandomColorCode());
            } else {
                // Here "&u" is replaced before translation; the inserted code is already
                // translated, so the result matches the other branches.
                return ChatColor.translateAlternateColorCodes('&', message.replace("&u", getRandomColorCode()));
            }
        }
    }

    /**
     * A new random colour is chosen for each line, so different lines can get different colours.
     */
    public static List<String> parseMessage(Player player, List<String> message) {
        List<String> parsedMessages = new ExtendedList<>();

        Cooldowns cooldowns = new Cooldowns();
        String playerName = "";

        if(player != null) {
            playerName = player.getName();

            for (String s : message) {

                if (DailySpin.isPlaceholdersHook()) {
                    parsedMessages.add(ChatColor.translateAlternateColorCodes('&', PlaceholderAPI.setPlaceholders(player, s)).replace("&u", getRandomColorCode()));
                } else {
                    // The cooldown is looked up again for every line of the list.
                    parsedMessages.add(ChatColor.translateAlternateColorCodes('&', s.replace("%player_name%", playerName).
                            replace("%dailyspin_time_formatted%",
                                    MathUtil.formatTimeString(cooldowns.getCooldown(UUIDControl.getUUID(player),
                                            "dailyspin.day.cooldown")))).replace("&u", getRandomColorCode()));
                }

            }
        } else {
            for (String s : message) {

                if (DailySpin.isPlaceholdersHook()) {
                    parsedMessages.add(ChatColor.translateAlternateColorCodes('&', PlaceholderAPI.setPlaceholders(player, s)).replace("&u", getRandomColorCode()));
                } else {
                    parsedMessages.add(ChatColor.translateAlternateColorCodes('&', s.replace("&u", getRandomColorCode())));
                }
            }
        }
        return parsedMessages;
    }

    /**
     * Picks one of fourteen colour codes with a new Random on each call and returns it in
     * translated form.
     */
    public static String getRandomColorCode() {
        String[] list = new String[]{"&b", "&3", "&4", "&6", "&7", "&a", "&d", "&c", "&e", "&1", "&2", "&5", "&8", "&9"};
        return ChatColor.translateAlternateColorCodes('&', list[new Random().nextInt(list.length)]);
    }

}
