/*
 * Reacts after each edit of RegisterFragment's password field. The before and during callbacks do
 * nothing.
 */
package com.ralritia.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Watches RegisterFragment's password: hides the warning icon once the password is long enough and
 * updates the register button.
 */
final class PasswordTextWatcher implements TextWatcher {
	final RegisterFragment outer;

	PasswordTextWatcher(RegisterFragment registerFragment) {
		this.outer = registerFragment;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The check is more than 7 characters after trimming, so 8 is the minimum. Shorter text
		// leaves the icon as it was and does not show it again.
		if (outer.passwordInput.getText().toString().trim().length() > 7) {
			outer.warningIcon.setVisibility(View.GONE);
		}
		outer.updateRegistButton();
	}
}
