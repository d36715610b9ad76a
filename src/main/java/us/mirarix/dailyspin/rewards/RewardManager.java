/*
 * Keeps a static list of the rewards loaded for the most recent load call and a list of players
 * marked as spinning. Both lists are shared by every caller.
 */
package us.mirarix.dailyspin.rewards;

import java.util.List;

import org.bukkit.entity.Player;

import us.mirarix.dailyspin.database.FlatFileManager;
import us.mirarix.dailyspin.utils.ExtendedList;

/**
 * @usage manage rewards and the status of player rolling.
 */

public class RewardManager {

    private static List<Reward> loadedRewards = new ExtendedList<>();
    private static List<Player> spinning = new ExtendedList<>();

    public static void load(Player player) {
        // Clearing first also empties any list that an earlier getLoadedRewards call handed out.
        // The field is then pointed at the list returned by the flat file loader.
        loadedRewards.clear();
        loadedRewards = FlatFileManager.loadRewardsFromFlatFile(player);
    }

    public static List<Reward> getLoadedRewards() {
        return loadedRewards;
    }

    /**
     * No presence check is made, so marking a player twice adds two entries. remove drops only the
     * first of them, and isSpinning stays true until all entries are gone.
     */
    public static void setSpinning(Player player) {
        spinning.add(player);
    }

    public static void removeSpinning(Player player) {
        spinning.remove(player);
    }

    public static boolean isSpinning(Player player) {
        return spinning.contains(player);
    }
}
