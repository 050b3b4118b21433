/*
 * Handles the dialog for setting a new pay password. Both buttons close and clear payDialog, and a
 * confirmed password is sent through loadPayPassword with the stored index and with the amount
 * hidden.
 */
package com.ralritia.ui;

import com.ralritia.views.PayPasswordView;

class SetPayPasswordListener implements PayPasswordView.OnPayListener {

	final CheckListFragment outer;
	
	private final int index;
	
	SetPayPasswordListener(CheckListFragment fragment, int index) {
		outer = fragment;
		this.index = index;
	}
	
	@Override
	public void onSurePay(String password) {
		outer.payDialog.dismiss();
		outer.payDialog = null;
		outer.loadPayPassword(password, index, false);
	}
	
	@Override
	public void onCancelPay() {
		outer.payDialog.dismiss();
		outer.payDialog = null;
	}
}
