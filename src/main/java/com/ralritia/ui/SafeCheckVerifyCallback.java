/*
 * Handles the code-check reply. Success opens PasswordResetFragment, passing the fragment's own
 * arguments with the trimmed phone added under mp. A reply routed to onResponse shows the server
 * message in a dialog.
 */
package com.ralritia.ui;

import android.content.Context;

import com.ralritia.api.RequestCallback;
import com.ralritia.api.ResponseInfo;
import com.ralritia.util.DialogHelper;

final class SafeCheckVerifyCallback extends RequestCallback<String> {
	final SafeCheckFragment outer;

	SafeCheckVerifyCallback(SafeCheckFragment safeCheckFragment) {
		this.outer = safeCheckFragment;
	}
	@Override
	public void onFinished(Context context, String result, String message,
			ResponseInfo responseInfo) {
		// Writing into the bundle the fragment received means the reset screen also gets the type
		// value.
		outer.extras.putString("mp", outer.phoneInput.getText().toString().trim());
		outer.addFragment(new PasswordResetFragment(), outer.extras, "PasswordResetFragment");
	}

	@Override
	public void onResponse(Context context, String result, String message,
			ResponseInfo responseInfo) {
		outer.dialog = DialogHelper.createLogoutDialog(outer.getActivity(),
				null, message,
				"确定", new VerifyDismissListener(this));
		outer.dialog.show();
	}

	@Override
	public void onError(Context context, ResponseInfo responseInfo) {
	}
}
