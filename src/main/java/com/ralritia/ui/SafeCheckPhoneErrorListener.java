/*
 * Closes the dialog that SafeCheckFragment shows when the phone number fails the format check.
 */
package com.ralritia.ui;

import android.view.View;

final class SafeCheckPhoneErrorListener implements View.OnClickListener {
	 final SafeCheckFragment outer;

	SafeCheckPhoneErrorListener(SafeCheckFragment safeCheckFragment) {
		this.outer = safeCheckFragment;
	}

	@Override
	public void onClick(View v) {
		outer.dialog.dismiss();
	}
}
