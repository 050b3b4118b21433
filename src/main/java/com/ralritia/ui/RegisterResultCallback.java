/*
 * Passes the register reply on to RegisterHandler: it stores the server message on the fragment,
 * then posts what 0 for success or 1 for a reply routed to onResponse.
 */
package com.ralritia.ui;

import android.content.Context;

import com.ralritia.api.RequestCallback;
import com.ralritia.api.ResponseInfo;
import com.ralritia.model.RegisterResult;

final class RegisterResultCallback extends
		RequestCallback<RegisterResult> {
	final RegisterFragment outer;

	RegisterResultCallback(RegisterFragment registerFragment) {
		this.outer = registerFragment;
	}

	@Override
	public void onFinished(Context context, RegisterResult result,
			String message, ResponseInfo responseInfo) {
		// The message must be set before posting, because the handler reads this field when it
		// builds the failure dialog.
		outer.message = message;
		outer.handler.sendEmptyMessage(0);
	}

	@Override
	public void onResponse(Context context, RegisterResult result,
			String message, ResponseInfo responseInfo) {
		outer.message = message;
		outer.handler.sendEmptyMessage(1);
	}

	@Override
	public void onError(Context context, ResponseInfo responseInfo) {
	}
}
