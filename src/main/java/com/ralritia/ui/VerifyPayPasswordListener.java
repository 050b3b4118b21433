/*
 * Reacts to the pay password view. Both cancel and confirm close owner.payDialog and set it to
 * null. Confirm then sends the password and the stored payMode to submitPayPassword.
 */
package com.ralritia.ui;

import com.ralritia.views.PayPasswordView.OnPayListener;

class VerifyPayPasswordListener implements OnPayListener {

	final EntrustCheckCardFragment owner;
	private final int payMode;

	VerifyPayPasswordListener(EntrustCheckCardFragment checkCardFragment2, int payMode) {
		owner = checkCardFragment2;
		this.payMode = payMode;
	}

	@Override
	public void onCancelPay() {
		owner.payDialog.dismiss();
		owner.payDialog = null;
	}

	@Override
	public void onSurePay(String payPassword) {
		owner.payDialog.dismiss();
		// The dialog is cleared before submitting, so owner.payDialog does not keep a closed
		// dialog while the request runs.
		owner.payDialog = null;
		owner.submitPayPassword(payPassword, payMode);
	}

}
