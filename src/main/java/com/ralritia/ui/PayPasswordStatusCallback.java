/*
 * Opens the matching pay-password dialog once the server reports whether a pay password exists.
 */
package com.ralritia.ui;

import android.content.Context;

import com.ralritia.api.RequestCallback;
import com.ralritia.api.ResponseInfo;
import com.ralritia.views.DialogWidget;

class PayPasswordStatusCallback extends RequestCallback<String> {
	final CheckCardFragment owner;
	private final int cardIndex;

	PayPasswordStatusCallback(CheckCardFragment fragment, int index) {
		owner = fragment;
		cardIndex = index;
	}

	@Override
	public void onError(Context context, ResponseInfo response) {
	}

	@Override
	public void onFinished(Context context, String body, String status,
			ResponseInfo response) {
		String result = body;
		onPayPasswordStatus(context, result, status, response);
	}

	public void onPayPasswordStatus(Context context, String body,
			String status, ResponseInfo response) {
		// Any dialog still showing is dismissed first, so only one pay-password dialog is on
		// screen.
		if (owner.payPasswordDialog != null
				&& owner.payPasswordDialog.isShowing()) {
			owner.payPasswordDialog.dismiss();
		}
		// The not-set status builds the set view (type 0). Every other status, including
		// unexpected ones, builds the enter view (type 1), with cardIndex as the position.
		if (status.equals("未设置支付密码")) {
			owner.payPasswordDialog = new DialogWidget(
					owner.getActivity(), owner.createPayPasswordView(0,
							cardIndex));
		} else {
			owner.payPasswordDialog = new DialogWidget(
					owner.getActivity(), owner.createPayPasswordView(1,
							cardIndex));
		}
		owner.payPasswordDialog.show();
	}

	@Override
	public void onResponse(Context context, String body, String status,
			ResponseInfo response) {
		String result = body;
		onPayPasswordResult(context, result, status, response);
	}

	public void onPayPasswordResult(Context context, String body,
			String status, ResponseInfo response) {
	}

}
