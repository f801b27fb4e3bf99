// Stand-in for Sealwire's relay: holds what senders leave for a token until the watch asks for it.
// Run with: java stubs/relay/Relay.java PORT (it listens on 127.0.0.1 only).

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Relay {
    /** One thing left for a token: its time on the relay's clock, its kind and, for a call, the pair id. */
    static final class Item {
        final long at;
        final String kind;
        final String pairId;

        Item(long at, String kind, String pairId) {
            this.at = at;
            this.kind = kind;
            this.pairId = pairId;
        }
    }

    /** What the relay holds for one token: the waiting items, the call that rings, if any, and
     *  whether the watch must hear once that an announced call has ended. */
    static final class Box {
        final List<Item> items = new ArrayList<>();
        Item call;
        boolean callAnnounced;
        boolean endedUnheard;
    }

    static final Map<String, Box> boxes = new HashMap<>();
    static long lastAt;

    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/v1/", Relay::handle);
        server.start();
        System.out.println("relay on http://127.0.0.1:" + server.getAddress().getPort());
    }

    static synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        String token = query.get("token");
        if (token == null) {
            answer(exchange, 400, "{\"error\":\"token is needed\"}");
            return;
        }
        Box box = boxes.computeIfAbsent(token, t -> new Box());
        if (method.equals("GET") && path.equals("/v1/watch")) {
            if (box.endedUnheard) {
                box.endedUnheard = false;
                answer(exchange, 404, "{\"waiting\":false}");
                return;
            }
            long since = query.containsKey("since") ? Long.parseLong(query.get("since")) : 0L;
            for (Item item : box.items) {
                if (item.at > since) {
                    if (item == box.call) {
                        box.callAnnounced = true;
                    }
                    answer(exchange, 200, "{\"waiting\":true,\"at\":" + item.at + ",\"kind\":\"" + item.kind + "\""
                            + (item.pairId != null ? ",\"pairId\":\"" + item.pairId + "\"" : "") + "}");
                    return;
                }
            }
            answer(exchange, 200, "{\"waiting\":false}");
        } else if (method.equals("POST") && path.equals("/v1/send") && query.get("kind") != null) {
            // The clock only moves forward, so every item is newer than the one before it.
            lastAt = Math.max(System.currentTimeMillis(), lastAt + 1);
            Item item = new Item(lastAt, query.get("kind"), query.get("pairId"));
            box.items.add(item);
            if (item.kind.equals("call")) {
                box.call = item;
                box.callAnnounced = false;
            }
            answer(exchange, 200, "{\"at\":" + item.at + "}");
        } else if (method.equals("POST") && (path.equals("/v1/watch/decline") || path.equals("/v1/hangup"))) {
            // Declined by the watch or hung up by the sender: either way the call ends.
            if (box.call != null) {
                box.items.remove(box.call);
                box.endedUnheard = box.callAnnounced;
                box.call = null;
            }
            answer(exchange, 200, "{\"ended\":true}");
        } else {
            answer(exchange, 404, "{\"error\":\"unknown request\"}");
        }
    }

    static Map<String, String> parse(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    query.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
