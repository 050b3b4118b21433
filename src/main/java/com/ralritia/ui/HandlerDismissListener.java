/*
 * Closes the registration-failure dialog that RegisterHandler shows, reaching the fragment's
 * dialog field through the handler's outer reference.
 */
package com.ralritia.ui;

import android.view.View;

final class HandlerDismissListener implements View.OnClickListener {
	final RegisterHandler outer;

	HandlerDismissListener(RegisterHandler registerHandler) {
		this.outer = registerHandler;
	}

	@Override
	public void onClick(View v) {

		outer.outer.dialog.dismiss();

	}
}
