/*
 * Connects the pay-password dialog to the card-details fragment. Both callbacks close and clear
 * payDialog, and only a confirmed password goes on to unbindCard.
 */
package com.ralritia.ui;

import com.ralritia.views.PayPasswordView;

class CardDetailsPayListener implements PayPasswordView.OnPayListener {

	final CardDetailsFragment outer;
	
	CardDetailsPayListener(CardDetailsFragment fragment) {
		outer = fragment;
	}
	
	@Override
	public void onSurePay(String password) {
		outer.payDialog.dismiss();
		outer.payDialog = null;
		outer.unbindCard(password);
	}
	
	@Override
	public void onCancelPay() {
		outer.payDialog.dismiss();
		outer.payDialog = null;
	}
}
