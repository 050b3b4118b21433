/*
 * Turns the open-flag reply into what the conduct screen shows: the platform page or a
 * placeholder.
 */
package com.ralritia.ui;

import android.content.Context;
import android.view.View;

import com.ralritia.api.RequestCallback;
import com.ralritia.api.ResponseInfo;
import com.ralritia.model.ObhmFlag;

class ConductStatusCallback extends RequestCallback<ObhmFlag> {
	final ConductFragment owner;

	ConductStatusCallback(ConductFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onError(Context context, ResponseInfo response) {
		// Closes the loading popup opened by loadConductStatus, since no page load follows an
		// error to close it.
		owner.dismissLoading();
	}

	@Override
	public void onFinished(Context context, ObhmFlag body, String status,
			ResponseInfo response) {
		ObhmFlag result = body;
		onConductStatusResult(context, result, status, response);
	}

	public void onConductStatusResult(Context context, ObhmFlag flag,
			String status, ResponseInfo response) {
		// Only the string "0" loads the login page with the requestBody built in
		// buildSignedRequest. Any other value shows the placeholder view instead.
		if (flag.openObhmFlag.equals("0")) {
			ConductFragment.webView.setVisibility(View.VISIBLE);
			ConductFragment.webView
			.loadUrl(System.getProperty("ralritia.ecb", "https://203.0.113.10:8443") + "/ecb-platform/ecbcp/login.jsonp?requestBody="
					+ owner.requestBody);
		} else {
			owner.placeholderView.setVisibility(View.VISIBLE);
		}
	}

	public void onConductStatusFailed(Context context, ObhmFlag flag,
			String status, ResponseInfo response) {
	}

	@Override
	public void onResponse(Context context, ObhmFlag body, String status,
			ResponseInfo response) {
		ObhmFlag result = body;
		onConductStatusFailed(context, result, status, response);
	}
}
