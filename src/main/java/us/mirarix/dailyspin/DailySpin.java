package us.mirarix.dailyspin;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import us.mirarix.dailyspin.database.FlatFileManager;
import us.mirarix.dailyspin.listeners.PlayerClickInventory;
import us.mirarix.dailyspin.listeners.PlayerCloseInventory;
import us.mirarix.dailyspin.utils.GuiFactory;
import us.mirarix.dailyspin.utils.PlaceholdersManager;

/**
 * @usage the plug-in's main class: loads the files, registers the listeners and the PlaceholderAPI
 * hook, and opens the welcome GUI on /dailyspin.
 */

public class DailySpin extends JavaPlugin {

    private static DailySpin instance;
    private static boolean placeholdersHook;

    public static DailySpin getInstance() {
        return instance;
    }

    public static boolean isPlaceholdersHook() {
        return placeholdersHook;
    }

    @Override
    public void onEnable() {
        instance = this;
        FlatFileManager.load();

        Bukkit.getPluginManager().registerEvents(new PlayerClickInventory(), this);
        Bukkit.getPluginManager().registerEvents(new PlayerCloseInventory(), this);

        // The hook is used only when the config asks for it and PlaceholderAPI is running.
        placeholdersHook = FlatFileManager.getHooks("PlaceholderAPI")
                && Bukkit.getPluginManager().isPluginEnabled("PlaceholderAPI")
                && new PlaceholdersManager().hook();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender instanceof Player) {
            Player player = (Player) sender;
            player.openInventory(GuiFactory.generateWelcomeGui(player));
        }
        return true;
    }
}
