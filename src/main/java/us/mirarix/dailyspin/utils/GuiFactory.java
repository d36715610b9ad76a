/*
 * Builds the plugin's two 45-slot menus. The spin menu loads the player's rewards, fills every
 * slot except the twelve wheel positions and places two marker items beside slot 20. The welcome
 * menu is filled by a repeating task that redraws it every 20 ticks. Each task's id is stored per
 * player, and cancelItemUpdateRunnable must be called to stop it.
 */
package us.mirarix.dailyspin.utils;

import com.google.common.collect.Maps;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

import us.mirarix.dailyspin.DailySpin;
import us.mirarix.dailyspin.cooldown.Cooldowns;
import us.mirarix.dailyspin.database.FlatFileManager;
import us.mirarix.dailyspin.rewards.RewardManager;
import us.mirarix.dailyspin.rewards.RewardUtils;

/**
 * @usage create useful guis for different situations.
 */

public class GuiFactory {

    /**
     * The item update task id of each player's welcome GUI.
     */
    private static HashMap<Player, Integer> itemUpdateRunnable = Maps.newHashMap();

    /**
     * RewardManager.load replaces the shared reward list, so a later loadPossibleRewards call
     * draws from this player's rewards.
     */
    public static Inventory generateSpinGui(Player player) {
        Inventory inv = Bukkit.createInventory(null, 45, FlatFileManager.getGuiName(player, "spinningName"));

        RewardManager.load(player);

        // The twelve skipped slots are exactly the slots toInventorySlot returns for positions 1
        // to 12. In a 9-wide grid they form a ring (3–5 on top, 11 and 15, 20 and 24, 29 and 33,
        // 39–41 at the bottom), and they are left empty for the rotating items.
        for (int i = 0; i < 45; i++) {
            switch (i) {
                case 20:
                case 29:
                case 39:
                case 40:
                case 41:
                case 33:
                case 24:
                case 15:
                case 5:
                case 4:
                case 3:
                case 11:
                    continue;
                case 19:
                    // Slots 19 and 21 sit directly left and right of slot 20, the slot for
                    // position 1.
                    inv.setItem(i, RewardUtils.stringToDisplayItem(player, FlatFileManager.getConfigItems("yourPriceLeft")));
                    break;
                case 21:
                    inv.setItem(i, RewardUtils.stringToDisplayItem(player, FlatFileManager.getConfigItems("yourPriceRight")));
                    break;
                default:
                    inv.setItem(i, RewardUtils.stringToDisplayItem(player, FlatFileManager.getConfigItems("fill")));
                    break;
            }
        }

        return inv;
    }

