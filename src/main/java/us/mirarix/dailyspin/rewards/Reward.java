/*
 * Holds one reward: its id, command list, display item, on-open text and chance weight.
 * loadPossibleRewards builds fresh copies of drawn rewards and gives them new ids.
 */
package us.mirarix.dailyspin.rewards;

import java.util.List;

import org.bukkit.inventory.ItemStack;

/**
 * @usage A simple reward container.
 */

public class Reward {

    private int id;
    private List<String> cmds;
    private ItemStack display;
    private String onopen;
    /**
     * Used as the weight when rewards are added to the RandomCollection in loadPossibleRewards.
     */
    private double chance;

    public Reward(int id, List<String> cmds, ItemStack display, String onopen, double chance) {
        this.id = id;
        // The list is stored as given, so the copies made in loadPossibleRewards share the command
        // list of the reward they were drawn from.
        this.cmds = cmds;
        this.display = display;
        this.onopen = onopen;
        this.chance = chance;
    }

    public int getId() {
        return id;
    }

    public List<String> getCmds() {
        return cmds;
    }

    public ItemStack getDisplay() {
        return display;
    }

    public String getOnopen() {
        return onopen;
    }

    public double getChance() {
        return chance;
    }

    /**
     * id is the only field that can change after construction.
     */
    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "Reward{" +
                "id=" + id +
                ", cmds=" + cmds +
                ", display=" + display +
                ", onopen='" + onopen + '\'' +
                ", chance=" + chance +
                '}';
    }
}
