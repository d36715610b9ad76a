/* Stand-in for the game's profile web API, so that player names resolve without reaching the real one. */
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class ProfileApi {

    /**
     * Serves GET /NAME on a free loopback port: {"id":"<32 hex>","name":"NAME"} for a valid name
     * (3 to 16 of A-Z, a-z, 0-9, _), 204 for any other. Points dailyspin.profileUrl at it.
     */
    public static HttpServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring(1);
            if (name.matches("\\w{3,16}")) {
                byte[] body = ("{\"id\":\"" + idOf(name).toString().replace("-", "") + "\",\"name\":\"" + name + "\"}").getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            } else {
                exchange.sendResponseHeaders(204, -1);
            }
            exchange.close();
        });
        http.start();
        System.setProperty("dailyspin.profileUrl", "http://" + http.getAddress().getHostString() + ":" + http.getAddress().getPort() + "/");
        return http;
    }

    /** The account id of a valid name, the same on every run. */
    public static UUID idOf(String name) {
        return UUID.nameUUIDFromBytes(("profile:" + name).getBytes(StandardCharsets.UTF_8));
    }
}
