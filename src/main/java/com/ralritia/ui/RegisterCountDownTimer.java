/*
 * Drives the register screen's send button while the user waits to resend a code. Each tick keeps
 * the button disabled and shows the whole seconds left, and the finish step makes it usable again.
 */
package com.ralritia.ui;

import android.os.CountDownTimer;

final class RegisterCountDownTimer extends CountDownTimer {
	final RegisterFragment outer;

	public RegisterCountDownTimer(RegisterFragment registerFragment,
			long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.outer = registerFragment;
	}

	@Override
	public void onFinish() {
		outer.sendButton.setClickable(true);
		outer.sendButton.setText("重新获取");
		outer.sendButton.setEnabled(true);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		outer.sendButton.setClickable(false);
		outer.sendButton.setEnabled(false);
		// Integer division truncates, so with 59,500 ms left the label reads 59.
		outer.sendButton.setText(millisUntilFinished / 1000 + " 秒后重发");
	}
}
