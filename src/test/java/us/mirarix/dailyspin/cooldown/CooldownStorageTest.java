/*
 * Checks that cooldowns are kept in the YAML file and, when the config asks for it, in MySQL. Each
 * backend is tested for setting, reading after an outside write and reload, and removal. Delays
 * are stored as absolute times in milliseconds, as the entries written here as now plus 3,600,000
 * show. The MySQL test needs a server reachable at localhost:3306.
 */
package us.mirarix.dailyspin.cooldown;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static us.mirarix.dailyspin.TestServer.KEY;
import static us.mirarix.dailyspin.TestServer.player;
import static us.mirarix.dailyspin.TestServer.run;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import us.mirarix.dailyspin.TestServer;
import us.mirarix.dailyspin.database.FlatFileManager;
import us.mirarix.dailyspin.utils.UUIDControl;

class CooldownStorageTest {

    private final Cooldowns cooldowns = new Cooldowns();

    @Test
    void yamlFileKeepsCooldowns() throws Exception {
        TestServer.start();
        run("join Fay", "join Gus");
        UUID fay = UUIDControl.getUUID(player("Fay"));
        UUID gus = UUIDControl.getUUID(player("Gus"));
        File file = TestServer.file("storage/cooldowns.yml");

        cooldowns.setCooldown(fay, KEY, 60_000);
        // The dots of KEY become nested sections under the UUID's key section, holding the same
        // expiry that CooldownStorage reports.
        assertTrue(TestServer.read(file).contains(fay + ":\n    key:\n      dailyspin:\n        day:\n          cooldown:\n            delay: " + CooldownStorage.get(fay, KEY)));

        // The whole file is rewritten behind the plug-in and reloaded, so the new entry must be
        // picked up from disk.
        writeHourCooldown(file, gus);
        FlatFileManager.load();
        assertTrue(cooldowns.hasCooldown(gus, KEY));

        cooldowns.removeCooldowns(gus);
        assertFalse(cooldowns.hasCooldown(gus, KEY));
        // Removal must reach the file, not just memory.
        assertFalse(TestServer.read(file).contains(gus.toString()));

        // A MySQL main storage alone does not move the cooldowns out of the file.
        TestServer.start("type: FLAT_FILE", "type: MYSQL");
        run("join Kit");
        UUID kit = UUIDControl.getUUID(player("Kit"));
        writeHourCooldown(file, kit);
        FlatFileManager.load();
        assertTrue(cooldowns.hasCooldown(kit, KEY));
        cooldowns.removeCooldowns(kit);
        assertFalse(TestServer.read(file).contains(kit.toString()));
    }

    /** Needs the MariaDB database and user that the README names. */
    @Test
    void mysqlKeepsCooldowns() throws Exception {
        // Four replacement pairs: MySQL for storage and for cooldowns, plus the test database and
        // its password.
        TestServer.start("type: FLAT_FILE", "type: MYSQL", "loadCooldownsOn: FLAT_FILE", "loadCooldownsOn: MYSQL",
                "database: dailyspin", "database: dailyspin_test", "password: ''", "password: dailyspin");
        try (Connection db = DriverManager.getConnection("jdbc:mysql://localhost:3306/dailyspin_test", "dailyspin", "dailyspin")) {
            // Dropping the table first makes the plug-in create it; Hal's spin then writes the
            // first row.
            db.createStatement().execute("DROP TABLE IF EXISTS cooldowns");
            run("join Hal", "join Ivy", "Hal /dailyspin", "wait 1", "Hal click 22");
            UUID hal = UUIDControl.getUUID(player("Hal"));
            UUID ivy = UUIDControl.getUUID(player("Ivy"));
            List<Long> spun = delays(db, hal);
            assertEquals(1, spun.size());

            cooldowns.setCooldown(hal, KEY, 1_000);
            List<Long> updated = delays(db, hal);
            assertEquals(1, updated.size());
            // Setting the cooldown again updates Hal's single row in place, and one second from
            // now is an earlier expiry than a full day.
            assertTrue(updated.get(0) < spun.get(0));

            PreparedStatement insert = db.prepareStatement("INSERT INTO cooldowns (uuid, keyNode, delay) VALUES (?, ?, ?)");
            insert.setString(1, ivy.toString());
            insert.setString(2, KEY);
            insert.setLong(3, System.currentTimeMillis() + 3_600_000);
            insert.executeUpdate();
            // A row inserted straight into the table must count without any reload.
            assertTrue(cooldowns.hasCooldown(ivy, KEY));

            cooldowns.removeCooldowns(ivy);
            assertTrue(delays(db, ivy).isEmpty());
            // Only Ivy's rows are removed; Hal's row stays.
            assertEquals(1, delays(db, hal).size());
        }
    }

    /**
     * Replaces the whole file, so entries written before, such as Fay's, are gone.
     */
    private static void writeHourCooldown(File file, UUID uuid) throws Exception {
        Files.write(file.toPath(), ("Cooldowns:\n  " + uuid + ":\n    key:\n      dailyspin:\n        day:\n          cooldown:\n            delay: "
                + (System.currentTimeMillis() + 3_600_000) + "\n").getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Every stored expiry for the UUID, so the test can check that rows are updated rather than
     * added.
     */
    private static List<Long> delays(Connection db, UUID uuid) throws Exception {
        PreparedStatement select = db.prepareStatement("SELECT delay FROM cooldowns WHERE uuid = ?");
        select.setString(1, uuid.toString());
        List<Long> delays = new ArrayList<>();
        try (ResultSet rows = select.executeQuery()) {
            while (rows.next()) {
                delays.add(rows.getLong(1));
            }
        }
        return delays;
    }
}
