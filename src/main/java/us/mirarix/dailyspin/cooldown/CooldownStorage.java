/*
 * Keeps each player's cooldown value per key node in a Guava table in memory, backed by either a
 * MySQL "cooldowns" table or the YAML cooldowns file held by FlatFileManager. put writes to the
 * backing store first and then to the memory table. get answers from the memory table when it can;
 * otherwise it reads the store and caches what it finds. remove drops every key of one player in
 * the store and in memory. MySQL is used only when both the main and the cooldown storage type
 * equal MYSQL ignoring case, and every MySQL path first runs the CREATE TABLE IF NOT EXISTS
 * statement.
 */
package us.mirarix.dailyspin.cooldown;

import com.google.common.collect.HashBasedTable;
import com.google.common.collect.Table;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.UUID;

import us.mirarix.dailyspin.database.DatabaseManager;
import us.mirarix.dailyspin.database.FlatFileManager;
import us.mirarix.dailyspin.utils.StorageType;

public class CooldownStorage {

    /**
     * Process-wide cache shared by put, get and remove: the row is the UUID string, the column the
     * key node, and the value is what was stored (Cooldowns passes an absolute expiry in
     * milliseconds).
     */
    private static Table<String, String, Long> cooldowns = HashBasedTable.create();

    /**
     * The delay column is VARCHAR, so numbers are kept as text and read back with getLong in get;
     * the charset clause is MySQL syntax.
     */
    private static String CREATE_COOLDOWN_TABLE_IF_NOT_EXIST_SQL = "CREATE TABLE IF NOT EXISTS cooldowns " +
            "(uuid VARCHAR(255), " +
            "keyNode VARCHAR(255), " +
            "delay VARCHAR(255)" +
            ") DEFAULT CHARSET=utf8 COLLATE=utf8_general_ci;";

    /**
     * Used only when no row exists yet for the uuid/key pair; an existing row is changed by the
     * UPDATE further down instead.
     */
    private static String WRITE_UPDATE_COOLDOWNS = "INSERT INTO cooldowns (uuid, keyNode, delay) VALUES (?, ?, ?)";

    /**
     * Returns the value it was given, so Cooldowns can turn it straight into a remainder. A
     * SQLException is only printed, and the value still reaches the memory table afterwards.
     */
    public static long put(UUID uuid, String keyNode, long delay) {

        // When the main storage type is not MYSQL, the YAML file is used whatever the cooldown
        // storage type says.
        if(FlatFileManager.getStorageType().equalsIgnoreCase(StorageType.MYSQL.name())) {

            if(FlatFileManager.getCooldownStorageType().equalsIgnoreCase(StorageType.MYSQL.name())) {

                DatabaseManager.database().updateSQL(CREATE_COOLDOWN_TABLE_IF_NOT_EXIST_SQL);

                // Looking the pair up first lets repeated puts for the same uuid and key rewrite
                // one row instead of inserting another.
                try (ResultSet results = DatabaseManager.database().querySQL("SELECT * FROM cooldowns WHERE uuid = '" + uuid.toString() + "' AND keyNode = '" + keyNode + "'")) {

                    if (!results.next()) {

                        try (PreparedStatement statement = DatabaseManager.database().getConnection().prepareStatement(WRITE_UPDATE_COOLDOWNS)) {

                            statement.setString(1, uuid.toString());
                            statement.setString(2, keyNode);
                            statement.setLong(3, delay);

                            statement.executeUpdate();
                        }

                    }else {

                        DatabaseManager.database().updateSQL("UPDATE cooldowns SET delay = '" + String.valueOf(delay) + "' WHERE uuid = '" + uuid.toString() + "' AND keyNode = '" + keyNode + "'");

                    }

                } catch (SQLException e) {
                    e.printStackTrace();
                }

            }else {

                // The trailing dot lets "delay" be appended; dots inside keyNode become nested
                // YAML sections, so key "dailyspin.day.cooldown" ends at
                // Cooldowns.<uuid>.key.dailyspin.day.cooldown.delay.
                String path = "Cooldowns." + uuid.toString() + ".key." + keyNode + ".";

                FlatFileManager.cooldowns.set(path + "delay", delay);

                // The whole cooldowns file is rewritten on every put.
                FlatFileManager.saveCooldownFile();

            }

        }else {

            String path = "Cooldowns." + uuid.toString() + ".key." + keyNode + ".";

            FlatFileManager.cooldowns.set(path + "delay", delay);

            FlatFileManager.saveCooldownFile();

        }

        cooldowns.put(uuid.toString(), keyNode, delay);
        return delay;
    }

