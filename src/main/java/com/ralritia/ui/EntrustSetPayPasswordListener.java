/*
 * Closes EntrustCheckCardFragment's payDialog and sets it to null on either button, and on confirm
 * also forwards the typed password with payMode to showPayPasswordInput.
 */
package com.ralritia.ui;

import com.ralritia.views.PayPasswordView.OnPayListener;

/**
 * Listener for the set-password view. Cancel sends nothing.
 */
class EntrustSetPayPasswordListener implements OnPayListener {

	final EntrustCheckCardFragment owner;
	private final int payMode;

	EntrustSetPayPasswordListener(EntrustCheckCardFragment checkCardFragment2, int payMode) {
		owner = checkCardFragment2;
		this.payMode = payMode;
	}

	@Override
	public void onCancelPay() {
		// payDialog must be non-null here or dismiss throws.
		owner.payDialog.dismiss();
		owner.payDialog = null;
	}

	@Override
	public void onSurePay(String password) {
		// payDialog is cleared so that EntrustPayPasswordStatusCallback's isShowing check skips it
		// later.
		owner.payDialog.dismiss();
		owner.payDialog = null;
		// The field is already null when this call runs.
		owner.showPayPasswordInput(password, payMode);
	}

}
