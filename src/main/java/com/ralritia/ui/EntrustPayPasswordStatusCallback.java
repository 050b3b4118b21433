/*
 * Reacts to a password-status reply by putting a new DialogWidget, built from
 * createPayPasswordView, into EntrustCheckCardFragment's payDialog and passing payMode through
 * unchanged. onFinished leads into handleSuccess, which picks the view type from the message text.
 * onResponse reaches an empty method and onError does nothing. payDialog is shared with the
 * listeners that later dismiss it and set it to null.
 */
package com.ralritia.ui;

import android.content.Context;

import com.ralritia.api.RequestCallback;
import com.ralritia.api.ResponseInfo;
import com.ralritia.views.DialogWidget;

/**
 * Handles the password-status reply. It shows the set-password view when the message says no
 * password is set, and the verify view otherwise.
 */
class EntrustPayPasswordStatusCallback extends RequestCallback<String> {

	final EntrustCheckCardFragment owner;
	private final int payMode;

	EntrustPayPasswordStatusCallback(EntrustCheckCardFragment checkCardFragment2,
			int payMode) {
		owner = checkCardFragment2;
		this.payMode = payMode;
	}

	@Override
	public void onError(Context context, ResponseInfo errorInfo) {
	}

	@Override
	public void onFinished(Context context, String t, String tag,
			ResponseInfo extra) {
		handleSuccess(context, t, tag, extra);
	}

	public void handleSuccess(Context context, String result, String msg,
			ResponseInfo info) {
		// Any password dialog still on screen is closed first, so two never stack.
		if (owner.payDialog != null && owner.payDialog.isShowing()) {
			owner.payDialog.dismiss();
		}
		// This needs an exact match on the server's message text. Any other text leads to the
		// verify view.
		if (msg.equals("未设置支付密码")) {
			// The set-password case builds view type 0 and every other message builds type 1. msg
			// must be non-null or equals throws.
			owner.payDialog = new DialogWidget(owner.getActivity(),
					owner.createPayPasswordView(0, payMode));
		} else {
			owner.payDialog = new DialogWidget(owner.getActivity(),
					owner.createPayPasswordView(1, payMode));
		}

		// Shown only after the field holds the new dialog, so any later dismiss through the field
		// reaches this one.
		owner.payDialog.show();
	}

	public void handleFail(Context context, String result, String msg,
			ResponseInfo info) {
	}

	@Override
	public void onResponse(Context context, String t, String tag,
			ResponseInfo extra) {
		handleFail(context, t, tag, extra);
	}

}
