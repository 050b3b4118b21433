/*
 * Closes the sign-up success dialog, then pops the EntrustFragment off the back stack, returning
 * to the screen before it.
 */
package com.ralritia.ui;

import android.view.View;
import android.view.View.OnClickListener;

class EntrustSuccessListener implements OnClickListener {

	final EntrustSignCallback owner;

	EntrustSuccessListener(EntrustSignCallback entrustSignCallback) {
		owner = entrustSignCallback;
	}

	@Override
	public void onClick(View v) {
		owner.owner.dialog.dismiss();
		owner.owner.popBackStack();
	}

}
