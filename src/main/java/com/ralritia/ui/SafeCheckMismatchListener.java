/*
 * Closes the dialog shown when the typed phone differs from the number the code was sent to.
 */
package com.ralritia.ui;

import android.view.View;

final class SafeCheckMismatchListener implements View.OnClickListener {
	final SafeCheckFragment outer;

	SafeCheckMismatchListener(SafeCheckFragment safeCheckFragment) {
		this.outer = safeCheckFragment;
	}

	@Override
	public void onClick(View v) {
		outer.dialog.dismiss();

	}
}
