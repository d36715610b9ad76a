/*
 * Registers the "dailyspin" prefix with PlaceholderAPI and answers only the identifier
 * "time_formatted". That placeholder gives the remaining daily cooldown as formatted text, or the
 * configured no-cooldown text.
 */
package us.mirarix.dailyspin.utils;

import me.clip.placeholderapi.external.EZPlaceholderHook;

import org.bukkit.entity.Player;

import us.mirarix.dailyspin.DailySpin;
import us.mirarix.dailyspin.cooldown.Cooldowns;
import us.mirarix.dailyspin.database.FlatFileManager;
import us.mirarix.dailyspin.math.MathUtil;

/**
 * @usage manage PlaceholderAPI placeholders.
 */

public class PlaceholdersManager extends EZPlaceholderHook {

    public PlaceholdersManager() {
        super(DailySpin.getInstance(), "dailyspin");
    }

    @Override
    public String onPlaceholderRequest(Player p, String identifier) {

        Cooldowns cooldowns = new Cooldowns();

        switch (identifier) {
            case "time_formatted":

                // Without a player there is no cooldown to look up, so the result is empty.
                if (p == null) {
                    return "";
                }
                if (cooldowns.hasCooldown(UUIDControl.getUUID(p), "dailyspin.day.cooldown")) {
                    // If under one second remains, formatTimeString returns an empty string even
                    // though the cooldown is still active.
                    return MathUtil.formatTimeString(cooldowns.getCooldown(UUIDControl.getUUID(p), "dailyspin.day.cooldown"));
                } else {
                    return FlatFileManager.getTimeFormat("no-cooldown");
                }
        }
        // Any other identifier under the prefix resolves to an empty string.
        return "";
    }
}
