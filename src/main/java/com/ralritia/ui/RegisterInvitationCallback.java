/*
 * Decides from the server's reply whether the register screen shows its invitation code row.
 */
package com.ralritia.ui;

import android.content.Context;
import android.view.View;

import com.ralritia.api.RequestCallback;
import com.ralritia.api.ResponseInfo;

final class RegisterInvitationCallback extends RequestCallback<String> {
	final RegisterFragment outer;

	RegisterInvitationCallback(RegisterFragment registerFragment) {
		this.outer = registerFragment;
	}

	@Override
	public void onFinished(Context context, String result, String message,
			ResponseInfo responseInfo) {
		// A result of "0" shows the row and any other value hides it; onResponse and onError leave
		// the row as the layout set it.
		if (result.equals("0")) {
			outer.invitationLayout.setVisibility(View.VISIBLE);
		} else {
			outer.invitationLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResponse(Context context, String result, String message,
			ResponseInfo responseInfo) {
	}

	@Override
	public void onError(Context context, ResponseInfo responseInfo) {
	}
}
