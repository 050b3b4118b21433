/*
 * Receives the result of submitting a certificate number from CertNumberFragment. An error hides
 * the fragment's progress indicator. A response shows the returned message in a dialog with one
 * confirm button, and onFinished pops the fragment off the back stack.
 */
package com.ralritia.ui;

import android.content.Context;

import com.ralritia.api.RequestCallback;
import com.ralritia.api.ResponseInfo;
import com.ralritia.util.DialogHelper;

class CertNumberCallback extends RequestCallback<String> {

	final CertNumberFragment fragment;

	CertNumberCallback(CertNumberFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onError(Context activity, ResponseInfo responseInfo) {
		fragment.hideProgress(fragment.rootView);
	}

	@Override
	public void onResponse(Context activity, String result, String message,
			ResponseInfo responseInfo) {
		showCertDialog(activity, result, message, responseInfo);
	}

	public void onCertSuccess(Context activity, String requestName,
			String message, ResponseInfo responseInfo) {
		// 证件号添加成功
		fragment.popBackStack();
	}

	@Override
	public void onFinished(Context activity, String result, String message,
			ResponseInfo responseInfo) {
		onCertSuccess(activity, result, message, responseInfo);
	}

	public void showCertDialog(Context activity, String requestName,
			String message, ResponseInfo responseInfo) {
		// The dialog is stored on the fragment so that CertDialogOkListener can dismiss it later.
		fragment.alertDialog = DialogHelper.createLogoutDialog(fragment.getActivity(), null, message, "确定", new CertDialogOkListener(this));
		fragment.alertDialog.show();
	}
	
}
