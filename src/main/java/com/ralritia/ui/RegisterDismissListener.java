/*
 * Closes RegisterFragment's dialog field as it stands at click time. That field must be non-null
 * then.
 */
package com.ralritia.ui;

import android.view.View;

/**
 * Dismisses whatever dialog the fragment currently holds, which is the one most recently shown.
 */
final class RegisterDismissListener implements View.OnClickListener {
	final RegisterFragment outer;

	RegisterDismissListener(RegisterFragment registerFragment) {
		this.outer = registerFragment;
	}

	@Override
	public void onClick(View v) {
		outer.dialog.dismiss();
	}
}
