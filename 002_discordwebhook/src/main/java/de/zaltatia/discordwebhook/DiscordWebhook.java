/*
 * Sends one embed to the given webhook URL in a single blocking POST: the arguments become nested
 * maps, Gson turns them into a JSON body written as UTF-8, and only the HTTP status of the answer
 * is checked.
 */
package de.zaltatia.discordwebhook;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

public final class DiscordWebhook {

    private DiscordWebhook() {}

    // Executes the webhook with one embed; an answer outside 2xx is an IOException
    public static void sendEmbed(String webhookUrl, String username, String avatarUrl, String title, String description, int color, String thumbnailUrl) throws IOException {
        // Map.of throws NullPointerException on any null value, so a missing title, description,
        // thumbnail, username or avatar fails here before anything is sent.
        Map<String, Object> embed = Map.of("title", title, "description", description, "color", color, "thumbnail", Map.of("url", thumbnailUrl));
        String json = new Gson().toJson(Map.of("username", username, "avatar_url", avatarUrl, "embeds", List.of(embed)));

        HttpURLConnection connection = (HttpURLConnection) new URL(webhookUrl).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("User-Agent", "SarosDiscordWebhook (" + SarosDiscordWebhook.MODID + ")");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // Waits for the answer; for example status 204 returns normally, while 404 or 429 becomes
        // the IOException below.
        int status = connection.getResponseCode();
        connection.disconnect();
        if (status < 200 || status >= 300) {
            throw new IOException("Discord webhook answered HTTP " + status);
        }
    }
}
