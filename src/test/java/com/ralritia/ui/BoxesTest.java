/*
 * Covers binding set-top boxes from a scanned code and unbinding them from the box list in tab 4,
 * against the stub box endpoints. scan and text are static so that other tests can reuse them:
 * scan runs a code through a real CaptureActivity and returns its result to the app, and text
 * reads a TextView while tolerating null.
 */
package com.ralritia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ertanhydro.zxing.CaptureActivity;
import com.ralritia.R;
import com.ralritia.ScreenTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** My boxes: add a box by scanning its code, see it listed, unbind it. */
public class BoxesTest extends ScreenTest {
    /**
     * Given in upper case; the server keys boxes by the lower-case form, as the assertions below
     * show.
     */
    static final String MAC = "001A2B3C4D5E";

    /** Types the code into the scanner the app just started and hands its result back to the app. */
    static void scan(Activity activity, String code) {
        // Takes the scanner start the app has just made, so the app must have started the scanner
        // before this is called.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, started.intent).setup().get();
        ViewGroup form = (ViewGroup) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(1)).setText(code);
        click(form.getChildAt(2));
        // Robolectric does not deliver the scanner's result on its own, so it is passed to the app
        // here.
        shadowOf(activity).receiveResult(started.intent, shadowOf(scanner).getResultCode(),
                shadowOf(scanner).getResultIntent());
    }

    static String text(TextView v) {
        // A missing view gives null instead of throwing, so awaits can poll before the view
        // exists.
        return v == null ? null : v.getText().toString();
    }

    @Test
    public void scannedBoxIsBoundListedAndUnbound() {
        start();
        String userId = pref("userId");
        click(view(R.id.bind_phone));
        scan(activity, MAC);
        await(() -> "张三".equals(text(view(R.id.name))));
        assertEquals("幸福路1号3单元501", text(view(R.id.address)));
        click(view(R.id.bind));
        // The bind is finished once BoxInfoFragment has been removed.
        await(() -> fragment("BoxInfoFragment") == null);
        assertTrue(servers.boxes.of(userId).containsKey("001a2b3c4d5e"));
        // A second box is bound directly on the server so that the list shows two rows.
        servers.boxes.bind(userId, "001A2B3C4D5F", "幸福路2号");

        openTab(4);
        click(view(R.id.five));
        ListView list = view(R.id.myboxlsit);
        await(() -> list.getChildCount() == 2);
        ViewGroup row = (ViewGroup) list.getChildAt(0);
        assertEquals("001a2b3c4d5e", text(row.findViewById(R.id.mac)));
        assertEquals("张三", text(row.findViewById(R.id.user_name)));

        // Checking show_delete reveals the row's delete button.
        click(row.findViewById(R.id.show_delete));
        click(row.findViewById(R.id.delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel_logout)); // 确定
        await(() -> list.getAdapter().getCount() == 1);
        assertFalse(servers.boxes.of(userId).containsKey("001a2b3c4d5e"));
        // The other box now in the first row is not offered for deletion.
        ViewGroup next = (ViewGroup) list.getChildAt(0);
        assertEquals("001a2b3c4d5f", text(next.findViewById(R.id.mac)));
        // After the delete the second box moves into the first row, and the checked state of the
        // deleted row must not carry over to it.
        assertFalse(((CheckBox) next.findViewById(R.id.show_delete)).isChecked());
        assertFalse(next.findViewById(R.id.delete).isShown());
    }

    @Test
    public void unknownBoxIsNotBound() {
        start();
        click(view(R.id.bind_phone));
        scan(activity, "00AABBCCDDEE");
        click(view(R.id.bind));
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("未查询到该机顶盒的账户",
                text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_content_logout)));
        // An unknown box leaves the user's box map empty.
        assertTrue(servers.boxes.of(pref("userId")).isEmpty());
    }
}
