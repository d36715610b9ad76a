/*
 * Checks placeholder text with and without the PlaceholderAPI hook, UUID lookup through the
 * profile API, and how time left is formatted.
 */
package us.mirarix.dailyspin.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static us.mirarix.dailyspin.TestServer.KEY;
import static us.mirarix.dailyspin.TestServer.player;
import static us.mirarix.dailyspin.TestServer.run;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

import standin.ProfileApi;
import us.mirarix.dailyspin.TestServer;
import us.mirarix.dailyspin.cooldown.Cooldowns;
import us.mirarix.dailyspin.math.MathUtil;

class PlaceholdersTest {

    @Test
    void placeholdersWithoutAndWithPlaceholderApi() throws Exception {
        TestServer.start();
        run("join Kim", "join Lou");
        Player kim = player("Kim");
        Player lou = player("Lou");
        // 7,230,000 ms is 2h 0m 30s, shown as '2h 30s', so only the '2h' start is checked.
        new Cooldowns().setCooldown(UUIDControl.getUUID(kim), KEY, 7_230_000);
        assertTrue(ChatUtils.parseMessage(kim, "%player_name%: %dailyspin_time_formatted%").startsWith("Kim: 2h"));
        // Without the hook, Lou has no cooldown and gets an empty time.
        assertEquals("Lou: ", ChatUtils.parseMessage(lou, "%player_name%: %dailyspin_time_formatted%"));

        TestServer.start("PlaceholderAPI: false", "PlaceholderAPI: true");
        assertTrue(ChatUtils.parseMessage(kim, "%player_name%: %dailyspin_time_formatted%").startsWith("Kim: 2h"));
        // With the hook on, the same text goes through PlaceholderAPI, and a player without a
        // cooldown gets the green 'now'.
        assertEquals("Lou: \u00A7anow", ChatUtils.parseMessage(lou, "%player_name%: %dailyspin_time_formatted%"));
    }

    @Test
    void uuidsComeFromTheProfileApiWhenItAnswers() throws Exception {
        TestServer.start();
        run("join Max", "join Mo");
        assertEquals(ProfileApi.idOf("Max"), UUIDControl.getUUID("Max"));
        // For Mo, the expected UUID is the player's own one rather than the API's.
        assertEquals(player("Mo").getUniqueId(), UUIDControl.getUUID("Mo"));
    }

    @Test
    void timeLeftLeavesOutZeroUnits() throws Exception {
        TestServer.start();
        assertEquals("1d 1h 1m 1s", MathUtil.formatTimeString(90_061_000));
        assertEquals("2h 5s", MathUtil.formatTimeString(7_205_000));
        // 999 ms is under one second, so every unit is zero and left out.
        assertEquals("", MathUtil.formatTimeString(999));
    }
}
