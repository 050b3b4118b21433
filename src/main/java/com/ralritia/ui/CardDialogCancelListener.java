/*
 * Click listener that dismisses AddCardFragment's dialog; the dialog must already exist when the
 * click arrives.
 */
package com.ralritia.ui;

import android.view.View;

class CardDialogCancelListener implements View.OnClickListener {

	final AddCardFragment dialogHolder;

	CardDialogCancelListener(AddCardFragment dialogHolder) {
		this.dialogHolder = dialogHolder;
	}

	@Override
	public void onClick(View v) {
		// 隐藏dialog
		dialogHolder.dialog.dismiss();
	}

}
