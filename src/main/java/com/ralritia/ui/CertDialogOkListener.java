/*
 * Confirm-button listener for the result dialog shown by CertNumberCallback; it only closes that
 * dialog.
 */
package com.ralritia.ui;

import android.view.View;

class CertDialogOkListener implements View.OnClickListener {

	final CertNumberCallback callback;

	CertDialogOkListener(CertNumberCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		callback.fragment.alertDialog.dismiss(); // 取消对话框
	}

}
