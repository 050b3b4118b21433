/*
 * Passes the result of the password check started by CheckListFragment.bindCardPay back into that
 * fragment. onResponse shows errorMsg in a one-button dialog stored in the fragment's
 * confirmDialog. onFinished continues according to the action code fixed at construction. onError
 * does nothing.
 */
package com.ralritia.ui;

import android.content.Context;

import com.ralritia.api.RequestCallback;
import com.ralritia.api.ResponseInfo;
import com.ralritia.util.DialogHelper;

class BindCardCallback extends RequestCallback<String> {

	final CheckListFragment outer;
	
	/**
	 * Chooses the step in onBindSuccess. 0, which comes from the pay button path, submits the
	 * payment. Any other value, such as 1 from the add-card path, opens BindCardFragment.
	 */
	private final int action;
	
	BindCardCallback(CheckListFragment fragment, int action) {
		outer = fragment;
		this.action = action;
	}
	
	@Override
	public void onResponse(Context context, String response, String errorMsg, ResponseInfo info) {
		showBindError(context, response, errorMsg, info);
	}

	@Override
	public void onFinished(Context context, String response, String errorMsg, ResponseInfo info) {
		onBindSuccess(context, response, errorMsg, info);
	}

	@Override
	public void onError(Context context, ResponseInfo info) {
	}

	public void onBindSuccess(Context context, String response, String errorMsg,
			ResponseInfo info) {
		if (action == 0) {
			outer.submitPay();
		} else {
			outer.addFragment(new BindCardFragment(), null, "BindCardFragment");
		}
	}
	
	public void showBindError(Context context, String response, String errorMsg,
			ResponseInfo info) {
		// The dialog is stored in the fragment before show because BindCardDismissListener reaches
		// it through that field to dismiss it.
		outer.confirmDialog = DialogHelper.createLogoutDialog(outer.getActivity(),
				null, errorMsg, "确定", new BindCardDismissListener(this));
		outer.confirmDialog.show();
	}
}
