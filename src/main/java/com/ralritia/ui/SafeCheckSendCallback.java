/*
 * Handles the code-request reply for the verification screen. Success starts the resend countdown,
 * marks the code as sent and saves the number for the later match check. A reply routed to
 * onResponse shows the server message in a dialog.
 */
package com.ralritia.ui;

import android.content.Context;

import com.ralritia.api.RequestCallback;
import com.ralritia.api.ResponseInfo;
import com.ralritia.model.SmsCodeResult;
import com.ralritia.util.DialogHelper;
import com.ralritia.util.PrefsHelper;

final class SafeCheckSendCallback extends RequestCallback<SmsCodeResult> {
	final SafeCheckFragment outer;

	SafeCheckSendCallback(SafeCheckFragment safeCheckFragment) {
		this.outer = safeCheckFragment;
	}

	@Override
	public void onFinished(Context context, SmsCodeResult result,
			String message, ResponseInfo responseInfo) {
		outer.countDownTimer.start();
		outer.codeSent = true;
		// Saved under loginName, the key the next button compares the typed phone against.
		PrefsHelper.putString(outer.getActivity(), "loginName",
				outer.phoneNumber);
	}

	@Override
	public void onResponse(Context context, SmsCodeResult result,
			String message, ResponseInfo responseInfo) {
		outer.dialog = DialogHelper.createLogoutDialog(outer.getActivity(),
				null, message,
				"确定", new SendDismissListener(this));
		outer.dialog.show();
	}

	@Override
	public void onError(Context context, ResponseInfo responseInfo) {
	}
}