    /**
     * The Cooldowns instance created here is captured by the task and reused on every run.
     */
    public static Inventory generateWelcomeGui(Player player) {
        Inventory inv = Bukkit.createInventory(null, 45, FlatFileManager.getGuiName(player, "openName"));
        Cooldowns cooldowns = new Cooldowns();

        // The task starts after a delay of 0 and runs every 20 ticks on the main thread, so the
        // inventory is returned empty and is filled on the first run. Cancel any earlier task
        // first: put overwrites the stored id, and the old task could then no longer be stopped
        // through cancelItemUpdateRunnable.
        itemUpdateRunnable.put(player, Bukkit.getScheduler().scheduleSyncRepeatingTask(DailySpin.getInstance(), new Runnable() {
            @Override
            public void run() {

                // Slots 12–14, 21–23 and 30–32 form the 3×3 block centred on slot 22 (row 2,
                // column 4). Each of them shows inCooldown while the cooldown lasts and spin once
                // it ends.
                for (int i = 0; i < 45; i++) {
                    switch (i) {
                        case 12:

                            // The cooldown is checked again for each of the nine slots on every
                            // run, so the items switch to spin within about one second of the
                            // cooldown ending.
                            if(cooldowns.hasCooldown(UUIDControl.getUUID(player), "dailyspin.day.cooldown")) {
                                inv.setItem(i, RewardUtils.stringToDisplayItem(player, FlatFileManager.getConfigItems("inCooldown")));
                            } else {
                                inv.setItem(i, RewardUtils.stringToDisplayItem(player, FlatFileManager.getConfigItems("spin")));
                            }

                            break;
                        case 13:

                            if(cooldowns.hasCooldown(UUIDControl.getUUID(player), "dailyspin.day.cooldown")) {
                                inv.setItem(i, RewardUtils.stringToDisplayItem(player, FlatFileManager.getConfigItems("inCooldown")));
                            } else {
                                inv.setItem(i, RewardUtils.stringToDisplayItem(player, FlatFileManager.getConfigItems("spin")));
                            }

                            break;
                        case 14:

                            if(cooldowns.hasCooldown(UUIDControl.getUUID(player), "dailyspin.day.cooldown")) {
                                inv.setItem(i, RewardUtils.stringToDisplayItem(player, FlatFileManager.getConfigItems("inCooldown")));
                            } else {
                                inv.setItem(i, RewardUtils.stringToDisplayItem(player, FlatFileManager.getConfigItems("spin")));
                            }

                            break;
                        case 21:

                            if(cooldowns.hasCooldown(UUIDControl.getUUID(player), "dailyspin.day.cooldown")) {
                                inv.setItem(i, RewardUtils.stringToDisplayItem(player, FlatFileManager.getConfigItems("inCooldown")));
                            } else {
                                inv.setItem(i, RewardUtils.stringToDisplayItem(player, FlatFileManager.getConfigItems("spin")));
                            }

                            break;
                        case 22:

                            if(cooldowns.hasCooldown(UUIDControl.getUUID(player), "dailyspin.day.cooldown")) {
                                inv.setItem(i, RewardUtils.stringToDisplayItem(player, FlatFileManager.getConfigItems("inCooldown")));
                            } else {
                                inv.setItem(i, RewardUtils.stringToDisplayItem(player, FlatFileManager.getConfigItems("spin")));
                            }

                            break;
                        case 23:

                            if(cooldowns.hasCooldown(UUIDControl.getUUID(player), "dailyspin.day.cooldown")) {
                                inv.setItem(i, RewardUtils.stringToDisplayItem(player, FlatFileManager.getConfigItems("inCooldown")));
                            } else {
                                inv.setItem(i, RewardUtils.stringToDisplayItem(player, FlatFileManager.getConfigItems("spin")));
                            }

                            break;
                        case 30:

                            if(cooldowns.hasCooldown(UUIDControl.getUUID(player), "dailyspin.day.cooldown")) {
                                inv.setItem(i, RewardUtils.stringToDisplayItem(player, FlatFileManager.getConfigItems("inCooldown")));
                            } else {
                                inv.setItem(i, RewardUtils.stringToDisplayItem(player, FlatFileManager.getConfigItems("spin")));
                            }

                            break;
                        case 31:

                            if(cooldowns.hasCooldown(UUIDControl.getUUID(player), "dailyspin.day.cooldown")) {
                                inv.setItem(i, RewardUtils.stringToDisplayItem(player, FlatFileManager.getConfigItems("inCooldown")));
                            } else {
                                inv.setItem(i, RewardUtils.stringToDisplayItem(player, FlatFileManager.getConfigItems("spin")));
                            }

                            break;
                        case 32:

                            if(cooldowns.hasCooldown(UUIDControl.getUUID(player), "dailyspin.day.cooldown")) {
                                inv.setItem(i, RewardUtils.stringToDisplayItem(player, FlatFileManager.getConfigItems("inCooldown")));
                            } else {
                                inv.setItem(i, RewardUtils.stringToDisplayItem(player, FlatFileManager.getConfigItems("spin")));
                            }

                            break;
                        default:
                            inv.setItem(i, RewardUtils.stringToDisplayItem(player, FlatFileManager.getConfigItems("fill")));
                            break;
                    }
                }
                // The task resends the inventory whether or not the player still has this menu
                // open, until it is cancelled.
                player.updateInventory();
            }
        }, 0, 20));
        return inv;
    }

    /**
     * Cancels the player's item update task, if one is stored in itemUpdateRunnable.
     */
    public static void cancelItemUpdateRunnable(Player player) {
        if (itemUpdateRunnable.containsKey(player)) {
            // remove both returns the task id and drops the entry, so a second call does nothing.
            Bukkit.getScheduler().cancelTask(itemUpdateRunnable.remove(player));
        }
    }
}
