/*
 * Runs the mod built into target/classes through a Host supplied by a subclass, collecting its
 * output lines in out and capturing each webhook POST as JSON on a local HttpServer. startHost
 * builds the host once for all tests and catches stderr during setup for the startup log. Each
 * test then uses run, which rewrites the [tickets] config, clears out and posts, and sends one
 * line as chat or at the console.
 */
package stubs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.FutureTask;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;

/** The jobs both parts share, through the part's host on its built classes, for player Steve at level 0. */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
public abstract class TicketJobs {
    private static final String USAGE = "Usage: /ticket <category> <reason...>. Categories: Bug, Player Report, Staff Request, Other";
    private static final String INVALID = "Invalid category. Use /ticket <category> <reason...>";
    private final Host.Start start;
    private final String configScreen;
    private final List<String> out = new ArrayList<>();
    private final List<JsonObject> posts = new ArrayList<>();
    private Host host;
    private Path configDir;
    private String webhook;
    private List<String> startup;
    private String startupLog;

    /** configScreen: the screen that opening the mod's config from the Mods list gives. */
    protected TicketJobs(Host.Start start, String configScreen) {
        this.start = start;
        this.configScreen = configScreen;
    }

    @BeforeAll
    void startHost() throws Exception {
        HttpServer receiver = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        receiver.createContext("/", exchange -> {
            JsonObject message = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes())).getAsJsonObject();
            // The Content-Type header is stored inside the captured JSON, so one equality check
            // covers both the header and the body.
            message.addProperty("Content-Type", exchange.getRequestHeaders().getFirst("Content-Type"));
            posts.add(message);
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        receiver.start();
        webhook = "discordWebhookUrl = \"http://127.0.0.1:" + receiver.getAddress().getPort() + "/api/webhooks/1/token\"\n";
        configDir = Files.createTempDirectory("config");
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        host = start.start(Path.of("target/classes"), configDir, "Steve", 0, out::add);
        System.setErr(err);
        startupLog = log.toString();
        startup = List.copyOf(out);
    }

    /** Writes the [tickets] table of sarosdiscordwebhook-common.toml and has the host load it. */
    protected void configure(String tickets) throws Exception {
        Files.writeString(configDir.resolve("sarosdiscordwebhook-common.toml"), "[tickets]\n" + tickets);
        host.loadConfigs();
    }

    private List<String> run(String tickets, String line) throws Exception {
        configure(tickets);
        out.clear();
        posts.clear();
        host.line(line);
        return List.copyOf(out);
    }

    private JsonObject embed() {
        return posts.get(0).getAsJsonArray("embeds").get(0).getAsJsonObject();
    }

    @Test
    void clientSetupLogsThePlayerName() {
        assertTrue(startupLog.contains("HELLO FROM CLIENT SETUP") && startupLog.contains("MINECRAFT NAME >> Steve"), startupLog);
    }

    @Test
    void configScreenIsTheOneTheModRegistered() {
        assertEquals(List.of("Config screen: " + configScreen), startup);
    }

    @Test
    void usageListsTheCategoriesOfTheConfigFile() throws Exception {
        assertEquals(List.of("Usage: /ticket <category> <reason...>. Categories: Alpha, Beta"), run("categories = [\" Alpha \", \"Beta\"]", "/ticket"));
    }

    @Test
    void submitPostsTheEmbedAndTellsThePlayer() throws Exception {
        String tickets = webhook + "embedColorHex = \"#00ff7f\"\nmessages.successSubmitted = \"Filed {category}: {reason}\"\n"
                + "messageTemplate = \"{player}|{uuid}|{category}|{reason}|{dimension}|{x},{y},{z}\"";
        assertEquals(List.of("Filed Bug: the door is gone"), run(tickets, "/ticket bug the door is gone"));
        String message = "{'Content-Type': 'application/json', 'username': 'Steve', 'avatar_url': 'A', 'embeds': [{'title': 'New Ticket: Bug',"
                + " 'description': 'Steve|U|Bug|the door is gone|minecraft:overworld|0,64,0', 'color': 65407, 'thumbnail': {'url': 'A'}}]}";
        String uuid = UUID.nameUUIDFromBytes("OfflinePlayer:Steve".getBytes()).toString();
        // A is replaced before U, so the U inside the avatar URL is also filled with Steve's
        // offline UUID.
        assertEquals(JsonParser.parseString(message.replace("A", "https://mc-heads.net/avatar/U/128").replace("U", uuid)), posts.get(0));
    }

    @Test
    void categoryIsTheLongestPrefixOnAWordBoundary() throws Exception {
        String tickets = webhook + "categories = [\"Player\", \"Player Report\"]";
        run(tickets, "/ticket player report griefing");
        assertTrue(embed().get("description").getAsString().contains("Category: Player Report\nReason: griefing\n"));
        assertEquals(List.of(INVALID), run(tickets, "/ticket Players x"));
    }

    @Test
    void tabOffersTheConfiguredCategories() throws Exception {
        assertEquals(List.of("Bug, Player Report, Staff Request, Other"), run("", "/ticket \t"));
    }

    @Test
    void accessNeedsThePermissionLevelAndEnabled() throws Exception {
        assertEquals(List.of("Unknown or incomplete command: ticket"), run("commandPermissionLevel = 2", "/ticket"));
        assertEquals(List.of(USAGE), run("commandPermissionLevel = 2", "ticket"));
        assertEquals(List.of("Unknown or incomplete command: ticket"), run("enabled = false", "ticket"));
    }

    @Test
    void errorsAnswerWithTheirConfiguredMessages() throws Exception {
        assertEquals(List.of("Only players can create tickets."), run(webhook, "ticket Bug x"));
        assertEquals(List.of(INVALID), run(webhook, "/ticket Nope x"));
        assertEquals(List.of("Please provide a reason after the category."), run(webhook, "/ticket Bug   "));
        assertEquals(List.of("Ticket system is not configured. Missing Discord webhook URL."), run("discordWebhookUrl = \" \"", "/ticket Bug x"));
        assertEquals(List.of("No categories configured."), run("categories = []", "/ticket"));
        try (ServerSocket refuser = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            FutureTask<byte[]> closed = new FutureTask<>(() -> {
                try (Socket socket = refuser.accept()) {
                    socket.setSoTimeout(5000);
                    socket.getInputStream().read(new byte[8192]);
                    socket.getOutputStream().write("HTTP/1.1 500 Server Error\r\nContent-Length: 5\r\n\r\nerror".getBytes());
                    return socket.getInputStream().readAllBytes();
                }
            });
            new Thread(closed).start();
            String refusing = "discordWebhookUrl = \"http://127.0.0.1:" + refuser.getLocalPort() + "/\"";
            assertEquals(List.of("Failed to send ticket. Please contact staff."), run(refusing, "/ticket Bug x"));
            closed.get(); // the refused send closed its connection
        }
    }
}
