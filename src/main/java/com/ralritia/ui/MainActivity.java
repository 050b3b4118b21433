/*
 * Runs the startup sequence and then hosts the home screen. onCreate asks for a version check.
 * VersionCheckCallback then either calls loadUserInfo or shows a message. loadUserInfo registers a
 * guest or reads the saved id, and fetchAccessToken uploads device info and, when userId is known,
 * queries the invitation flag, whose reply may open the invite dialog. The callbacks keep a
 * reference to this activity and write its dialog and userId fields directly.
 */
package com.ralritia.ui;

import java.util.UUID;

import android.app.Dialog;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import com.ralritia.R;
import com.ralritia.api.ApiClient;
import com.ralritia.util.PrefsHelper;

/**
 * 启动页与主界面的宿主：检查版本，注册游客，获取访问令牌，然后显示首页
 */
public class MainActivity extends FragmentActivity {

	/** The push notice broadcast that NotificationReceiver shows (extra "notificationArrive"). */
	public static final String ACTION_NOTIFICATION = "com.ralritia.action.NOTIFICATION";

	/**
	 * Shared by the version message and the invite dialog. Each replaces it, and
	 * InviteDialogListener reads the code box from whatever it holds.
	 */
	Dialog dialog;
	String userId;
	boolean backPressed;
	final MainHandler splashHandler = new MainHandler(this);
	private final Handler flagHandler = new FlagResetHandler(this);
	private final NotificationReceiver notificationReceiver = new NotificationReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		// Created once and kept in preferences, so the id stays the same on later launches.
		if (TextUtils.isEmpty(PrefsHelper.getString(this, "deviceId"))) {
			PrefsHelper.putString(this, "deviceId", UUID.randomUUID().toString());
		}
		registerReceiver(notificationReceiver, new IntentFilter(ACTION_NOTIFICATION));
		ApiClient.checkAppVersion(this, "1.0", new VersionCheckCallback(this));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(notificationReceiver);
		splashHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/** 首次启动注册游客，之后使用保存的用户 */
	void loadUserInfo() {
		if (PrefsHelper.getBoolean(this, "isFirstIn")) {
			ApiClient.registerGuest(this, new GuestRegisterCallback(this));
		} else {
			userId = PrefsHelper.getString(this, "userId");
			fetchAccessToken();
		}
	}

	void fetchAccessToken() {
		ApiClient.uploadDeviceInfo(this, new TokenSaveCallback(this));
		if (!TextUtils.isEmpty(userId)) {
			ApiClient.queryInvitationFlag(this, userId, new InvitationFlagCallback(this));
		}
	}

	void initHome() {
		findViewById(R.id.splash).setVisibility(android.view.View.GONE);
		getSupportFragmentManager().beginTransaction()
				.add(R.id.fragment_container, new HomeFragment(), "HomeFragment")
				.commitAllowingStateLoss();
	}

	/** 邀请码对话框 */
	void showInviteDialog() {
		dialog = com.ralritia.util.DialogHelper.createInviteDialog(this, null, null, "退出", "确定",
				new InviteDialogListener(this));
		dialog.show();
	}

	void submitInviteCode(String code) {
		ApiClient.checkInvitation(this, userId, code, new InviteCodeCallback(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handled here only when the back stack is empty. The first press sets backPressed, shows
		// the toast and posts a message to flagHandler after 2000 ms. A press while backPressed is
		// still true finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK && getSupportFragmentManager().getBackStackEntryCount() == 0) {
			if (backPressed) {
				finish();
			} else {
				backPressed = true;
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				flagHandler.sendEmptyMessageDelayed(0, 2000);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
