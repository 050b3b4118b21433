package com.ralritia.ui;

import android.os.CountDownTimer;

/**
 * Same countdown as the registration timer, applied to the get-code button.
 */
final class SafeCheckCountDownTimer extends CountDownTimer {
	final SafeCheckFragment outer;

	public SafeCheckCountDownTimer(SafeCheckFragment safeCheckFragment, long millisInFuture,
			long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.outer = safeCheckFragment;
	}

	@Override
	public void onFinish() {
		outer.getCodeButton.setClickable(true);
		outer.getCodeButton.setText("重新获取");
		outer.getCodeButton.setEnabled(true);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		outer.getCodeButton.setClickable(false);
		outer.getCodeButton.setEnabled(false);
		// The seconds value is truncated: 59999 ms shows as 59.
		outer.getCodeButton.setText(millisUntilFinished / 1000
				+ " 秒后重发");
	}
}
