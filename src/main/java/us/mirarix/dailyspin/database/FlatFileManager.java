/*
 * Holds the plugin's three YAML configurations (config, rewards, cooldowns) as public static
 * fields that other classes read and write directly. They are loaded at class initialisation from
 * fixed paths under plugins/DailySpin, and load() reloads them, first copying the bundled default
 * of any file that does not exist. The getters read values under the "DailySpin." prefix of
 * config. loadRewardsFromFlatFile parses the rewards file's "Items" list into Reward objects for
 * one player.
 */
package us.mirarix.dailyspin.database;

import java.io.File;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

import us.mirarix.dailyspin.DailySpin;
import us.mirarix.dailyspin.rewards.Reward;
import us.mirarix.dailyspin.rewards.RewardUtils;
import us.mirarix.dailyspin.utils.ChatUtils;
import us.mirarix.dailyspin.utils.ExtendedList;
import us.mirarix.dailyspin.utils.StringUtils;

public class FlatFileManager {

    /**
     * Includes its trailing dot, so keys are built as "DailySpin." plus the rest, e.g.
     * "DailySpin.storage.type".
     */
    private static String PATH = "DailySpin.";

    private static File rewardsFile = new File("plugins/DailySpin/storage/rewards.yml");
    private static File configFile = new File("plugins/DailySpin/config.yml");
    private static File cooldownsFile = new File("plugins/DailySpin/storage/cooldowns.yml");

    /**
     * Loaded once when the class is initialised; load() assigns fresh instances later.
     */
    public static YamlConfiguration rewards = YamlConfiguration.loadConfiguration(rewardsFile);
    public static YamlConfiguration config = YamlConfiguration.loadConfiguration(configFile);
    public static YamlConfiguration cooldowns = YamlConfiguration.loadConfiguration(cooldownsFile);



    public static void load() {

        rewards = null;
        config = null;
        cooldowns = null;

        if (rewardsFile.exists()) {
            rewards = YamlConfiguration.loadConfiguration(rewardsFile);
        } else {
            // With replace set to false, saveResource copies the bundled file out of the plugin
            // jar without overwriting an existing one.
            DailySpin.getInstance().saveResource("storage/rewards.yml", false);
            rewards = YamlConfiguration.loadConfiguration(rewardsFile);
        }

        if (configFile.exists()) {
            config = YamlConfiguration.loadConfiguration(configFile);
        } else {
            DailySpin.getInstance().saveResource("config.yml", false);
            config = YamlConfiguration.loadConfiguration(configFile);
        }

        if (cooldownsFile.exists()) {
            cooldowns = YamlConfiguration.loadConfiguration(cooldownsFile);
        } else {
            DailySpin.getInstance().saveResource("storage/cooldowns.yml", false);
            cooldowns = YamlConfiguration.loadConfiguration(cooldownsFile);
        }

    }

    public static void saveConfigFile() {

        try {
            config.save(configFile);
        }catch(Exception e) {
            e.printStackTrace();
        }

    }

    public static void saveRewardsFile() {

        try {
            rewards.save(rewardsFile);
        }catch(Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A failed write is printed and leaves the values only in memory.
     */
    public static void saveCooldownFile() {

        try {
            cooldowns.save(cooldownsFile);
        }catch(Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * CooldownStorage compares this value with MYSQL ignoring case to choose its backend.
     */
    public static String getStorageType(){

        return config.getString(PATH + "storage.type");

    }

    public static String getRewardsStorageType(){

        return config.getString(PATH + "storage.loadRewardsOn");

    }


    /**
     * Has an effect only when getStorageType also returns MYSQL.
     */
    public static String getCooldownStorageType(){

        return config.getString(PATH + "storage.loadCooldownsOn");

    }

    public static String getStorageAddress() {

        return config.getString(PATH + "storage.address");

    }

    public static String getStorageUser() {

        return config.getString(PATH + "storage.user");

    }

    public static String getStoragePassword() {

        return config.getString(PATH + "storage.password");

    }

    public static String getStorageDatabase() {

        return config.getString(PATH + "storage.database");

    }

    public static String getMessage(Player player, String message){

        // A missing message key falls back to "" before placeholders are parsed for the player.
        return ChatUtils.parseMessage(player, config.getString(PATH + "messages." + message, ""));

    }

    public static boolean doUpdateCheck(){

        return config.getBoolean(PATH + "updateCheck");

    }

    public static boolean useMetrics(){

        return config.getBoolean(PATH + "useMetrics");

    }

    public static String getTimeFormat(String timeFormat){

        return config.getString(PATH +  "time." + timeFormat);

    }

    /**
     * The click and close listeners match these names against inventory titles with contains, so a
     * GUI is recognised by a title that includes the configured name.
     */
    public static String getGuiName(Player player, String name){

        return ChatUtils.parseMessage(player, config.getString(PATH +  "gui." + name));

    }

    public static String getConfigItems(String name){

        return config.getString(PATH + ".items." + name);

    }

    public static String getSettings(String name){

        return config.getString(PATH + ".settings." + name, "");

    }

    public static boolean getHooks(String name){

        return config.getBoolean(PATH + ".hooks." + name);

    }

    /**
     * Each entry is one string of tags separated by ", ", such as cmds:(...), display:(...),
     * onopen:(...), chance:(...), and the text inside the parentheses is extracted. Entries
     * without cmds or display, or with a chance of 0, are skipped with a console message; onopen
     * may stay empty. Ids count from 1 over accepted entries only, so with three entries where the
     * second lacks display, the first gets id 1 and the third id 2.
     */
    public static List<Reward> loadRewardsFromFlatFile(Player player) {

        List<Reward> rew = new ExtendedList<Reward>();

            int id = 1;

            String cmds = "";
            String display = "";
            String onopen = "";
            double chance = 0;

            for(String item : rewards.getStringList("Items")) {

                // each entry starts without any tags
                cmds = "";
                display = "";
                onopen = "";
                chance = 0;

            	// The split is on comma followed by a space, so a tag value containing ", " is cut
            	// into separate pieces.
            	String[] arg = item.split(", ");

                for(String str : arg) {

                    if(str.startsWith("cmds:")) {

                        cmds = StringUtils.getInsideParentheses(str);

                    }else if(str.startsWith("display:")) {

                        display = StringUtils.getInsideParentheses(str);

                    }else if(str.startsWith("onopen:")) {

                        onopen = StringUtils.getInsideParentheses(str);

                    }else if(str.startsWith("chance:")) {

                        // A chance that is not a number throws NumberFormatException out of this
                        // method and ends the whole load.
                        chance = Double.parseDouble(StringUtils.getInsideParentheses(str));

                    }

                }

                if(cmds.equalsIgnoreCase("")) {

                    System.out.println("[DailySpin] A reward is incorrect configured, is missing the tag cmds:()");

                    continue;

                }

                if(display.equalsIgnoreCase("")) {

                    System.out.println("[DailySpin] A reward is incorrect configured, is missing the tag display:()");

                    continue;

                }

                if(chance == 0) {

                    System.out.println("[DailySpin] A reward is incorrect configured, the tag chance:() is either 0.0 or is missing");

                    continue;

                }

                // The player is passed so the display item can be built with that player's
                // placeholders.
                rew.add(new Reward(id, RewardUtils.getCommands(cmds), RewardUtils.stringToDisplayItem(player, display), onopen, chance));

                id++;

            }

        return rew;
    }

}
