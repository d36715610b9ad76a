/*
 * Test helpers that share one static output buffer and one server. start() wipes the plugins
 * folder, can write an edited config.yml first, sends System.out into the buffer and enables the
 * plug-in. run() then feeds console lines and returns only what they printed. start() must come
 * before run() or player(), which use the current server.
 */
package us.mirarix.dailyspin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.stream.Stream;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

import standin.StandInServer;

/**
 * Starts the stand-in server on a fresh plugins folder and runs console lines on it, returning what
 * they print.
 */
public final class TestServer {

    public static final String KEY = "dailyspin.day.cooldown";

    private static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();
    private static StandInServer server;

    /** Given pairs of replacements, config.yml is written from the shipped one with them before the plug-in is enabled. */
    public static void start(String... configReplacements) throws Exception {
        if (new File("plugins").exists()) {
            try (Stream<Path> files = Files.walk(Paths.get("plugins"))) {
                // Reverse order puts each file before its parent folder, because a folder can be
                // deleted only when it is empty.
                files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
        if (configReplacements.length > 0) {
            String config = resource("config.yml");
            // Arguments go in pairs, old text then new, e.g. "type: FLAT_FILE", "type: MYSQL".
            // Each pair replaces every occurrence, and an odd count throws.
            for (int i = 0; i < configReplacements.length; i += 2) {
                config = config.replace(configReplacements[i], configReplacements[i + 1]);
            }
            Files.createDirectories(file("").toPath());
            // The file is written before enable, so the plug-in loads these settings instead of
            // the shipped ones.
            Files.write(file("config.yml").toPath(), config.getBytes(StandardCharsets.UTF_8));
        }
        System.setOut(new PrintStream(OUT, true, "UTF-8"));
        server = new StandInServer();
        server.enable();
    }

    public static String run(String... lines) throws IOException {
        // Cleared first so each call returns only the output of its own lines.
        OUT.reset();
        for (String line : lines) {
            server.run(line);
        }
        return OUT.toString("UTF-8");
    }

    public static Player player(String name) {
        return Bukkit.getPlayer(name);
    }

    public static File file(String name) {
        return new File("plugins/DailySpin", name);
    }

    public static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /** A shipped resource; tests run in target/test-run. */
    public static String resource(String name) throws IOException {
        return read(new File("../classes", name));
    }
}
