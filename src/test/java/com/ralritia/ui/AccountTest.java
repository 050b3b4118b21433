/*
 * Drives the account screens of tab 4 against the replacement servers. The tests seed the servers'
 * state with registered users and tokens, and they inspect its SMS outbox, request log and
 * verified phones. Helpers open login/register as a guest, start as a logged-in user by writing
 * prefs before launch, type into fields, and read the latest dialog's text. Each test follows one
 * path and asserts both what the screen shows and what the server recorded.
 */
package com.ralritia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ralritia.R;
import com.ralritia.ScreenTest;
import com.ralritia.util.PrefsHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.State;

/** Tab 4: login, registration, the forgotten login password, my info, settings and logout. */
public class AccountTest extends ScreenTest {

    private State.User registered(String mp, String pwd) {
        // The user is created directly in server state, so logging in works without going through
        // registration.
        State.User u = servers.state.newUser();
        u.guest = false;
        u.mp = mp;
        u.loginPwd = pwd;
        return u;
    }

    /** A guest reaches login/register through settings, account safety (2015 says 临时用户). */
    private void openLoginRegist() {
        start();
        openTab(4);
        click(view(R.id.seven));
        click(view(R.id.account_safe));
        click(view(R.id.login_password_reset));
        await(() -> fragment("LoginRegistFragment") != null && fragment("LoginRegistFragment").isVisible());
    }

    /** Starts as a user who logged in before, and opens my info from the user center. */
    private State.User startLoggedInAndOpenMyInfo() {
        State.User u = registered("13912345678", "secret123");
        // The token is registered with the server and written to prefs before start(), so
        // MainActivity reads a logged-in user on launch.
        String token = servers.state.newToken();
        servers.state.tokens.put(token, u.userId);
        Context c = RuntimeEnvironment.getApplication();
        PrefsHelper.putBoolean(c, "isFirstIn", false);
        PrefsHelper.putBoolean(c, "isLogin", true);
        PrefsHelper.putString(c, "userId", u.userId);
        PrefsHelper.putString(c, "token", token);
        start();
        openTab(4);
        click(view(R.id.four));
        return u;
    }

