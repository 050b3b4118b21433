/*
 * Drives the finance tab, whose behaviour depends on the OpenOBHMFlag server flag set before
 * start: "0" loads the ECB platform page into ConductFragment's static web view, and "1" hides
 * that view behind a placeholder image. ecbRequest turns the loaded URL back into its key=value
 * fields by decrypting requestBody with Backend.decryptUrl, so tests compare fields instead of
 * ciphertext. pickProduct plays the page's side: it fetches the loaded URL from the stub and hands
 * the page's first link to the app's WebViewClient. The last test logs a user in with two cards
 * and follows the card choice and the setting of a pay password until the page is reloaded with
 * the chosen card's details.
 */
package com.ralritia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;

import com.ralritia.R;
import com.ralritia.ScreenTest;
import com.ralritia.util.PrefsHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Backend;
import stubserver.CardEndpoints;
import stubserver.State;

/** The finance tab: the OBHM flag (2039), the ECB platform page, a product pick (2015) and the card choice. */
public class ConductTest extends ScreenTest {
    /**
     * Index i holds the id of keypad digit i, used by enter.
     */
    private static final int[] KEYS = {R.id.pay_key_0, R.id.pay_key_1, R.id.pay_key_2, R.id.pay_key_3,
            R.id.pay_key_4, R.id.pay_key_5, R.id.pay_key_6, R.id.pay_key_7, R.id.pay_key_8, R.id.pay_key_9};

    private WebView openFinance(String flag) {
        // The flag has to be on the server before start so the app reads it as it opens.
        servers.state.flags.put("OpenOBHMFlag", flag);
        start();
        openTab(2);
        await(() -> fragment("ConductFragment") != null);
        // The web view is a static field, read only after the fragment exists.
        return ConductFragment.webView;
    }

    private static String loaded(WebView web) {
        return shadowOf(web).getLastLoadedUrl();
    }

    /** The ECB page's request as the platform reads it: requestBody decrypted with the platform key. */
    private static Map<String, String> ecbRequest(String url) throws Exception {
        String prefix = System.getProperty("ralritia.ecb") + "/ecb-platform/ecbcp/login.jsonp?requestBody=";
        // The URL is passed as the assertion message so that a failure shows what was actually
        // loaded.
        assertTrue(url, url.startsWith(prefix));
        Map<String, String> m = new HashMap<>();
        for (String kv : Backend.decryptUrl(url.substring(prefix.length()), "PLATFORM_KEY_PLACEHOLDER").split("&")) {
            // Each pair is split at its first '=', so a value that itself contains '=' stays
            // whole; a pair with no '=' gives indexOf -1 and makes substring throw.
            m.put(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
        }
        return m;
    }

    /** Plays the ECB page: the user taps its product link, which the app's WebViewClient intercepts. */
    private void pickProduct(WebView web) throws Exception {
        await(() -> loaded(web) != null);
        // Takes the first href of the page the stub serves for the loaded URL.
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(HouseTest.fetch(loaded(web)));
        assertTrue(link.find());
        // A true return means the app handled the link itself instead of letting the web view
        // follow it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1)));
    }

    private static Dialog awaitNewDialog(Dialog old) {
        // Waits for a dialog other than the one passed in, because the previous dialog may still
        // be showing while the next one opens.
        await(() -> ShadowDialog.getLatestDialog() != old && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static void enter(Dialog pad, String digits) {
        for (char c : digits.toCharArray()) {
            click(pad.findViewById(KEYS[c - '0']));
        }
    }

    @Test
    public void flag0LoadsTheEcbPage() throws Exception {
        WebView web = openFinance("0");
        await(() -> loaded(web) != null);
        assertEquals(View.VISIBLE, web.getVisibility());
        Map<String, String> q = ecbRequest(loaded(web));
        // tokenId carries the user id, and channelNO is fixed.
        assertEquals(pref("userId"), q.get("tokenId"));
        assertEquals("DFJR01", q.get("channelNO"));
    }

    @Test
    public void flag1ShowsThePlaceholder() {
        WebView web = openFinance("1");
        await(() -> view(R.id.iv_show).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, web.getVisibility());
        // With flag 1 nothing is ever loaded into the web view.
        assertNull(loaded(web));
    }

    @Test
    public void productPickAsGuestOpensLoginRegister() throws Exception {
        pickProduct(openFinance("0"));
        await(() -> fragment("LoginRegistFragment") != null);
        // A guest's pick stores the productId pref and opens login and registration.
        assertEquals("P001", pref("productId"));
    }

    @Test
    public void productPickAsUserWithCardLoadsTheEcbPageWithThatCard() throws Exception {
        WebView web = openFinance("0");
        // The user created at start is changed in place into a logged-in user, with token tk1
        // mapped on the server and stored in prefs.
        State.User u = servers.state.users.get(pref("userId"));
        u.guest = false;
        u.mp = "13800000000";
        u.realName = "张三";
        u.certNo = "310101199001011234";
        servers.state.tokens.put("tk1", u.userId);
        PrefsHelper.putString(activity, "token", "tk1");
        PrefsHelper.putBoolean(activity, "isLogin", true);
        servers.cards.add(u.userId, "招商银行", "2", "4392250000005678");
        // Of the two cards only one is listed for choice, and it is this one, as the cardNO read
        // from the reloaded URL shows; its province and city also reach the request.
        CardEndpoints.Card card = servers.cards.add(u.userId, "工商银行", "1", "6222020000001234");
        card.province = "广东省";
        card.city = "深圳市";
        pickProduct(web);
        await(() -> fragment("ChoiceCardFragment") != null);
        CheckCardFragment choice = (CheckCardFragment) fragment("ChoiceCardFragment");
        await(() -> choice.cardAdapter.getCount() == 1);
        // The first URL is kept so that the reload can be detected as a change.
        String first = loaded(web);
        // The dialog showing before pay is captured so that awaitNewDialog skips it.
        Dialog none = ShadowDialog.getLatestDialog();
        click(view(R.id.btn_pay));
        Dialog set = awaitNewDialog(none);
        // The user has no pay password yet, so two keypads follow, one to enter 135790 and one to
        // repeat it; the server holds it afterwards.
        enter(set, "135790");
        enter(awaitNewDialog(set), "135790");
        await(() -> !loaded(web).equals(first));
        assertEquals("135790", u.payPwd);
        Map<String, String> q = ecbRequest(loaded(web));
        assertEquals(u.userId, q.get("tokenId"));
        assertEquals("6222020000001234", q.get("cardNO"));
        assertEquals("工商银行", q.get("bankName"));
        assertEquals("13800000000", q.get("phone"));
        assertEquals("310101199001011234", q.get("certificateNO"));
        assertEquals("张三", q.get("certificateName"));
        assertEquals("P001", q.get("productId"));
        assertEquals("广东省", q.get("provinceName"));
        assertEquals("深圳市", q.get("cityName"));
        // The choice fragment closes once the page has been reloaded.
        await(() -> fragment("ChoiceCardFragment") == null);
    }
}
