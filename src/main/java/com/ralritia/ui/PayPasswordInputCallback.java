/*
 * Opens the pay password dialog once the preceding request for EntrustCheckCardFragment succeeds.
 * onFinished leads to handleSuccess. onResponse, onError and handleFail do nothing. The payMode
 * given at construction goes into the password view, which VerifyPayPasswordListener later hands
 * back to submitPayPassword.
 */
package com.ralritia.ui;

import android.content.Context;

import com.ralritia.api.RequestCallback;
import com.ralritia.api.ResponseInfo;
import com.ralritia.views.DialogWidget;

class PayPasswordInputCallback extends RequestCallback<String> {

	final EntrustCheckCardFragment owner;
	private final int payMode;

	PayPasswordInputCallback(EntrustCheckCardFragment checkCardFragment2, int payMode) {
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
		// The dialog is kept in owner.payDialog because VerifyPayPasswordListener dismisses it and
		// clears it through that field.
		owner.payDialog = new DialogWidget(owner.getActivity(),
				owner.createPayPasswordView(1, payMode));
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
