/*
 * Turns millisecond durations into configured text, maps the twelve wheel positions to inventory
 * slots, tracks each player's spin positions and draws a set of weighted rewards. The static
 * spining map is the only shared state: rotateNext reads and advances a player's stored position
 * and clearSpinings empties it. loadPossibleRewards relies on RewardManager already holding the
 * rewards for the current player.
 */
package us.mirarix.dailyspin.math;

import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.List;

import org.bukkit.entity.Player;

import us.mirarix.dailyspin.database.FlatFileManager;
import us.mirarix.dailyspin.rewards.Reward;
import us.mirarix.dailyspin.rewards.RewardManager;
import us.mirarix.dailyspin.utils.ExtendedList;
import us.mirarix.dailyspin.utils.RandomCollection;

/**
 * @usage handles certain math calculations and slot rotation.
 */

public class MathUtil {

    public static String formatTimeString(long millis) {

        // Each unit is derived from whole seconds, for example 90061000 ms is 90061 s, giving 1
        // day, 1 hour, 1 minute and 1 second.
        long days = millis / 1000 / (24 * 60 * 60);
        long hrs = (millis / 1000 / (60 * 60)) % 24;
        long min = (millis / 1000 / 60) % 60;
        long sec = (millis / 1000) % 60;

        // Units equal to zero are skipped, so anything under 1000 ms, and any negative input,
        // yields an empty string.
        String timeString = "";

        if (days > 0) {
            timeString = timeString + FlatFileManager.getTimeFormat("days").replace("%dailyspin_days%", String.valueOf(days));
        }
        if (hrs > 0) {
            timeString = timeString + FlatFileManager.getTimeFormat("hours").replace("%dailyspin_hours%", String.valueOf(hrs));
        }
        if (min > 0) {
            timeString = timeString + FlatFileManager.getTimeFormat("minutes").replace("%dailyspin_minutes%", String.valueOf(min));
        }
        if (sec > 0) {
            timeString = timeString + FlatFileManager.getTimeFormat("seconds").replace("%dailyspin_seconds%", String.valueOf(sec));
        }

        return timeString;
    }

    /**
     * Positions 1 to 12 map to slots 20, 29, 39, 40, 41, 33, 24, 15, 5, 4, 3, 11. Any other value,
     * including 0 and 13, falls back to 20, the same slot as position 1.
     */
    public static int toInventorySlot(int slot) {
        switch (slot) {
            case 1:
                return 20;
            case 2:
                return 29;
            case 3:
                return 39;
            case 4:
                return 40;
            case 5:
                return 41;
            case 6:
                return 33;
            case 7:
                return 24;
            case 8:
                return 15;
            case 9:
                return 5;
            case 10:
                return 4;
            case 11:
                return 3;
            case 12:
                return 11;
        }
        return 20;
    }

    /**
     * The outer key is the player and the inner key is the slot argument passed to rotateNext; the
     * value is the last position returned for that pair.
     */
    public static HashMap<Player, HashMap<Integer, Integer>> spining = Maps.newHashMap();

    /**
     * The first call for a player and slot returns slot + 1 and stores it; later calls return the
     * stored value plus one. Trace: stored 12 gives 13, and stored 13 gives 1.
     */
    public static Integer rotateNext(Player p, Integer slot) {
        if (spining.containsKey(p)) {
            if (spining.get(p).containsKey(slot)) {
                int position = spining.get(p).get(slot);
                // The wrap only triggers once the stored value is above 12.
                if (position > 12) {
                    spining.get(p).put(slot, 1);
                    return 1;
                }
                spining.get(p).put(slot, position + 1);
                return position + 1;
            } else {
                spining.get(p).put(slot, slot + 1);
                return slot + 1;
            }
        } else {
            HashMap<Integer, Integer> hash = Maps.newHashMap();
            hash.put(slot, slot + 1);
            spining.put(p, hash);
            return slot + 1;
        }
    }

    /**
     * The player key is kept with an empty inner map, so the next rotateNext call for that player
     * takes the branch that starts from slot + 1.
     */
    public static void clearSpinings(Player p) {
        if (spining.containsKey(p)) {
            spining.get(p).clear();
        }
    }

    /**
     * Every loaded reward goes into the weighted collection with its chance as the weight. The
     * draws are then copied into new Reward objects that are numbered by draw order, not by their
     * original id.
     */
    public static HashMap<Player, List<Reward>> loadPossibleRewards(Player player) {
        HashMap<Player, List<Reward>> possibleRewards = Maps.newHashMap();
        List<Reward> rewards = new ExtendedList<>();
        RandomCollection<Reward> collection = new RandomCollection<>();
        for (Reward reward : RewardManager.getLoadedRewards()) {
            collection.add(reward.getChance(), reward);
        }
        // i runs from 0 to 12, so thirteen rewards are drawn, with ids 1 to 13.
        for (int i = 0; i <= 12; i++) {
            Reward randomDraw = collection.next();
            rewards.add(new Reward(i + 1, randomDraw.getCmds(), randomDraw.getDisplay(), randomDraw.getOnopen(), randomDraw.getChance()));
        }
        possibleRewards.put(player, rewards);
        return possibleRewards;
    }

    /**
     * Returns the index of the first element equal to value, or -1 if there is none. Elements must
     * be non-null because equals is called on each one.
     */
    public static Integer findValueIndex(List<?> list, Object value) {
        int index = -1;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).equals(value)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Accepts anything Double.parseDouble accepts, so "1e3" and "NaN" both return true.
     */
    public static boolean isNumeric(String str) {
        try {
            Double.parseDouble(str);
            return true;
        } catch(NumberFormatException nfe) {
            return false;
        }
    }
}
