/*
 * Fills EntrustFragment's name and certificate views from the reply to the user cert info request.
 * onFinished goes to handleSuccess, while onResponse, onError and handleFail leave the screen as
 * it is.
 */
package com.ralritia.ui;

import android.content.Context;

import com.ralritia.model.CertRequest;
import com.ralritia.api.RequestCallback;
import com.ralritia.api.ResponseInfo;

class UserInfoCallback extends RequestCallback<CertRequest> {

	final EntrustFragment owner;

	UserInfoCallback(EntrustFragment entrustFragment) {
		owner = entrustFragment;
	}

	@Override
	public void onError(Context context, ResponseInfo errorInfo) {
	}

	@Override
	public void onFinished(Context context, CertRequest t, String tag,
			ResponseInfo extra) {
		handleSuccess(context, t, tag, extra);
	}

	public void handleSuccess(Context context, CertRequest certInfo, String msg,
			ResponseInfo info) {
		// A null reply keeps the earlier userInfo and leaves the views as they were.
		if (certInfo != null) {
			// The reply is kept on the fragment as well as shown, replacing any earlier value.
			owner.userInfo = certInfo;
			owner.userNameView.setText(owner.userInfo.userRealName);
			owner.userIdView.setText(owner.userInfo.certNo);
		}
	}

	public void handleFail(Context context, CertRequest certInfo, String msg,
			ResponseInfo info) {
	}

	@Override
	public void onResponse(Context context, CertRequest t, String tag,
			ResponseInfo extra) {
		handleFail(context, t, tag, extra);
	}

}
