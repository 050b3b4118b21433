/*
 * Click listener that dismisses the dialog held by AddCardFragment, in the same way
 * CardDialogCancelListener does.
 */
package com.ralritia.ui;

import android.view.View;

class CardDialogDismissListener implements View.OnClickListener {

	final AddCardFragment dialogHolder;

	CardDialogDismissListener(AddCardFragment dialogHolder) {
		this.dialogHolder = dialogHolder;
	}

	@Override
	public void onClick(View v) {
		// 隐藏dialog
		dialogHolder.dialog.dismiss();
	}
	
}
