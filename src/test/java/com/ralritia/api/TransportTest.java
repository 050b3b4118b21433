/*
 * Checks the request layer's failure path. The replacement servers are stopped before a request is
 * made, and a Recorder captures which callbacks ran. The Recorder's await returns once onError has
 * set info. The test can then check the handler, message and data recorded beside it.
 */
package com.ralritia.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.ralritia.ScreenTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Servers;

/** The request layer when its server cannot be reached: the failure handler gets NET_ERROR. */
@RunWith(RobolectricTestRunner.class)
public class TransportTest {
    private Servers servers;
    private Context context;

    /** Records which handler ran, with what. */
    static class Recorder<T> extends RequestCallback<T> {
        String handler;
        T data;
        String message;
        ResponseInfo info;

        @Override
        public void onError(Context context, ResponseInfo info) {
            // Only onError fills info, which is what await waits for.
            this.info = info;
        }

        @Override
        public void onFinished(Context context, T data, String message, ResponseInfo info) {
            record("onFinished", data, message);
        }

        @Override
        public void onResponse(Context context, T data, String message, ResponseInfo info) {
            record("onResponse", data, message);
        }

        private void record(String h, T d, String m) {
            handler = h;
            data = d;
            message = m;
        }

        Recorder<T> await() {
            ScreenTest.await(() -> info != null);
            return this;
        }
    }

    @Before
    public void setUp() throws Exception {
        servers = new Servers();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        servers.stop();
    }

    @Test
    public void unreachableServerGivesNetError() {
        // The servers are stopped before the call so the connection fails; tearDown stops them
        // again.
        servers.stop();
        // The empty braces make an anonymous subclass, which keeps String as a type argument in
        // its class signature.
        Recorder<String> r = new Recorder<String>() {};
        ApiClient.bindChannel(context, "nobody", "000000", r);
        r.await();
        // Besides the NET_ERROR from onError, the test expects onResponse to have run, with a
        // non-empty message and null data.
        assertEquals("onResponse", r.handler);
        assertSame(ResponseInfo.NET_ERROR, r.info);
        assertFalse(r.message.isEmpty());
        assertNull(r.data);
    }
}
