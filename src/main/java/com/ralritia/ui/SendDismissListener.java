/*
 * Closes the dialog that SafeCheckSendCallback shows for a rejected code request, reaching the
 * fragment through the callback.
 */
package com.ralritia.ui;

import android.view.View;

final class SendDismissListener implements View.OnClickListener {
	final SafeCheckSendCallback outer;

	SendDismissListener(SafeCheckSendCallback safeCheckSendCallback) {
		this.outer = safeCheckSendCallback;
	}

	@Override
	public void onClick(View v) {
		outer.outer.dialog.dismiss();
	}
}
