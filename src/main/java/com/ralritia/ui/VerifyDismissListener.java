/*
 * Closes the dialog that SafeCheckVerifyCallback shows for a rejected code, reaching the fragment
 * through the callback.
 */
package com.ralritia.ui;

import android.view.View;

final class VerifyDismissListener implements View.OnClickListener {
	final SafeCheckVerifyCallback outer;

	VerifyDismissListener(SafeCheckVerifyCallback safeCheckVerifyCallback) {
		this.outer = safeCheckVerifyCallback;
	}

	@Override
	public void onClick(View v) {
		outer.outer.dialog.dismiss();

	}
}
