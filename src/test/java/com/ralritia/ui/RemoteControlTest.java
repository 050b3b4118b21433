/*
 * Exercises the remote control popup opened by tapping the home title: a failed licence check, the
 * prompt to bind when no box is bound, and delivery of keys and text to the stub box once one is
 * bound. press sends only a bare ACTION_DOWN to a key and then idles the main looper, so anything
 * the key posts has run before the test checks. The third test replaces PhoneMainFragment's static
 * remoteClient with a helper built from a key, binds the box by scanning, and reads the JSON
 * frames that servers.stb recorded.
 */
package com.ralritia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ertanhydro.zxing.CaptureActivity;
import com.ralritia.R;
import com.ralritia.ScreenTest;
import com.talnoto.control.HelperCallback;
import com.talnoto.control.InteControlHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

import stubserver.BoxEndpoints;

/** The remote control popup opened from the home title. */
public class RemoteControlTest extends ScreenTest {

    private RemoteControlPopup openRemote() {
        click(view(R.id.title));
        // The popup is read from the fragment's stbPopup field after the title tap has opened it.
        return ((PhoneMainFragment) fragment("PhoneMainFragment")).stbPopup;
    }

    private static void press(RemoteControlPopup popup, int id) {
        popup.getContentView().findViewById(id)
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void appConnectFailsTheLicenceCheckAndThePopupStaysOpen() {
        start();
        List<String> errors = new ArrayList<>();
        // The callback is installed before the popup opens so that the connect error is captured.
        PhoneMainFragment.remoteClient.setCallback(new HelperCallback() {
            public void onResult(String result) {}
            public void onConnected() {}
            public void onDisconnected() {}
            public void onError(String message) {
                errors.add(message);
            }
        });
        RemoteControlPopup popup = openRemote();
        // Exactly one error is reported.
        assertEquals("[用户认证失败！]", errors.toString());
        assertTrue(popup.isShowing());
        settle();
        // After pending work has settled, the stub box was never opened, so the failure stops
        // before any connection.
        assertEquals(0, servers.stb.opened.get());
    }

    @Test
    public void keyWithoutABoundBoxAsksToScanAndBindStartsTheScanner() {
        start();
        RemoteControlPopup popup = openRemote();
        press(popup, R.id.up);
        Dialog dialog = ((PhoneMainFragment) fragment("PhoneMainFragment")).dialog;
        assertTrue(dialog.isShowing());
        assertEquals("请点击左下方的\"扫一扫\"按钮绑定机顶盒",
                ((TextView) dialog.findViewById(R.id.tv_content_logout)).getText().toString());
        click(dialog.findViewById(R.id.btn_ensure_logout)); // 绑定
        // Choosing to bind closes the popup and starts the scanner for a result.
        assertFalse(popup.isShowing());
        assertEquals(CaptureActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void keysOfABoxBoundByScanReachTheBoxAsTheSdkSendsThem() throws Exception {
        start();
        // Behind the licence check: a helper with the key AuthConfig accepts.
        PhoneMainFragment.remoteClient = new InteControlHelper(activity, pref("userId"), "YOUR_AUTH_KEY");
        click(openRemote().getContentView().findViewById(R.id.bind)); // 扫一扫
        scan();
        String boxId = BoxEndpoints.boxId(BoxesTest.MAC);
        // The bind is done once the stbName pref holds the id that BoxEndpoints derives from the
        // MAC.
        await(() -> boxId.equals(pref("stbName")));

        RemoteControlPopup popup = openRemote();
        await(() -> PhoneMainFragment.remoteClient.isSocketConnected());
        settle();
        // A baseline count is taken because frames may already have been sent while connecting.
        int before = servers.stb.received.size();
        press(popup, R.id.up);
        // The helper takes the next key once the box has answered this one.
        await(() -> servers.stb.received.size() == before + 1);
        settle();
        // Builds grid position 0 fresh from the adapter instead of finding it on screen; the frame
        // its num_btn sends carries value "1".
        View key = ((NumberPadAdapter) ((android.widget.GridView) popup.getContentView()
                .findViewById(R.id.num_grid)).getAdapter()).getView(0, null, (android.view.ViewGroup) popup.getContentView().findViewById(R.id.num_grid));
        // A key pressed before the box's answer has reached the helper is dropped: press until one goes.
        await(() -> {
            // Clicks only while the second frame is missing, so pressing stops once it has
            // arrived.
            if (servers.stb.received.size() == before + 1) {
                click(key.findViewById(R.id.num_btn));
            }
            return servers.stb.received.size() == before + 2;
        });
        JSONObject up = new JSONObject(servers.stb.received.get(before));
        assertEquals("up", up.getString("value"));
        assertEquals("action", up.getString("action"));
        // stbid is the first 17 characters of the box id in lower case, a client domain, then STB_
        // with the lower-case MAC.
        assertEquals(boxId.substring(0, 17).toLowerCase() + "@client.tv.example/STB_001a2b3c4d5e",
                up.getString("stbid"));
        assertEquals(1, up.getInt("KeyType"));
        assertTrue(up.getInt("selfid") > 0);
        assertEquals("1", new JSONObject(servers.stb.received.get(before + 1)).getString("value"));

        // Text input: the box answers the query with "input", the text goes to the tv input POST, then "ok".
        settle();
        click(popup.getContentView().findViewById(R.id.text_input));
        // The text is only typed after the box has answered that it accepts input.
        await(() -> ((PhoneMainFragment) fragment("PhoneMainFragment")).boxAcceptsInput);
        ((android.widget.EditText) popup.getContentView().findViewById(R.id.textinput)).setText("新闻联播");
        // The index of the first new frame, which must be the "ok" sent after the text.
        int sent = servers.stb.received.size();
        click(popup.getContentView().findViewById(R.id.sure));
        // tvInputs records each input as MAC|text.
        await(() -> servers.boxes.tvInputs.contains(BoxesTest.MAC + "|新闻联播") && servers.stb.received.size() > sent);
        assertEquals("ok", new JSONObject(servers.stb.received.get(sent)).getString("value"));
    }

    private void scan() {
        // The same bind flow as in BoxesTest, which waits until the box owner's name shows before
        // binding.
        BoxesTest.scan(activity, BoxesTest.MAC);
        await(() -> "张三".equals(BoxesTest.text(view(R.id.name))));
        click(view(R.id.bind));
        await(() -> fragment("BoxInfoFragment") == null);
    }
}
