/*
 * Drives MainActivity through ScreenTest's start() against the in-process servers, then reads
 * their state (users, access tokens, flags, reports) back to check what the app sent. Every test
 * calls start() first. It then acts through taps, a scan, a broadcast, key events or a direct
 * fragment call. Where the outcome comes later, it waits with await on a condition.
 */
package com.ralritia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralritia.R;
import com.ralritia.ScreenTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The start, the invitation gate, the tabs and BaseFragment's navigation inside MainActivity. */
public class StartTest extends ScreenTest {

    @Test
    public void startRegistersAGuestAndEndsOnTheHomeScreen() {
        start();
        String userId = pref("userId");
        assertTrue(servers.state.users.get(userId).guest);
        assertEquals(userId, servers.state.accessTokens.get(pref("accessToken")));
        assertFalse(pref("deviceId").isEmpty());
        // The default flags leave the invitation gate shut, so no dialog is left open. The next
        // test opens the gate by setting NeedInvitationFlag.
        assertNull(activity.dialog);
    }

    @Test
    public void invitationGateKeepsTheDialogOnAWrongCodeAndClosesOnTheRightOne() {
        // Set before start() so the flag is already in the servers' state when the app asks for
        // it.
        servers.state.flags.put("NeedInvitationFlag", "0");
        start();
        await(() -> activity.dialog != null && activity.dialog.isShowing());
        // The gate's dialog reuses the ids tv_content_logout and btn_ensure_logout for its code
        // field and its button.
        EditText code = activity.dialog.findViewById(R.id.tv_content_logout);
        Button ok = activity.dialog.findViewById(R.id.btn_ensure_logout);
        code.setText("123");
        click(ok);
        // A wrong code only shows the error toast; the assertion after it proves the dialog stays
        // open.
        await(() -> "邀请码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.dialog.isShowing());
        code.setText("888888");
        click(ok);
        await(() -> !activity.dialog.isShowing());
        // The accepted code ends up as inviterMp on the server's record of this user.
        assertEquals("888888", servers.state.users.get(pref("userId")).inviterMp);
    }

    @Test
    public void tabTapShowsItsFragmentAndReports() {
        start();
        openTab(3);
        // The home fragment is hidden rather than removed, so it is still attached after the tab
        // switch.
        await(() -> fragment("PayFragment") != null && fragment("PayFragment").isVisible());
        assertTrue(fragment("PhoneMainFragment").isHidden());
        await(() -> servers.state.reports.stream().anyMatch(r -> r.contains("便民缴费")));
    }

    @Test
    public void homeRegistersTheChannelAndItsAdTileSwitchesTabAndReports() {
        start();
        // The home screen sends channel id 000000 for this user on its own, before any tap.
        await(() -> "000000".equals(servers.state.users.get(pref("userId")).channelId));
        click(view(R.id.conduct));
        await(() -> fragment("ConductFragment") != null && fragment("ConductFragment").isVisible());
        await(() -> servers.state.reports.stream().anyMatch(r -> r.contains("首页广告位3")));
    }

    @Test
    public void scannedBillCodeOpensTheBillBindingWithTheCode() {
        start();
        click(view(R.id.bind_phone));
        // Fifteen digits match neither box pattern in CaptureActivity, which needs 12 hex digits
        // or 22 Base64 characters and ==, so this counts as a bill code.
        BoxesTest.scan(activity, "100220240600001");
        await(() -> view(R.id.cert_num) != null);
        assertEquals("100220240600001", ((EditText) view(R.id.cert_num)).getText().toString());
        // isShown checks that the field is on screen, not only created.
        assertTrue(view(R.id.cert_num).isShown());
    }

    @Test
    public void addFragmentHidesTheCurrentScreenAndBackReturnsToIt() {
        start();
        BaseFragment home = (BaseFragment) fragment("PhoneMainFragment");
        SettingFragment notice = new SettingFragment();
        home.addFragment(notice, null, "SettingFragment");
        assertTrue(notice.isAdded());
        assertTrue(home.isHidden());
        notice.popBackStack();
        // Running the fragment manager's pending transactions applies the pop before the checks.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertFalse(notice.isAdded());
        assertFalse(home.isHidden());
    }

    @Test
    public void pushNoticeShowsInADialog() {
        start();
        activity.sendBroadcast(new Intent(MainActivity.ACTION_NOTIFICATION).putExtra("notificationArrive", "本月账单已出"));
        await(() -> activity.dialog != null && activity.dialog.isShowing());
        TextView text = activity.dialog.findViewById(R.id.tv_content_logout);
        assertEquals("本月账单已出", text.getText().toString());
    }

    @Test
    public void backTwiceLeaves() {
        start();
        // Two presses in a row with no time passing between them: the first only warns with a
        // toast, and the second finishes the activity.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());
        assertNotNull(ShadowToast.getLatestToast());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