    private void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns null when no dialog has opened yet or the latest one is closed, which lets await
        // poll for a dialog to appear.
        return d != null && d.isShowing() ? ((TextView) d.findViewById(R.id.tv_content_logout)).getText().toString() : null;
    }

    private void logIn(String mp, String pwd) {
        // The login button is clicked twice: once to reach the login form, and again to submit
        // after the fields are filled. view() finds the button on the newest screen each time.
        click(view(R.id.login));
        type(R.id.edit_phone, mp);
        type(R.id.edit_password, pwd);
        click(view(R.id.login));
    }

    /** Opens registration, asks for a code for that phone and types the code the server sent. */
    private void registrationWithTheSentCode(String mp) {
        openLoginRegist();
        click(view(R.id.regist));
        type(R.id.login_name, mp);
        click(view(R.id.send));
        // Waiting for the send button to disable comes before reading the code from server state.
        await(() -> !view(R.id.send).isEnabled());
        type(R.id.code, servers.state.lastSms(mp, "1"));
    }

    @Test
    public void registerANewPhoneWithTheSentCodeThenLogInWithIt() {
        registrationWithTheSentCode("13812345678");
        String guest = pref("userId");
        // The register button stays disabled until a password is typed.
        assertFalse(view(R.id.regist).isEnabled());
        type(R.id.login_password, "secret123");
        assertTrue(view(R.id.regist).isEnabled());
        click(view(R.id.regist));
        await(() -> fragment("LoginFragment") != null && fragment("LoginFragment").isVisible());
        State.User u = servers.state.byPhone("13812345678");
        // Registration keeps the guest's userId, so the guest account becomes the registered one.
        assertEquals(guest, u.userId);
        logIn("13812345678", "secret123");
        await(() -> !pref("token").isEmpty() && fragment("SettingFragment").isVisible());
        assertEquals(u.userId, servers.state.tokens.get(pref("token")));
        assertEquals("13812345678", pref("mp"));
        assertEquals("000000", u.channelId);
    }

    @Test
    public void leavingRegistrationBeforeItsReplyStaysOnTheScreenBelow() {
        registrationWithTheSentCode("13812345678");
        type(R.id.login_password, "secret123");
        // performClick is called without idling, and back follows at once, so the reply arrives
        // after the screen has been left.
        view(R.id.regist).performClick();
        activity.onBackPressed(); // before the reply
        // The server still creates the user. settle then gives any late navigation time to happen,
        // and none must.
        await(() -> servers.state.byPhone("13812345678") != null);
        settle();
        assertTrue(fragment("LoginRegistFragment").isVisible());
        assertNull(fragment("LoginFragment"));
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() {
        registered("13812345678", "secret123");
        openLoginRegist();
        logIn("13812345678", "wrong1234");
        await(() -> dialogText() != null);
        assertEquals("手机号或密码错误", dialogText());
        // A refused login stores no token.
        assertEquals("", pref("token"));
    }

    @Test
    public void badlyFormedPhoneIsRefusedBeforeAnyRequest() {
        openLoginRegist();
        click(view(R.id.regist));
        type(R.id.login_name, "12345678901");
        click(view(R.id.send));
        settle();
        assertEquals("请输入正确的手机号", dialogText());
        // Both checks show the phone was refused on the device: no SMS was queued and no code
        // request was logged.
        assertTrue(servers.state.smsOutbox.isEmpty());
        assertFalse(servers.state.log.toString().contains("getMPRegCode"));
    }

    /** Forgot password: the code sent for a login-password reset, typed into the check screen. */
    private void requestResetCode(String phone) {
        openLoginRegist();
        click(view(R.id.login));
        click(view(R.id.forget));
        type(R.id.login_name, phone);
        click(view(R.id.getcode));
        // The test waits on the loginName pref rather than on a view; the phone appears there once
        // the code has been requested.
        await(() -> phone.equals(pref("loginName")));
        type(R.id.et_code, servers.state.lastSms(phone, "2"));
    }

    @Test
    public void forgottenLoginPasswordIsResetAndTheNewOneLogsIn() {
        State.User u = registered("13912345678", "oldpass11");
        requestResetCode("13912345678");
        click(view(R.id.next));
        await(() -> fragment("PasswordResetFragment") != null && fragment("PasswordResetFragment").isVisible());
        type(R.id.new_password, "newpass22");
        click(view(R.id.next));
        await(() -> dialogText() != null);
        assertEquals("修改成功", dialogText());
        // Confirming the success dialog returns to login/register.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ensure_logout));
        await(() -> fragment("LoginRegistFragment").isVisible());
        logIn("13912345678", "newpass22");
        await(() -> !pref("token").isEmpty());
        assertEquals(u.userId, pref("userId"));
    }

    @Test
    public void phoneOtherThanTheOneTheCodeWentToIsRefused() {
        registered("13912345678", "oldpass11");
        requestResetCode("13912345678");
        // The phone is changed after the code went to the original one.
        type(R.id.login_name, "13912345670");
        click(view(R.id.next));
        settle();
        assertEquals("您输入的手机号与之前获取验证码的手机号不相符，请重新输入。", dialogText());
        // The mismatch is refused on the device: nothing was verified and no verification request
        // reached the log.
        assertTrue(servers.state.verified.isEmpty());
        assertFalse(servers.state.log.toString().contains("verifyMPRegCode"));
    }

    @Test
    public void myInfoShowsTheMaskedPhone() {
        startLoggedInAndOpenMyInfo();
        // The phone shows masked, with the first three and last three digits around five stars,
        // while the account id shows it whole.
        await(() -> "139*****678".equals(((TextView) view(R.id.phone_number)).getText().toString()));
        assertEquals("13912345678", ((TextView) view(R.id.account_id)).getText().toString());
    }

    @Test
    public void settingsSwitchesAreStored() {
        start();
        openTab(4);
        click(view(R.id.seven));
        CheckBox sound = view(R.id.sound_on_off);
        // Sound starts checked when nothing is stored.
        assertTrue(sound.isChecked());
        click(sound);
        assertFalse(PrefsHelper.getBoolean(activity, "sound_on_off"));
        // Only the switch that was tapped changes.
        assertTrue(PrefsHelper.getBoolean(activity, "vibrator_on_off"));
        click(view(R.id.back));
        // Leaving and reopening settings shows the stored value, not the default.
        click(view(R.id.seven));
        assertFalse(((CheckBox) view(R.id.sound_on_off)).isChecked());
    }

    @Test
    public void logoutClearsTheLogin() {
        startLoggedInAndOpenMyInfo();
        click(view(R.id.logout));
        // The confirm button sits in a popup window, reached through the application's latest
        // popup.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item_popupwindows_sure));
        assertFalse(PrefsHelper.getBoolean(activity, "isLogin"));
        assertEquals("", pref("token"));
        // With the login cleared, my info leads to login/register instead.
        openTab(4);
        click(view(R.id.four));
        await(() -> fragment("LoginRegistFragment") != null && fragment("LoginRegistFragment").isVisible());
    }
}
