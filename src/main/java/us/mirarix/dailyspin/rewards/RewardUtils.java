package us.mirarix.dailyspin.rewards;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import us.mirarix.dailyspin.DailySpin;
import us.mirarix.dailyspin.math.MathUtil;
import us.mirarix.dailyspin.utils.ChatUtils;
import us.mirarix.dailyspin.utils.ExtendedList;

/**
 * @usage build reward items and commands, and animate the wheel.
 */

public class RewardUtils {

    /**
     * Commands are separated by ";", e.g. "give %player_name% diamond 1; spawnfirework".
     */
    public static List<String> getCommands(String cmds) {
        List<String> commands = new ExtendedList<>();
        for (String command : cmds.split(";")) {
            commands.add(command.trim());
        }
        return commands;
    }

    /**
     * Format MATERIAL:AMOUNT:NAME:LORE1|LORE2, where NAME and LORE are optional, e.g.
     * "DIAMOND:3:&bDiamonds:&7Shiny|&7Rare".
     */
    public static ItemStack stringToDisplayItem(Player player, String string) {
        String[] parts = string.split(":", 4);
        ItemStack item = new ItemStack(Material.valueOf(parts[0]), Integer.parseInt(parts[1]));
        ItemMeta meta = item.getItemMeta();
        if (parts.length > 2) {
            meta.setDisplayName(ChatUtils.parseMessage(player, parts[2]));
        }
        if (parts.length > 3) {
            meta.setLore(ChatUtils.parseMessage(player, Arrays.asList(parts[3].split("\\|"))));
        }
        item.setItemMeta(meta);
        return item;
    }

    /**
     * Every 4 ticks each of the twelve wheel positions moves on to its next reward. Returns the
     * task id; the caller cancels the task when the spin ends.
     */
    public static int spin(Player player, Inventory inv, List<Reward> rewards) {
        return Bukkit.getScheduler().scheduleSyncRepeatingTask(DailySpin.getInstance(), new Runnable() {
            @Override
            public void run() {
                for (int position = 1; position <= 12; position++) {
                    int id = MathUtil.rotateNext(player, position);
                    for (Reward reward : rewards) {
                        if (reward.getId() == id) {
                            inv.setItem(MathUtil.toInventorySlot(position), reward.getDisplay());
                        }
                    }
                }
                player.updateInventory();
            }
        }, 0, 4);
    }

    public static void spawnFireWorks(Location location) {
        location.getWorld().spawnEntity(location, EntityType.FIREWORK);
    }

    /**
     * Shows the won item on all twelve wheel positions.
     */
    public static void updateSpinningFinalItems(Inventory inv, ItemStack display) {
        for (int position = 1; position <= 12; position++) {
            inv.setItem(MathUtil.toInventorySlot(position), display);
        }
    }
}
