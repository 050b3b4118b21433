/*
 * Handles the register screen's code-request reply. Success starts the 60-second countdown and
 * sets codeSent, which updateRegistButton requires; onResponse and onError leave the screen
 * unchanged.
 */
package com.ralritia.ui;

import android.content.Context;

import com.ralritia.api.RequestCallback;
import com.ralritia.api.ResponseInfo;
import com.ralritia.model.SmsCodeResult;

final class SendCodeCallback extends RequestCallback<SmsCodeResult> {
	final RegisterFragment outer;

	SendCodeCallback(RegisterFragment registerFragment) {
		this.outer = registerFragment;
	}

	@Override
	public void onFinished(Context context, SmsCodeResult result,
			String message, ResponseInfo responseInfo) {
		outer.countDownTimer.start();
		outer.codeSent = true;

	}

	@Override
	public void onResponse(Context context, SmsCodeResult result,
			String message, ResponseInfo responseInfo) {
	}

	@Override
	public void onError(Context context, ResponseInfo responseInfo) {
	}
}
