/*
 * Drives AddCardFragment's send-code button while a countdown runs. Each tick disables the button
 * and shows the whole seconds left, and when the countdown ends the button is enabled again with a
 * retry label.
 */
package com.ralritia.ui;

import android.os.CountDownTimer;

/**
 * 下发短信验证码定时器
 */
class CodeCountDownTimer extends CountDownTimer {

	final AddCardFragment dialogHolder;

	public CodeCountDownTimer(AddCardFragment dialogHolder,
			long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.dialogHolder = dialogHolder;
	}

	@Override
	public void onFinish() {
		dialogHolder.sendButton.setClickable(true);
		dialogHolder.sendButton.setText("重新获取");
		dialogHolder.sendButton.setEnabled(true);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		dialogHolder.sendButton.setClickable(false);
		dialogHolder.sendButton.setEnabled(false);
		// Integer division drops the fraction, so 59500 ms shows as 59.
		dialogHolder.sendButton.setText(new StringBuilder(String.valueOf(millisUntilFinished / 1000)).append(" 秒后重发").toString());
	}

}
