/*
 * Click listener that only closes the dialog held by the given AddCardFragment.
 */
package com.ralritia.ui;

import android.view.View;

class DismissPopupListener implements View.OnClickListener {
	final AddCardFragment owner;

	DismissPopupListener(AddCardFragment fragment) {
		this.owner = fragment;
	}

	public void onClick(View view) {
		owner.dialog.dismiss();
	}
}
