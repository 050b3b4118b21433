/*
 * OK button listener that dismisses the dialog currently held in CheckCardFragment.dialog.
 */
package com.ralritia.ui;

import android.view.View;

class ConductCardDismissListener implements View.OnClickListener {
	final CheckCardFragment owner;

	ConductCardDismissListener(CheckCardFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(View z) {
		owner.dialog.dismiss();
	}
}
