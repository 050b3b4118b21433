/*
 * Binds to a free loopback port and waits in the constructor until onStart fires, so uri() works
 * at once; every message gets one JSON reply, and closes and errors are ignored.
 */
package stubserver;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Stand-in for the set-top-box websocket server (ws://203.0.113.10:26667): sends {"selfid":n} on open
 * and answers every message as the boxes would. A box is online when the servers know its MAC (the
 * "STB_<mac>" part of stbid) and the stbid's id part starts its box id,
 * compared without regard to case. A query is answered with Content "input" (text input available).
 */
public class StbSocket extends WebSocketServer {
    private final BoxEndpoints boxes;
    private final AtomicInteger selfIds = new AtomicInteger(1);
    private final CountDownLatch started = new CountDownLatch(1);
    /** Every message the app sent, as received. */
    public final List<String> received = Collections.synchronizedList(new ArrayList<>());
    /** Connections opened so far. */
    public final AtomicInteger opened = new AtomicInteger();

    StbSocket(BoxEndpoints boxes) throws InterruptedException {
        super(new InetSocketAddress("127.0.0.1", 0));
        this.boxes = boxes;
        setReuseAddr(true);
        start();
        started.await();
    }

    public String uri() {
        return "ws://127.0.0.1:" + getPort();
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        opened.incrementAndGet();
        conn.send("{\"selfid\":" + selfIds.getAndIncrement() + "}");
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        received.add(message);
        JsonObject in = JsonParser.parseString(message).getAsJsonObject();
        String stbid = text(in, "stbid");
        int at = stbid.indexOf('@');
        int mac = stbid.lastIndexOf("STB_");
        String id = at < 0 ? stbid : stbid.substring(0, at);
        boolean online = at > 0 && mac > 0 && boxes.catalog.containsKey(stbid.substring(mac + 4).toLowerCase())
                && BoxEndpoints.boxId(stbid.substring(mac + 4)).toLowerCase().startsWith(id.toLowerCase());
        String action = text(in, "action");
        JsonObject out = new JsonObject();
        out.addProperty("Stbid", id);
        out.addProperty("Result", online ? 1 : 0);
        out.addProperty("Type", action);
        out.addProperty("Content", "query".equals(action) ? "input" : text(in, "value"));
        out.addProperty("KeyType", 1);
        conn.send(out.toString());
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
    }
}
