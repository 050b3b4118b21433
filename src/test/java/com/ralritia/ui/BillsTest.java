/*
 * Drives the bill screens of tab 3 through Robolectric against the stub servers. Each test first
 * seeds server state, then clicks through fragments that it finds by their tags. openBillList is
 * the common start: it builds a logged-in user whose token sits both in the server's token map and
 * in the app's prefs, adds one card and the requested bill accounts, and waits for the list to
 * finish loading. Pay passwords go through the keypad dialog, whose digit keys are picked by
 * index. Afterwards the server-side flags (paid, signed, payPwd, the plan's card) are read back to
 * prove what the app actually sent.
 */
package com.ralritia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ertanhydro.zxing.CaptureActivity;
import com.ralritia.R;
import com.ralritia.ScreenTest;
import com.ralritia.util.PrefsHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stubserver.State;

/** Tab 3: bills bound, listed, paid behind the pay password, unbound; direct debit signed and cancelled. */
public class BillsTest extends ScreenTest {
    /**
     * Set by openBillList and used afterwards to read this user's bills, cards and plans from the
     * stub server, so it is only meaningful once openBillList has run.
     */
    private String userId;

    /** Starts the app as a logged-in user with a debit card and pay password 123456, on the bill list. */
    private void openBillList(String... accounts) {
        // The prefs below are written through activity, so start() has to run before them.
        start();
        State.User u = servers.state.newUser();
        u.guest = false;
        u.mp = "13800000001";
        u.payPwd = "123456";
        u.realName = "张三";
        u.certNo = "110101199001011234";
        userId = u.userId;
        // The token is mapped to the user id on the server so that requests carrying it resolve to
        // this user, and the same token goes into prefs together with isLogin.
        String token = servers.state.newToken();
        servers.state.tokens.put(token, userId);
        PrefsHelper.putString(activity, "userId", userId);
        PrefsHelper.putString(activity, "token", token);
        PrefsHelper.putBoolean(activity, "isLogin", true);
        // Exactly one card is added, which is why the card lists in later tests wait for a single
        // row.
        servers.cards.add(userId, "示例银行", "1", "6222000011112222");
        // Each argument is an account bound to the user in the stub; with no arguments the list
        // opens empty.
        for (String a : accounts) {
            servers.bills.of(userId).add(a);
        }
        openTab(3);
        click(view(R.id.tv_pay));
        // Rows are only counted reliably once the progress view has gone, so waiting for the
        // fragment alone is not enough.
        await(() -> shown("PayListFragment") && view(R.id.register_progress).getVisibility() != View.VISIBLE);
    }

    /**
     * A fragment that still exists but is hidden, for example one kept on the back stack, counts
     * as not shown.
     */
    private boolean shown(String tag) {
        return fragment(tag) != null && fragment(tag).isVisible();
    }

    private int rows(int listId) {
        // Counts adapter items rather than laid-out child views, so rows scrolled off or not yet
        // drawn still count.
        return ((ListView) view(listId)).getAdapter().getCount();
    }

    private void typePayPassword(String digits) {
        // Waiting for pay_key_0 inside the latest dialog makes sure the keypad itself is up and
        // not some earlier dialog that is still showing.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.pay_key_0) != null);
        Dialog pad = ShadowDialog.getLatestDialog();
        int[] keys = {R.id.pay_key_0, R.id.pay_key_1, R.id.pay_key_2, R.id.pay_key_3, R.id.pay_key_4,
                R.id.pay_key_5, R.id.pay_key_6, R.id.pay_key_7, R.id.pay_key_8, R.id.pay_key_9};
        for (char c : digits.toCharArray()) {
            // The character minus '0' gives the key index, so '5' maps to keys[5], which is
            // R.id.pay_key_5; any non-digit would index out of range.
            click(pad.findViewById(keys[c - '0']));
        }
    }

