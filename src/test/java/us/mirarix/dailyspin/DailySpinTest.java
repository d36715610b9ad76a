/*
 * Drives the plug-in through console lines on a freshly started server. Enabling writes the
 * shipped files and /dailyspin opens the welcome GUI. Clicking its centre uses up the day's
 * cooldown and, about 100 ticks later, gives one configured reward. Stray clicks and closes are
 * also checked. Rewards and cooldowns are changed directly through FlatFileManager and Cooldowns,
 * so those calls only work after the server has started.
 */
package us.mirarix.dailyspin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static us.mirarix.dailyspin.TestServer.KEY;
import static us.mirarix.dailyspin.TestServer.player;
import static us.mirarix.dailyspin.TestServer.run;

import java.nio.file.Files;
import java.util.Arrays;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import us.mirarix.dailyspin.cooldown.Cooldowns;
import us.mirarix.dailyspin.database.FlatFileManager;
import us.mirarix.dailyspin.utils.GuiFactory;
import us.mirarix.dailyspin.utils.UUIDControl;

class DailySpinTest {

    @BeforeEach
    void start() throws Exception {
        TestServer.start();
    }

    @Test
    void enableWritesTheShippedFilesAndTheCommandAnswers() throws Exception {
        // Enabling must copy each shipped resource unchanged, so these three files must match the
        // packaged ones byte for byte.
        for (String name : new String[] {"config.yml", "storage/rewards.yml", "storage/cooldowns.yml"}) {
            assertEquals(TestServer.resource(name), TestServer.read(TestServer.file(name)));
        }
        assertTrue(run("join Ann", "Ann /dailyspin").contains("Ann opened 'Daily Spin'"));
    }

    @Test
    void welcomeGuiShowsTheSpinItemOrTheTimeLeft() throws Exception {
        String gui = run("join Bea", "Bea /dailyspin", "wait 1", "Bea inventory");
        for (int slot = 0; slot < 45; slot++) {
            // The 3x3 middle block is rows 1 to 3 and columns 3 to 5. For example, slot 22 (row 2,
            // column 4) holds the star, while slot 9 (row 1, column 0) is a pane. The other 36 of
            // the 45 slots are panes.
            boolean centre = slot / 9 >= 1 && slot / 9 <= 3 && slot % 9 >= 3 && slot % 9 <= 5;
            assertTrue(gui.contains("\n  " + slot + ": " + (centre ? "NETHER_STAR x1 'Spin the wheel'" : "GRAY_STAINED_GLASS_PANE x1 ' '")), "slot " + slot);
        }
        // 90,061,000 ms is 1d 1h 1m 1s. The GUI that is already open must show the clock within 20
        // ticks without being reopened. The text is checked only up to the minutes, because by
        // then the seconds may have run down.
        new Cooldowns().setCooldown(UUIDControl.getUUID(player("Bea")), KEY, 90_061_000);
        assertTrue(run("wait 20", "Bea inventory").contains("  22: CLOCK x1 'Already spun today' [Next spin in 1d 1h 1m"));
    }

    @Test
    void spinUsesUpTheDayAndGivesTheDrawnReward() throws Exception {
        // Two rewards with equal chance, so the draw may give either one and the checks below
        // accept both. load() re-reads the file the server already loaded.
        Files.write(TestServer.file("storage/rewards.yml").toPath(), Arrays.asList("Items:",
                "  - 'cmds:(give %player_name% diamond 3;playsound entity.player.levelup:1:1.5;spawnfirework), display:(DIAMOND:3:&bDiamonds), onopen:(&aYou won diamonds), chance:(1)'",
                "  - 'cmds:(give %player_name% gold_ingot 5;playsound entity.player.levelup:1:1.5;spawnfirework), display:(GOLD_INGOT:5:&6Gold), onopen:(&aYou won gold), chance:(1)'"));
        FlatFileManager.load();
        assertTrue(run("join Cid", "Cid /dailyspin", "wait 1", "Cid click 22").contains("Cid opened 'Spinning the wheel'"));
        long left = new Cooldowns().getCooldown(UUIDControl.getUUID(player("Cid")), KEY);
        // A fresh spin sets a full day, 86,400,000 ms; the lower bound allows 400 s for the time
        // spent since the click.
        assertTrue(left > 86_000_000 && left <= 86_400_000, "cooldown " + left);

        // No reward message may arrive in the first 99 ticks after the click, but one must arrive
        // by tick 101.
        String out = run("wait 99");
        assertFalse(out.contains("message to Cid"));
        out = run("wait 2", "Cid inventory");
        boolean diamonds = out.contains("message to Cid: You won diamonds");
        assertTrue(diamonds || out.contains("message to Cid: You won gold"));
        // %player_name% is replaced before the console runs the command, and 'playsound
        // entity.player.levelup:1:1.5' gives volume 1.0 and pitch 1.5.
        assertTrue(out.contains(diamonds ? "console command: give Cid diamond 3" : "console command: give Cid gold_ingot 5"));
        assertTrue(out.contains("Cid hears entity.player.levelup (volume 1.0, pitch 1.5)"));
        assertTrue(out.contains("FIREWORK spawned"));
        // These twelve slots are the wheel positions, and all of them show the won item once the
        // spin ends.
        for (int slot : new int[] {3, 4, 5, 11, 15, 20, 24, 29, 33, 39, 40, 41}) {
            assertTrue(out.contains("  " + slot + ": " + (diamonds ? "DIAMOND x3 'Diamonds'" : "GOLD_INGOT x5 'Gold'")));
        }

        // On the same day, the centre click is only cancelled and no spin opens.
        out = run("Cid /dailyspin", "wait 1", "Cid click 22");
        assertTrue(out.contains("Cid clicked slot 22: cancelled"));
        assertFalse(out.contains("opened 'Spinning"));
    }

    @Test
    void guisAreGuarded() throws Exception {
        // After the click on 22 the spinning GUI is open. Slot 0 lies inside its 45 slots and is
        // cancelled, while 60 and -999 lie outside it and go through.
        String out = run("join Dee", "Dee /dailyspin", "wait 1", "Dee click 22", "Dee click 0", "Dee click 60", "Dee click -999");
        assertTrue(out.contains("Dee clicked slot 0: cancelled"));
        assertTrue(out.contains("Dee clicked slot 60: not cancelled"));
        assertTrue(out.contains("Dee clicked slot -999: not cancelled"));
        // Closing during the spin reopens the spinning GUI only one tick later.
        assertFalse(run("Dee close").contains("opened"));
        assertTrue(run("wait 1").contains("Dee opened 'Spinning the wheel'"));

        run("join Eve", "join Fin");
        Player eve = player("Eve");
        Inventory welcome = GuiFactory.generateWelcomeGui(eve);
        eve.openInventory(welcome);
        // Eve's welcome GUI was built and opened directly, and Fin's GUI is open as well. After
        // Eve closes hers, slot 13 is cleared and must stay empty for 40 ticks, so nothing may
        // refresh a closed GUI.
        run("Fin /dailyspin", "wait 1", "Eve close");
        welcome.setItem(13, null);
        run("wait 40");
        assertNull(welcome.getItem(13));
    }
}
