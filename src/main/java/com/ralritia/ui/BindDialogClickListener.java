/*
 * Handles clicks on the buttons of the bind confirmation dialog. It closes the fragment's dialog
 * first and then acts on the clicked view's tag.
 */
package com.ralritia.ui;

import android.view.View;

class BindDialogClickListener implements View.OnClickListener {
	final RemoteControlPopup owner;

	BindDialogClickListener(RemoteControlPopup popup) {
		this.owner = popup;
	}

	public void onClick(View v) {
		if ((owner.owner.dialog != null) && (owner.owner.dialog.isShowing())) {
			owner.owner.dialog.dismiss();
		}

		// The tag must be an Integer. Any value other than 1 or 2 only dismisses the dialog.
		switch (((Integer) v.getTag())) {
		case 1:
			owner.owner.dialog.dismiss();
			owner.owner.resetTimeout();
			return;
		case 2:
			owner.owner.stbPopup.dismiss();
			owner.owner.startCaptureActivity();
			return;
		default:
			return;
		}
	}
}