    private Dialog awaitDialogWith(int id) {
        // Dialog kinds are told apart by a view id that only that kind contains, and the dialog is
        // returned once it is showing.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void bindABillByCodeAndSeeItListed() {
        openBillList();
        // A fresh user starts with no bound bills.
        assertEquals(0, rows(R.id.mylistview));
        click(view(R.id.add_list));
        click(view(R.id.notice_info));
        assertTrue(((TextView) view(R.id.notice)).getText().toString().startsWith("示例公司用户服务协议"));
        click(view(R.id.iv_back));
        ((TextView) view(R.id.cert_num)).setText("20240001");
        click(view(R.id.next));
        // Binding 20240001 yields two rows, the two bills the stub holds for that account; other
        // tests use bills.get(1) of the same account.
        await(() -> shown("PayListFragment") && rows(R.id.mylistview) == 2);
        assertEquals("200.00", ((TextView) view(R.id.total_price)).getText().toString());
        assertTrue(servers.bills.of(userId).contains("20240001"));
    }

    @Test
    public void bindABillByScanningItsBarCode() {
        openBillList();
        click(view(R.id.add_list));
        click(view(R.id.camera));
        // The app started the scanner for a result, and the test builds that CaptureActivity from
        // the very same intent.
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        // The scanner's content root holds a form whose child 1 is the code field and child 2 the
        // submit button.
        ViewGroup form = (ViewGroup) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
        ((TextView) form.getChildAt(1)).setText("100220240600001");
        click(form.getChildAt(2));
        // The scanner's result has to be handed back to the app by hand.
        shadowOf(activity).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertEquals("100220240600001", ((TextView) view(R.id.cert_num)).getText().toString());
        click(view(R.id.next));
        await(() -> shown("PayListFragment") && rows(R.id.mylistview) == 1);
        // The stub resolves the scanned bar code to account 20240002, and that is the account that
        // ends up bound, not the scanned text.
        assertTrue(servers.bills.of(userId).contains("20240002"));
    }

    @Test
    public void payTwoBillsUnder500AndSeeThemGone() {
        openBillList("20240001");
        // btn_pay on the list opens CheckListFragment, and btn_pay there pays with the single
        // card; below 500 no keypad appears.
        click(view(R.id.btn_pay));
        await(() -> shown("CheckListFragment") && rows(R.id.card_list) == 1);
        click(view(R.id.btn_pay));
        await(() -> shown("PayResultFragment"));
        assertEquals("支付成功", ((TextView) view(R.id.result)).getText().toString());
        click(view(R.id.sure));
        await(() -> shown("PayListFragment") && view(R.id.register_progress).getVisibility() != View.VISIBLE);
        assertEquals(0, rows(R.id.mylistview));
        // Every bill of the account is marked paid on the server, which is why the reloaded list
        // is empty.
        assertTrue(servers.bills.accounts.get("20240001").bills.stream().allMatch(b -> b.paid));
    }

    @Test
    public void over500AWrongPayPasswordIsRefusedAndTheRightOnePays() {
        openBillList("20240002");
        click(view(R.id.btn_pay));
        await(() -> shown("CheckListFragment") && rows(R.id.card_list) == 1);
        click(view(R.id.btn_pay));
        // Account 20240002 is over 500, so paying asks for the pay password; 111111 does not match
        // the user's 123456.
        typePayPassword("111111");
        Dialog refused = awaitDialogWith(R.id.tv_content_logout);
        assertEquals("支付密码错误", ((TextView) refused.findViewById(R.id.tv_content_logout)).getText().toString());
        click(refused.findViewById(R.id.btn_ensure_logout));
        // The refusal leaves the bill unpaid on the server, and the test stays on
        // CheckListFragment to try again.
        assertFalse(servers.bills.accounts.get("20240002").bills.get(0).paid);
        click(view(R.id.btn_pay));
        typePayPassword("123456");
        await(() -> shown("PayResultFragment"));
        assertTrue(servers.bills.accounts.get("20240002").bills.get(0).paid);
    }

    @Test
    public void withoutAPayPasswordAddingACardSetsOneFirst() {
        openBillList("20240001");
        // The password is cleared only after the list has loaded, so the app finds out while
        // adding a card.
        servers.state.user(userId).payPwd = null;
        click(view(R.id.btn_pay));
        await(() -> shown("CheckListFragment") && rows(R.id.card_list) == 1);
        click(view(R.id.add_card));
        typePayPassword("654321");
        // The server already holds the new password after the first entry; the second entry on the
        // next keypad then leads to BindCardFragment.
        await(() -> "654321".equals(servers.state.user(userId).payPwd));
        typePayPassword("654321");
        await(() -> shown("BindCardFragment"));
    }

