// Stand-in for Discord's execute-webhook endpoint, on 127.0.0.1 and the given port: a POST of JSON to
// /api/webhooks/<id>/<token> is printed as the channel's message and answered 204; any other path 404.
package stubs;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class DiscordStandIn {
    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            int status = 404;
            if (exchange.getRequestMethod().equals("POST") && exchange.getRequestURI().getPath().matches("/api/webhooks/\\d+/[\\w-]+")) {
                try {
                    String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                    // Any JSON object is answered 204, unlike Discord, which answers 400 to a
                    // message that has no content, embeds or other body.
                    System.out.println(new GsonBuilder().setPrettyPrinting().create().toJson(JsonParser.parseString(body).getAsJsonObject()));
                    status = 204;
                } catch (RuntimeException e) {
                    status = 400;
                }
            }
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
        System.out.println("Discord stand-in: webhooks at http://127.0.0.1:" + args[0] + "/api/webhooks/<id>/<token>");
    }
}
