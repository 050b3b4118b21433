/*
 * Drives the bank card screens of the user center against the replacement servers, whose
 * CardEndpoints hold each user's cards. ScreenTest's @Before starts the servers first. Then
 * startLoggedIn turns the guest created at launch into a registered, logged-in user and opens tab
 * 4. Steps go through the pay password pad, found by its digit tags; the area wheels, shown in a
 * popup; and SMS codes read from server state. shown() runs the main looper before each lookup so
 * posted screen changes are applied.
 */
package com.ralritia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralritia.R;
import com.ralritia.ScreenTest;
import com.ralritia.util.PrefsHelper;
import com.wintone.bankcard.ScanCamera;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.CardEndpoints;
import stubserver.State;

/** Bank cards: list, add through the pay-password gate, card number, area and SMS checks, unbind. */
public class BankCardTest extends ScreenTest {
    private State.User user;

    @Test
    public void addDebitCardThroughTheChainAndSeeItListed() {
        openMyCards();
        // Waiting until the list's card query has reached the server means the empty count that
        // follows is the server's answer, not a list still loading.
        await(() -> servers.state.log.contains("POST /RemoteBackend-v1.0.13/encodedPay/encodedQueryVerifyBankCardInfoFromLocal"));
        assertEquals(0, cardList().getAdapter().getCount());
        click(R.id.add);
        await(() -> dialogShowing(R.id.pay_key_0));
        typePayPassword("135790"); // set (2021), then enter it (2023)
        await(() -> dialogShowing(R.id.pay_key_0));
        typePayPassword("135790");
        // The wheel indexes pick the second province and its second city, which the area field
        // shows joined.
        fillCardNumberAndArea("6222020200112233", 1, 1); // 广东省, 深圳市
        assertEquals("广东省深圳市", text(R.id.area_name));
        click(R.id.next);
        await(() -> shown(R.id.send) != null);
        assertEquals("  工商银行   借记卡", text(R.id.card_num));
        fillHolder();
        type(R.id.code_number, servers.state.lastSms("13800000001", "card"));
        click(R.id.next);
        // The send button disappearing means the holder screen closed after the bind.
        await(() -> shown(R.id.send) == null);
        CardEndpoints.Card card = servers.cards.of(user.userId).get(0);
        assertEquals("6222020200112233", card.cardNo);
        assertEquals("广东省", card.province);
        assertEquals("深圳市", card.city);
        openMyCards();
        await(() -> cardList().getAdapter().getCount() == 1);
        View row = cardList().getAdapter().getView(0, null, cardList());
        // The list masks all but the last four digits.
        assertEquals("**** **** **** 2233", ((TextView) row.findViewById(R.id.card_number)).getText().toString());
    }

    @Test
    public void unknownCardNumberShowsTheServersMessage() {
        user.payPwd = "135790";
        openBindCard();
        fillCardNumberAndArea("9999888877776666", 0, 0);
        click(R.id.next);
        await(() -> dialogShowing(R.id.tv_content_logout));
        assertEquals("暂不支持该银行卡", dialogText(R.id.tv_content_logout));
        // The holder screen never opened.
        assertTrue(shown(R.id.send) == null);
    }

    @Test
    public void wrongSmsCodeIsRefused() {
        user.payPwd = "135790";
        openBindCard();
        fillCardNumberAndArea("6222020200112233", 0, 0);
        click(R.id.next);
        await(() -> shown(R.id.send) != null);
        fillHolder();
        String code = servers.state.lastSms("13800000001", "card");
        // Whatever the sent code is, the typed one differs from it.
        type(R.id.code_number, code.equals("000000") ? "111111" : "000000");
        click(R.id.next);
        await(() -> dialogShowing(R.id.tv_content_logout));
        assertEquals("验证码错误", dialogText(R.id.tv_content_logout));
        assertTrue(servers.cards.of(user.userId).isEmpty());
    }