    @Test
    public void aBillPaidMeanwhileShowsTheFailureWithTheServersMessage() {
        openBillList("20240001");
        click(view(R.id.btn_pay));
        await(() -> shown("CheckListFragment") && rows(R.id.card_list) == 1);
        // Bill 1 is marked paid on the server after the check list has loaded, so the payment the
        // app sends includes a bill that is already paid.
        servers.bills.accounts.get("20240001").bills.get(1).paid = true;
        click(view(R.id.btn_pay));
        await(() -> shown("PayResultFragment"));
        assertEquals("支付失败", ((TextView) view(R.id.result)).getText().toString());
        assertEquals("账单不存在或已缴费", ((TextView) view(R.id.result_erro_msg)).getText().toString());
        // The refusal covers the whole payment, so bill 0 stays unpaid as well.
        assertFalse(servers.bills.accounts.get("20240001").bills.get(0).paid);
    }

    @Test
    public void swipeARowToUnbindItsBill() {
        openBillList("20240002");
        ListView list = view(R.id.mylistview);
        // The row must be laid out with a height before its middle y can be computed.
        await(() -> list.getChildCount() == 1 && list.getChildAt(0).getHeight() > 0);
        View row = list.getChildAt(0);
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A drag along the row's middle from x=600 through 500 to 300, released at 300, which is a
        // 300-pixel swipe to the left; every event uses the same time t as both down time and
        // event time.
        for (float[] e : new float[][] {{MotionEvent.ACTION_DOWN, 600}, {MotionEvent.ACTION_MOVE, 500},
                {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_UP, 300}}) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) e[0], e[1], y, 0));
        }
        // the row's second child is the swipe menu, its one item the delete icon
        await(() -> ((ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(1)).getChildAt(0).isShown());
        click(((ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(1)).getChildAt(0));
        // Unbinding needs a confirmation in a dialog that carries btn_ensure_logout.
        click(awaitDialogWith(R.id.btn_ensure_logout).findViewById(R.id.btn_ensure_logout));
        // Both the server binding and the adapter must be empty.
        await(() -> servers.bills.of(userId).isEmpty() && rows(R.id.mylistview) == 0);
    }

    @Test
    public void signADirectDebitAndCancelIt() {
        openBillList("20240001");
        click(view(R.id.entrust));
        // With nothing signed, the account appears once in the unsigned list.
        await(() -> shown("EntrustInfoFragment") && rows(R.id.disentrust_list) == 1);
        ListView unsigned = view(R.id.disentrust_list);
        click(unsigned.getChildAt(0).findViewById(R.id.entrust_btn));
        await(() -> shown("EntrustFragment")
                && "110101199001011234".equals(((TextView) view(R.id.user_id)).getText().toString()));
        // Confirming stays disabled until a card has been chosen.
        assertFalse(view(R.id.sure).isEnabled());
        click(view(R.id.add_card));
        await(() -> shown("EntrustBillsCards") && rows(R.id.card_list) == 1);
        click(view(R.id.btn_pay));
        // Choosing the card in EntrustBillsCards asks for the pay password before returning to
        // EntrustFragment.
        typePayPassword("123456");
        await(() -> shown("EntrustFragment") && view(R.id.sure).isEnabled());
        click(view(R.id.sure));
        Dialog done = awaitDialogWith(R.id.tv_content_two);
        assertEquals("签约代扣成功，将于下月生效", ((TextView) done.findViewById(R.id.tv_content_two)).getText().toString());
        // The signed plan on the server records the chosen card's number.
        assertEquals("6222000011112222", servers.bills.plan(userId, "20240001").cardNo);
        click(done.findViewById(R.id.btn_ensure_logout));
        // After signing, the account moves from the unsigned list to the signed one.
        await(() -> shown("EntrustInfoFragment") && rows(R.id.entrust_list) == 1 && rows(R.id.disentrust_list) == 0);
        ListView signed = view(R.id.entrust_list);
        click(signed.getChildAt(0).findViewById(R.id.disentrust_btn));
        click(awaitDialogWith(R.id.tv_content_one).findViewById(R.id.btn_ensure_logout));
        // Cancelling clears signed on the server plan and puts the row back in the unsigned list.
        await(() -> !servers.bills.plan(userId, "20240001").signed && rows(R.id.disentrust_list) == 1);
    }
}
