package us.mirarix.dailyspin.utils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * @usage asks the game's profile web API for the account UUID of a player name.
 */

public class UUIDFetcher {

    private static final String PROFILE_URL = "https://api.mojang.com/users/profiles/minecraft/";

    /**
     * The system property dailyspin.profileUrl replaces the address. Throws when the API has no
     * profile for the name or cannot be reached.
     */
    public static UUID getUUIDOf(String name) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("dailyspin.profileUrl", PROFILE_URL) + name).openConnection();
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException("No profile for " + name + " (HTTP " + connection.getResponseCode() + ")");
        }
        try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            String id = new Gson().fromJson(reader, JsonObject.class).get("id").getAsString();
            return UUID.fromString(id.replaceFirst("(\\w{8})(\\w{4})(\\w{4})(\\w{4})(\\w{12})", "$1-$2-$3-$4-$5"));
        }
    }
}