    /**
     * As in put, MySQL is used only when both the main and the cooldown storage type are MYSQL.
     */
    public static void remove(UUID uuid) {

        if(FlatFileManager.getStorageType().equalsIgnoreCase(StorageType.MYSQL.name()) && FlatFileManager.getCooldownStorageType().equalsIgnoreCase(StorageType.MYSQL.name())) {

            DatabaseManager.database().updateSQL(CREATE_COOLDOWN_TABLE_IF_NOT_EXIST_SQL);

            // The delete is only sent when at least one row exists for this UUID.
            try (ResultSet results = DatabaseManager.database().querySQL("SELECT * FROM cooldowns WHERE uuid = '" + uuid.toString() + "'")) {

                if(results.next()) {

                    try (PreparedStatement statement = DatabaseManager.database().getConnection().prepareStatement("DELETE FROM cooldowns WHERE uuid = ?")) {

                        statement.setString(1, uuid.toString());
                        statement.executeUpdate();
                    }

                }

            } catch (SQLException e1) {
                e1.printStackTrace();
            }

        }else {

            // Setting the player's whole section to null drops every key node under it in one
            // step.
            FlatFileManager.cooldowns.set("Cooldowns." + uuid.toString(), null);

            FlatFileManager.saveCooldownFile();

        }

        // Clearing the row view removes all of this player's entries from the backing table.
        cooldowns.row(uuid.toString()).clear();

    }

    public static Long get(UUID uuid, String keyNode) {

        if(cooldowns.contains(uuid.toString(), keyNode)) {
            return cooldowns.get(uuid.toString(), keyNode);
        }else {

            // 0 is the result when nothing is stored; Cooldowns turns it into a negative
            // remainder, meaning no cooldown.
            long cooldown = 0L;

            // As in put, MySQL is read only when both the main and the cooldown storage type are MYSQL.
            if(FlatFileManager.getStorageType().equalsIgnoreCase(StorageType.MYSQL.name()) && FlatFileManager.getCooldownStorageType().equalsIgnoreCase(StorageType.MYSQL.name())) {

                DatabaseManager.database().updateSQL(CREATE_COOLDOWN_TABLE_IF_NOT_EXIST_SQL);

                try (ResultSet results = DatabaseManager.database().querySQL("SELECT * FROM cooldowns WHERE uuid = '" + uuid.toString() + "' AND keyNode = '" + keyNode + "'")) {

                    if(results.next()) {

                        if(results.getString("uuid").equalsIgnoreCase(uuid.toString())) {

                            cooldown = results.getLong("delay");

                            // Only a found row is cached, so a pair with no row is queried again
                            // on every call.
                            if(!cooldowns.contains(uuid.toString(), keyNode)) {
                                cooldowns.put(uuid.toString(), keyNode, results.getLong("delay"));
                            }
                        }

                    }else {
                        // There is no result
                        cooldown = 0;

                    }

                } catch (SQLException e1) {
                    e1.printStackTrace();

                }



            }else {

                String path = "Cooldowns." + uuid.toString() + ".key." + keyNode + ".";

                // A missing path yields 0, and that 0 is cached too, so later gets for the pair
                // come from memory until put replaces it.
                cooldown = FlatFileManager.cooldowns.getLong(path + "delay", 0);

                if(!cooldowns.contains(uuid.toString(), keyNode)) {
                    cooldowns.put(uuid.toString(), keyNode, FlatFileManager.cooldowns.getLong(path + "delay", 0));
                }

            }

            return cooldown;
        }
    }
}
