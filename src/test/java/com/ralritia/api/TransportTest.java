package com.ralritia.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ralritia.ScreenTest;
import com.ralritia.model.UserIdRequest;
import com.ralritia.util.PrefsHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Servers;
import stubserver.State;

/** Each of the app's transports through ApiClient against the replacement servers. */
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
    public void plainGetParsesTheModel() {
        Recorder<UserIdRequest> r = new Recorder<UserIdRequest>() {};
        ApiClient.queryBoundStbs(context, r);
        r.await();
        assertEquals("onFinished", r.handler);
        assertTrue(servers.state.users.containsKey(r.data.userId));
    }

    @Test
    public void signedPostWithTokenIsReadAndAnsweredUnderTheUsersKey() {
        State.User u = servers.state.newUser();
        u.payPwd = "123456";
        String token = servers.state.newToken();
        servers.state.tokens.put(token, u.userId);
        PrefsHelper.putString(context, "userId", u.userId);
        PrefsHelper.putString(context, "token", token);
        Recorder<String> r = new Recorder<String>() {};
        ApiClient.checkPasswordType(context, u.userId, "01", r);
        r.await();
        assertEquals("onFinished", r.handler);
        assertEquals("已设置支付密码", r.message);
    }

    @Test
    public void formPostAndApiInit() {
        Recorder<String> version = new Recorder<String>() {};
        ApiClient.checkAppVersion(context, "1.0", version);
        version.await();
        assertEquals("onFinished", version.handler);
        assertEquals("1", version.data);

        PrefsHelper.putString(context, "userId", servers.state.newUser().userId);
        Recorder<String> token = new Recorder<String>() {};
        ApiClient.uploadDeviceInfo(context, token);
        token.await();
        assertEquals("onFinished", token.handler);
        assertTrue(servers.state.accessTokens.containsKey(token.data));
    }

    @Test
    public void messageReportReachesTheBackend() {
        PrefsHelper.putString(context, "userId", "42");
        ApiClient.reportInBackground(context, "理财");
        ScreenTest.await(() -> !servers.state.reports.isEmpty());
        String report = servers.state.reports.get(0);
        assertTrue(report, report.contains("\"action\":\"理财\"") && report.contains("\"userId\":\"42\""));
    }

    @Test
    public void refusedRequestReachesOnResponseWithTheServersMessage() {
        Recorder<String> r = new Recorder<String>() {};
        ApiClient.bindChannel(context, "nobody", "000000", r);
        r.await();
        assertEquals("onResponse", r.handler);
        assertEquals("用户不存在", r.message);
    }

    @Test
    public void unreachableServerGivesNetError() {
        servers.stop();
        Recorder<String> r = new Recorder<String>() {};
        ApiClient.bindChannel(context, "nobody", "000000", r);
        r.await();
        assertEquals("onResponse", r.handler);
        assertSame(ResponseInfo.NET_ERROR, r.info);
        assertFalse(r.message.isEmpty());
        assertNull(r.data);
    }
}