    @Test
    public void unbindNeedsTheRightPayPassword() {
        user.payPwd = "135790";
        servers.cards.add(user.userId, "建设银行", "1", "6217001234567890");
        openMyCards();
        await(() -> cardList().getAdapter().getCount() == 1);
        // Tapping the row opens the card detail, which shows the last four digits.
        cardList().performItemClick(cardList(), 0, 0);
        assertEquals("尾号  7890", text(R.id.card_number));
        click(R.id.cancel);
        // A wrong password gets the server's refusal in a dialog, and the card stays bound.
        typePayPassword("000000");
        await(() -> dialogShowing(R.id.tv_content_logout));
        assertEquals("支付密码错误", dialogText(R.id.tv_content_logout));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ensure_logout));
        assertEquals(1, servers.cards.of(user.userId).size());
        click(R.id.cancel);
        typePayPassword("135790");
        // The right password closes the detail and unbinds the card; the list then refreshes to
        // empty.
        await(() -> shown(R.id.cancel) == null);
        assertTrue(servers.cards.of(user.userId).isEmpty());
        await(() -> cardList().getAdapter().getCount() == 0);
    }

    @Test
    public void cameraIconStartsTheRecogniserWhichRefusesTheLicence() {
        user.payPwd = "135790";
        openBindCard();
        type(R.id.card_num, "6222020200112233");
        String typed = text(R.id.card_num);
        click(R.id.get_card_num);
        // The camera icon starts the recogniser for a result. The intent carries the dev code and
        // resolves to ScanCamera.
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("YOUR_DEV_CODE", scan.intent.getStringExtra("devCode"));
        assertEquals(ScanCamera.class.getName(),
                activity.getPackageManager().resolveActivity(scan.intent, 0).activityInfo.name);
        ScanCamera camera = Robolectric.buildActivity(ScanCamera.class, new Intent(scan.intent)).setup().get();
        // The recogniser refuses the licence here: it shows a toast, finishes, and returns
        // RESULT_CANCELED.
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(camera).getResultCode());
        // Feeding the cancelled result back leaves the typed number untouched.
        shadowOf(activity).receiveResult(scan.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        assertEquals(typed, text(R.id.card_num));
        // behind the licence: what a recogniser returns
        click(R.id.get_card_num);
        scan = shadowOf(activity).getNextStartedActivityForResult();
        // A successful result carrying a number is shown split into groups of four.
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("card", "6225880011223344"));
        assertEquals("6225 8800 1122 3344", text(R.id.card_num));
    }

    // ---- the user's steps ----

    /** Started, the guest registered and logged in (stored as LoginFragment stores a login), on the user center. */
    @Before
    public void startLoggedIn() {
        start();
        // start() created a guest user. It is edited in place into a registered one, with a token
        // the server knows and the prefs a login writes.
        user = servers.state.users.get(pref("userId"));
        user.guest = false;
        user.mp = "13800000001";
        String token = servers.state.newToken();
        servers.state.tokens.put(token, user.userId);
        PrefsHelper.putString(activity, "token", token);
        PrefsHelper.putString(activity, "mp", user.mp);
        PrefsHelper.putBoolean(activity, "isLogin", true);
        openTab(4);
    }

    /** The user center's My cards. */
    private void openMyCards() {
        click(view(R.id.six));
        await(() -> cardList() != null);
    }

    /** Through My cards' add button and the pay-password gate with a password already set. */
    private void openBindCard() {
        openMyCards();
        click(R.id.add);
        await(() -> dialogShowing(R.id.pay_key_0));
        // Tests that use this set the pay password on the server first, so a single entry passes
        // the gate.
        typePayPassword("135790");
        await(() -> shown(R.id.area_name) != null);
    }

    private void fillCardNumberAndArea(String number, int province, int city) {
        await(() -> shown(R.id.area_name) != null);
        type(R.id.card_num, number);
        click(R.id.area_name);
        // The area picker opens as a popup window, found through the application's latest popup.
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        pickWheel(content.findViewById(R.id.id_province), province);
        pickWheel(content.findViewById(R.id.id_city), city);
        // Confirm is clicked without idling; the next shown() call runs the looper.
        content.findViewById(R.id.btn_confirm).performClick();
    }

    private void fillHolder() {
        type(R.id.admin_name, "张三");
        type(R.id.id_num, "110101199001011234");
        type(R.id.phone_num, "13800000001");
        click(R.id.send);
        // Waits for send to disable before the test reads the SMS code.
        await(() -> !shown(R.id.send).isEnabled());
    }

    /**
     * A wheel option is picked by clicking the wheel's child at that index.
     */
    private static void pickWheel(View wheel, int index) {
        ((ViewGroup) wheel).getChildAt(index).performClick();
    }

    private void typePayPassword(String digits) {
        View pad = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        for (char c : digits.toCharArray()) {
            // Keys are found by the digit tags PayPasswordView sets, and the sixth click hands the
            // password to its listener.
            pad.findViewWithTag(String.valueOf(c)).performClick();
        }
    }

    // ---- looking ----

    /** The shown view with this id on the screen, or null. */
    private View shown(int id) {
        // Idling first applies any screen change posted by the last action.
        shadowOf(Looper.getMainLooper()).idle();
        View v = view(id);
        // Null covers both a missing view and one that exists but is hidden.
        return v == null || !v.isShown() ? null : v;
    }

    private ListView cardList() {
        return (ListView) shown(R.id.card_list);
    }

    private String text(int id) {
        return ((TextView) shown(id)).getText().toString();
    }

    private void click(int id) {
        click(shown(id));
    }

    private void type(int id, String s) {
        ((EditText) shown(id)).setText(s);
    }

    private static boolean dialogShowing(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        // True only when the latest dialog is open and contains that view, such as the pad's key 0
        // or the message text.
        return d != null && d.isShowing() && d.findViewById(id) != null;
    }

    private static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

}
