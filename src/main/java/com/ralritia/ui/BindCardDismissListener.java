/*
 * Dismisses one of two dialogs when clicked. Each constructor fills exactly one of outer and
 * callback and leaves the other null, and onClick picks its branch by testing outer.
 */
package com.ralritia.ui;

import android.view.View;

class BindCardDismissListener implements View.OnClickListener {

	final BindCardCallback outer;
	final ConductBindCardCallback callback;
	
	BindCardDismissListener(BindCardCallback callback) {
		outer = callback;
		this.callback = null;
	}

	BindCardDismissListener(ConductBindCardCallback callback2) {
		outer = null;
		this.callback = callback2;
	}
	
	@Override
	public void onClick(View v) {
		if (outer != null) {
			outer.outer.confirmDialog.dismiss();
		} else {
			callback.owner.dialog.dismiss();
		}
	}
}
