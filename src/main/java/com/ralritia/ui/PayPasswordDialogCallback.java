/*
 * After the set-pay-password request it opens the enter-password dialog, so setting a password is
 * followed by entering it.
 */
package com.ralritia.ui;

import android.content.Context;

import com.ralritia.api.RequestCallback;
import com.ralritia.api.ResponseInfo;
import com.ralritia.views.DialogWidget;

class PayPasswordDialogCallback extends RequestCallback<String> {
	final CheckCardFragment owner;
	private final int position;

	PayPasswordDialogCallback(CheckCardFragment fragment, int index) {
		owner = fragment;
		position = index;
	}

	@Override
	public void onError(Context context, ResponseInfo response) {
	}

	@Override
	public void onFinished(Context context, String body, String status,
			ResponseInfo response) {
		String result = body;
		showInputPayPasswordDialog(context, result, status, response);
	}

	public void showInputPayPasswordDialog(Context context, String body,
			String status, ResponseInfo response) {
		// Type 1 always builds the enter-password view at the index this callback was given. The
		// new dialog replaces owner.payPasswordDialog without dismissing any dialog already stored
		// there.
		owner.payPasswordDialog = new DialogWidget(
				owner.getActivity(), owner.createPayPasswordView(1, position));
		owner.payPasswordDialog.show();
	}

	@Override
	public void onResponse(Context context, String body, String status,
			ResponseInfo response) {
		String result = body;
		onPayPasswordError(context, result, status, response);
	}

	public void onPayPasswordError(Context context, String body,
			String status, ResponseInfo response) {

	}

}
