/*
 * Feeds two messages straight into HelperSocketClient.onMessage, as the socket's own thread would.
 * It then runs the main looper and checks that the helper's callback got both results in arrival
 * order. No connection is ever opened: only onMessage is called, so the URI is never dialled.
 */
package com.talnoto.control;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralritia.ScreenTest;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.java_websocket.drafts.Draft_6455;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The remote-control SDK's helper, behind the licence check with the key that AuthConfig accepts. */
public class InteControlHelperTest extends ScreenTest {

    @Test
    public void twoBoxMessagesArrivingTogetherAreBothDelivered() {
        InteControlHelper helper = new InteControlHelper(RuntimeEnvironment.getApplication(), "u1", "YOUR_AUTH_KEY");
        List<String> results = new ArrayList<>();
        helper.setCallback(new HelperCallback() {
            public void onResult(String result) {
                results.add(result);
            }
            public void onConnected() {}
            public void onDisconnected() {}
            public void onError(String message) {}
        });
        HelperSocketClient socket = new HelperSocketClient(helper, URI.create("ws://127.0.0.1:1"), new Draft_6455());
        // The socket's thread hands both on before the main thread handles the first.
        socket.onMessage("{\"Content\":\"新闻联播\"}");
        socket.onMessage("{\"Content\":\"天气预报\"}");
        // Both messages are handed on before this point, so the check fails if handling the second
        // loses or replaces the first.
        shadowOf(Looper.getMainLooper()).idle();
        // The order must match arrival: first message, then second.
        assertEquals("[{\"Content\":\"新闻联播\"}, {\"Content\":\"天气预报\"}]", results.toString());
    }
}
