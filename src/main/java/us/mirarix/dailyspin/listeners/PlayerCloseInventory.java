/*
 * Keeps the spin GUI open while a spin runs: closing an inventory whose title contains the
 * spinning name, while the player is marked as spinning, reopens that same inventory one tick
 * later. Closing the open GUI stops its item update task instead, including the close the click
 * listener performs before a spin starts.
 */
package us.mirarix.dailyspin.listeners;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;

import us.mirarix.dailyspin.DailySpin;
import us.mirarix.dailyspin.database.FlatFileManager;
import us.mirarix.dailyspin.rewards.RewardManager;
import us.mirarix.dailyspin.utils.GuiFactory;

public class PlayerCloseInventory implements Listener {

    @EventHandler
    public void closeInv(InventoryCloseEvent event) {

        if(event.getPlayer() instanceof Player) {

            final Player player = (Player)event.getPlayer();

            if(event.getInventory().getTitle().contains(FlatFileManager.getGuiName(player, "spinningName"))) {

                if(RewardManager.isSpinning(player)) {

                    // The reopen is scheduled one tick later rather than done inside the close
                    // event itself.
                    Bukkit.getScheduler().scheduleSyncDelayedTask(DailySpin.getInstance(), new Runnable() {

                        @Override
                        public void run() {

                            player.openInventory(event.getInventory());

                        }

                    }, 1L);

                }

            }else if(event.getInventory().getTitle().contains(FlatFileManager.getGuiName(player, "openName"))) {

                // The click listener also cancels this right after closing the open GUI, so it
                // runs twice in that case.
                GuiFactory.cancelItemUpdateRunnable(player);

            }

        }

    }

}
