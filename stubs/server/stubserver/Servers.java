/*
 * Registers all endpoint groups on one Backend before starting it, then points the ralritia.*
 * properties at it and at the websocket stub.
 */
package stubserver;

import java.io.IOException;

/**
 * Starts the replacement servers on 127.0.0.1 and points the app's address settings at them.
 */
public class Servers {
    public final State state = new State();
    public final Backend backend;
    public final CardEndpoints cards;
    public final BoxEndpoints boxes;
    public final StbSocket stb;
    public final BillEndpoints bills;

    public Servers() throws IOException {
        backend = new Backend(state);
        new StartEndpoints(backend);
        new PayPasswordEndpoints(backend);
        cards = new CardEndpoints(backend);
        new AccountEndpoints(backend);
        new FinanceEndpoints(backend, cards);
        new WebPages(backend);
        boxes = new BoxEndpoints(backend);
        bills = new BillEndpoints(backend, cards);
        backend.start();
        String base = backend.base();
        for (String name : new String[] {"backend", "boxhost", "ecb", "bindservice", "shop"}) {
            System.setProperty("ralritia." + name, base);
        }
        try {
            stb = new StbSocket(boxes);
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        System.setProperty("ralritia.stbsocket", stb.uri());
    }

    public void stop() {
        backend.stop();
        try {
            stb.stop();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
