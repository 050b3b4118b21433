package com.ralritia.ui;

import android.view.View;

/**
 * Dismisses whatever dialog the fragment currently holds, which is the one most recently shown.
 */
final class DismissDialogListener3 implements View.OnClickListener {
	final RegisterFragment outer;

	DismissDialogListener3(RegisterFragment registerFragment) {
		this.outer = registerFragment;
	}

	@Override
	public void onClick(View v) {
		outer.dialog.dismiss();
	}
}
