/*
 * Password listener for CheckCardFragment's set-password dialog; both buttons close and clear
 * payPasswordDialog.
 */
package com.ralritia.ui;

import com.ralritia.views.PayPasswordView.OnPayListener;

class ConductSetPayPasswordListener implements OnPayListener {
	final CheckCardFragment owner;
	private final int position;

	ConductSetPayPasswordListener(CheckCardFragment fragment, int index) {
		owner = fragment;
		position = index;
	}

	@Override
	public void onCancelPay() {
		owner.payPasswordDialog.dismiss();
		owner.payPasswordDialog = null;
	}

	@Override
	public void onSurePay(String password) {
		owner.payPasswordDialog.dismiss();
		owner.payPasswordDialog = null;
		// The new password and the position go to showPayPasswordInput after the dialog is gone.
		owner.showPayPasswordInput(password, position);
	}
}
