/*
 * Handles clicks in the plugin's two GUIs. Clicks in the spinning GUI are cancelled. In the open
 * GUI, a click on the configured spin item starts a spin if the player's one-day cooldown has run
 * out. The spin opens a new GUI, starts the animation task from RewardUtils.spin and schedules a
 * task that, after spinLength seconds, stops the animation, takes the reward with id 12, runs its
 * commands, messages the player, shows the final item and clears the spinning state.
 */
package us.mirarix.dailyspin.listeners;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;

import us.mirarix.dailyspin.DailySpin;
import us.mirarix.dailyspin.cooldown.Cooldowns;
import us.mirarix.dailyspin.database.FlatFileManager;
import us.mirarix.dailyspin.math.MathUtil;
import us.mirarix.dailyspin.rewards.Reward;
import us.mirarix.dailyspin.rewards.RewardManager;
import us.mirarix.dailyspin.rewards.RewardUtils;
import us.mirarix.dailyspin.utils.ChatUtils;
import us.mirarix.dailyspin.utils.ExtendedList;
import us.mirarix.dailyspin.utils.GuiFactory;
import us.mirarix.dailyspin.utils.UUIDControl;

public class PlayerClickInventory implements Listener {

    @EventHandler
    public void playerClick(InventoryClickEvent event) {

        if(event.isCancelled()) return;

        if(!(event.getWhoClicked() instanceof Player)) return;

        if(event.getSlotType() == InventoryType.SlotType.OUTSIDE) return;

        Player player = (Player)event.getWhoClicked();

        // Clicks in the player's own inventory never reach the GUI checks below.
        if(event.getClickedInventory() instanceof PlayerInventory) return;

        // This only cancels and does not return; the next check returns unless the title also
        // contains the open GUI name.
        if(event.getInventory().getTitle().contains(FlatFileManager.getGuiName(player, "spinningName"))) {
            event.setCancelled(true);
        }

        if(!(event.getInventory().getTitle().contains(FlatFileManager.getGuiName(player, "openName")))) return;

        if(event.getCurrentItem() == null) return;

        event.setCancelled(true);

        Cooldowns cooldowns = new Cooldowns();

        // The clicked item must equal the spin item rebuilt from config for this player; any other
        // item does nothing beyond the cancel above.
        if(!(event.getCurrentItem().equals(RewardUtils.stringToDisplayItem(player, FlatFileManager.getConfigItems("spin"))))) return;

        // 86400 seconds is one day; tryCooldown starts the cooldown on success, so it runs from
        // this click, before the spin finishes.
        if(!cooldowns.tryCooldown(UUIDControl.getUUID(player), "dailyspin.day.cooldown", 86400)) return;

        Inventory inv = GuiFactory.generateSpinGui(player);

        player.closeInventory();
        GuiFactory.cancelItemUpdateRunnable(player);

        // Marked as spinning before the spin GUI opens, so PlayerCloseInventory reopens that GUI
        // if the player closes it.
        RewardManager.setSpinning(player);

        player.openInventory(inv);

        final List<Reward> loadedRewards = new ExtendedList<Reward>();

        // The player's possible rewards are copied into a list of their own that the delayed task
        // reads.
        loadedRewards.addAll(MathUtil.loadPossibleRewards(player).get(player));

        // The returned task id lets the delayed task stop the animation when the spin ends.
        final int runnableTask = RewardUtils.spin(player, inv, loadedRewards);

        // The delay is spinLength seconds times 20 ticks; spinLength 5 gives 100 ticks.
        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(DailySpin.getInstance(), new Runnable() {
            public void run() {

                Bukkit.getScheduler().cancelTask(runnableTask);

                Reward r = null;

                for(Reward reward : loadedRewards) {

                    // The result is the reward whose id is 12 in the loaded list.
                    if(reward.getId() == 12) {

                        r = reward;

                        break;

                    }

                }

                for(final String command : r.getCmds()) {

                    // With no delay, each command runs on the next server tick.
                    Bukkit.getScheduler().scheduleSyncDelayedTask(DailySpin.getInstance(), new Runnable() {

                        @Override
                        public void run() {

                            if (command.startsWith("spawnfirework")) {

                                RewardUtils.spawnFireWorks(player.getLocation());

                            } else if (command.startsWith("playsound")) {

                                // Expected form is "playsound <sound>:<volume>:<pitch>": words
                                // after the first are rejoined with spaces, then split on colons,
                                // so "playsound mysound:1.0:0.5" plays mysound at volume 1.0 and
                                // pitch 0.5.
                                String[] args = command.split(" ");

                                StringBuilder argStringBuilder = new StringBuilder();

                                for (int i = 1; i < args.length; i++) {

                                    argStringBuilder.append(args[i]).append(" ");

                                }

                                String[] subArgs = argStringBuilder.toString().trim().split(":");

                                String sound = subArgs[0];

                                float volume = Float.valueOf(subArgs[1]);

                                float pitch = Float.valueOf(subArgs[2]);

                                player.playSound(player.getLocation(), sound, volume, pitch);

                            } else {

                                // Any other command has placeholders parsed for the player and is
                                // run as the console.
                                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), ChatUtils.parseMessage(player, command));

                            }

                        }

                    }, 0L);

                }
                // These steps run in this task right away, so the message and final item come
                // before the queued commands run on the next tick.
                player.sendMessage(ChatUtils.parseMessage(player, r.getOnopen()));
                RewardUtils.updateSpinningFinalItems(inv, r.getDisplay());
                // Once the spinning mark is removed, closing the spin GUI no longer reopens it.
                RewardManager.removeSpinning(player);
                MathUtil.clearSpinings(player);

            }
        }, (Long.parseLong(FlatFileManager.getSettings("spinLength")) * 20L));

    }
}
