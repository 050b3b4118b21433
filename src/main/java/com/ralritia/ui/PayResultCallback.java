/*
 * Turns the answer to CheckListFragment.submitPay into a PayResultFragment. onFinished opens it
 * with payResultType 0 and onResponse with payResultType 1, and both pass errorMsg under
 * "payErroMsg". onError only hides the progress indicator that submitPay showed.
 */
package com.ralritia.ui;

import android.content.Context;

import com.ralritia.api.RequestCallback;
import com.ralritia.api.ResponseInfo;

class PayResultCallback extends RequestCallback<String> {

	final CheckListFragment outer;
	
	PayResultCallback(CheckListFragment fragment) {
		outer = fragment;
	}
	
	@Override
	public void onResponse(Context context, String response, String errorMsg,
			ResponseInfo info) {
		onPayFailure(context, response, errorMsg, info);
	}

	@Override
	public void onFinished(Context context, String response, String errorMsg,
			ResponseInfo info) {
		onPaySuccess(context, response, errorMsg, info);
	}

	@Override
	public void onError(Context context, ResponseInfo info) {
		outer.hideProgress(outer.rootView);
	}

	public void onPaySuccess(Context context, String response, String errorMsg,
			ResponseInfo info) {
		// Both keys are written into the fragment's single payBundle, so each later result
		// overwrites them in the same instance.
		outer.payBundle.putInt("payResultType", 0);
		outer.payBundle.putString("payErroMsg", errorMsg);
		outer.addFragment(new PayResultFragment(), outer.payBundle,
				"PayResultFragment");
	}

	public void onPayFailure(Context context, String response, String errorMsg,
			ResponseInfo info) {
		outer.payBundle.putInt("payResultType", 1);
		outer.payBundle.putString("payErroMsg", errorMsg);
		outer.addFragment(new PayResultFragment(), outer.payBundle,
				"PayResultFragment");
	}
}
