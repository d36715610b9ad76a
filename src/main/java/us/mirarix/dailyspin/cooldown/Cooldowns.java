/*
 * Turns the stored cooldown values into remaining milliseconds. setCooldown stores now plus a
 * duration as an absolute expiry, and getCooldown subtracts the current time from it. tryCooldown
 * takes seconds, so tryCooldown(uuid, key, 86400) stores now + 86,400,000, and a check one hour
 * later gives 82,800,000.
 */
package us.mirarix.dailyspin.cooldown;

import java.util.UUID;

public class Cooldowns {

    public long getCooldown(UUID uuid, String keyNode) {
        return calculateRemainder(CooldownStorage.get(uuid, keyNode));
    }

    public boolean hasCooldown(UUID uuid, String keyNode) {
        long remainder = getCooldown(uuid, keyNode);
        
        // A remainder of exactly 0 counts as expired.
        if (remainder <= 0) return false;
        else {
            return true;
        }
    }

    public long setCooldown(UUID uuid, String keyNode, long duration) {
        duration = duration + System.currentTimeMillis();
        return calculateRemainder(CooldownStorage.put(uuid, keyNode, duration));
    }

    public boolean tryCooldown(UUID uuid, String keyNode, long duration) {
        long remainder = getCooldown(uuid, keyNode);

        if (remainder <= 0) {
            setCooldown(uuid, keyNode, (duration * 1000));
            return true;
        }else {
            return false;
        }

    }
    
    public void removeCooldowns(UUID uuid) {
        CooldownStorage.remove(uuid);
    }

    private long calculateRemainder(Long expiry) {
        if (expiry != null) {
            return expiry - System.currentTimeMillis();
        } else {
            // A null expiry gives Long.MIN_VALUE, which every caller here treats as expired.
            return Long.MIN_VALUE;
        }
    }
}
