/*
 * Dismisses CheckListFragment's current confirmDialog when the dialog's confirm button is clicked.
 */
package com.ralritia.ui;

import android.view.View;

class CheckListDismissListener implements View.OnClickListener {

	final CheckListFragment outer;
	
	CheckListDismissListener(CheckListFragment fragment) {
		outer = fragment;
	}
	
	@Override
	public void onClick(View v) {
		outer.confirmDialog.dismiss();
	}
}
