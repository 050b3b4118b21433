/*
 * Click handler that dismisses the dialog held in the given BoxInfoFragment's dialog field.
 */
package com.ralritia.ui;

import android.view.View;

class BoxInfoDialogListener implements View.OnClickListener {

	final BoxInfoFragment outer;
	
	BoxInfoDialogListener(BoxInfoFragment fragment) {
		outer = fragment;
	}
	
	@Override
	public void onClick(final View view) {
		outer.dialog.dismiss();
	}
}
