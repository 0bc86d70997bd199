package news.server;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the news server, which is outside this project: a small HTTP server on this machine (the
 * JDK's HttpServer) that answers each GET with a feed of the news items it is given, in the shape the news
 * client reads: one JSON object with the feed's header (code 0, name, source) and the array of items. The
 * client's code hides the names it reads; hidden, each is the empty name, so here every field stands under
 * that one name and the one written last, the items, is what a client finds.
 */
public class NewsServer {
    static final String CODE = "", NAME = "", SOURCE = "", ITEMS = "";

    private final HttpServer server;
    private final List<JSONObject> items = new ArrayList<>();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    private NewsServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().toString());
            byte[] body = feed().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** Starts a server on this machine's port (0: any free one). */
    public static NewsServer start(int port) throws IOException {
        return new NewsServer(port);
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The items that the feed serves from now on. */
    public synchronized void setItems(List<JSONObject> news) {
        items.clear();
        items.addAll(news);
    }

    /** The path and query of each request, in order. */
    public List<String> getRequests() {
        return requests;
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized String feed() {
        try {
            return new JSONObject().put(CODE, 0).put(NAME, "news").put(SOURCE, "news")
                    .put(ITEMS, new JSONArray(items)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
