/*
 * Loads a rewards file with three faulty entries and two good ones. It then checks the warnings,
 * which entries were kept, how they were parsed, and how draws follow the weights.
 */
package us.mirarix.dailyspin.rewards;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static us.mirarix.dailyspin.TestServer.player;
import static us.mirarix.dailyspin.TestServer.run;

import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import us.mirarix.dailyspin.TestServer;
import us.mirarix.dailyspin.database.FlatFileManager;
import us.mirarix.dailyspin.math.MathUtil;

class RewardsTest {

    @Test
    void rewardsFileSkipsIncompleteEntriesAndDrawsByWeight() throws Exception {
        TestServer.start();
        // The first entry lacks cmds, the second lacks display, and the third has chance 0; the
        // warnings below come in that order.
        Files.write(TestServer.file("storage/rewards.yml").toPath(), Arrays.asList("Items:",
                "  - 'display:(DIAMOND:1), chance:(5)'",
                "  - 'cmds:(say no display), chance:(5)'",
                "  - 'cmds:(say no chance), display:(DIAMOND:1), chance:(0)'",
                "  - 'cmds:(say rare), display:(DIAMOND:1:Rare), chance:(1)'",
                "  - 'cmds:(say common ; spawnfirework), display:(GOLD_INGOT:2:&6Common:&7a|b), chance:(1000000000)'"));
        FlatFileManager.load();
        // The warnings are printed during this run of lines, not by load() above.
        String out = run("join Jon", "Jon /dailyspin", "wait 1", "Jon click 22");
        assertTrue(out.contains("[DailySpin] A reward is incorrect configured, is missing the tag cmds:()\n"
                + "[DailySpin] A reward is incorrect configured, is missing the tag display:()\n"
                + "[DailySpin] A reward is incorrect configured, the tag chance:() is either 0.0 or is missing\n"));

        List<Reward> loaded = RewardManager.getLoadedRewards();
        assertEquals(2, loaded.size());
        // Ids count only the kept entries, so the rare and common rewards get 1 and 2.
        assertEquals(1, loaded.get(0).getId());
        assertEquals(2, loaded.get(1).getId());
        assertEquals(Arrays.asList("say common", "spawnfirework"), loaded.get(1).getCmds());
        ItemStack common = loaded.get(1).getDisplay();
        assertEquals(Material.GOLD_INGOT, common.getType());
        assertEquals(2, common.getAmount());
        // &6 becomes the section sign, and the lore '&7a|b' splits on '|' into two lines.
        assertEquals("\u00A76Common", common.getItemMeta().getDisplayName());
        assertEquals(Arrays.asList("\u00A77a", "b"), common.getItemMeta().getLore());

        Player jon = player("Jon");
        // With weights 1 and 1,000,000,000, the rare reward has about a 1 in 77 million chance of
        // appearing in 13 draws. Each draw gets its own id from 1 to 13 instead of the reward's
        // id, yet shows the common item.
        List<Reward> draws = MathUtil.loadPossibleRewards(jon).get(jon);
        assertEquals(13, draws.size());
        for (int i = 0; i < 13; i++) {
            assertEquals(i + 1, draws.get(i).getId());
            assertEquals(common, draws.get(i).getDisplay());
        }
    }
}
