/*
 * Caches UUIDs by player name. The first lookup takes the online player's id, then replaces it
 * with UUIDFetcher's result unless that call throws. Whatever id results is cached and reused for
 * that name.
 */
package us.mirarix.dailyspin.utils;

import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * @usage cache uuids by player name.
 */

public class UUIDControl {

    private static HashMap<String, UUID> uuidCache = Maps.newHashMap();

    public static UUID getUUID(String playerName) {
        if(uuidCache.containsKey(playerName)) {
            return uuidCache.get(playerName);
        } else {
            // Bukkit.getPlayer returns null for a player who is not online, so the name must
            // belong to an online player.
            UUID uuid = Bukkit.getPlayer(playerName).getUniqueId();
            try {
                uuid = UUIDFetcher.getUUIDOf(playerName);
            } catch (Exception e) {
                // On failure, the online player's id is kept and cached.
                e.printStackTrace();
            }
            uuidCache.put(playerName, uuid);
            return uuid;
        }
    }

    public static UUID getUUID(Player player) {

        if(player == null) {
            // A null player gets a new random UUID on every call, and it is never cached.
            return UUID.randomUUID();
        }

        return getUUID(player.getName());
    }
}
