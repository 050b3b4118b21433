/*
 * Runs after the request made by CheckListFragment.loadPayPassword to set a new pay password.
 * onFinished opens the input-password dialog (payType 1) with the stored cardIndex and hasAmount,
 * so the user next enters the new password and continues through InputPayPasswordListener.
 * onResponse and onError do nothing.
 */
package com.ralritia.ui;

import android.content.Context;

import com.ralritia.api.RequestCallback;
import com.ralritia.api.ResponseInfo;
import com.ralritia.views.DialogWidget;

class VerifyPayPasswordCallback extends RequestCallback<String> {

	final CheckListFragment outer;
	
	private final int cardIndex;
	private final boolean hasAmount;
	
	VerifyPayPasswordCallback(CheckListFragment fragment, int cardIndex, boolean hasAmount) {
		outer = fragment;
		this.cardIndex = cardIndex;
		this.hasAmount = hasAmount;
	}
	
	@Override
	public void onResponse(Context context, String response, String errorMsg,
			ResponseInfo info) {
		onFailure(context, response, errorMsg, info);
	}
	
	public void onFailure(Context context, String response,
			String errorMsg, ResponseInfo info) {
	}



	public void showPayPassword(Context context, String response,
			String errorMsg, ResponseInfo info) {
		// payDialog is assigned without a prior dismiss because SetPayPasswordListener already
		// dismissed and cleared it before sending the request.
		outer.payDialog = new DialogWidget(outer.getActivity(), outer.createPayView(1, cardIndex, hasAmount));
		outer.payDialog.show();
	}

	@Override
	public void onFinished(Context context, String response, String errorMsg,
			ResponseInfo info) {
		showPayPassword(context, response, errorMsg, info);
		
	}

	@Override
	public void onError(Context context, ResponseInfo info) {
		
	}

}
