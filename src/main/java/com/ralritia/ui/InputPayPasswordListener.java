/*
 * Handles the dialog for entering an existing pay password. Either button closes and clears
 * payDialog, and a confirmed password is verified through bindCardPay, with the stored index
 * passed as the action code.
 */
package com.ralritia.ui;

import com.ralritia.views.PayPasswordView;

class InputPayPasswordListener implements PayPasswordView.OnPayListener {

	final CheckListFragment outer;
	
	private final int index;
	
	InputPayPasswordListener(CheckListFragment fragment, int index) {
		outer = fragment;
		this.index = index;
	}
	
	@Override
	public void onSurePay(String password) {
		outer.payDialog.dismiss();
		outer.payDialog = null;
		outer.bindCardPay(password, index);
	}
	
	@Override
	public void onCancelPay() {
		outer.payDialog.dismiss();
		outer.payDialog = null;
	}

}
