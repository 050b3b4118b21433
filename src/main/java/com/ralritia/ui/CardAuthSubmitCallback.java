/*
 * Handles the card submission reply for AddCardFragment, storing the message in dialogMessage
 * before any dialog reads it.
 */
package com.ralritia.ui;

import android.content.Context;

import com.ralritia.model.ResponseCode;
import com.ralritia.api.RequestCallback;
import com.ralritia.api.ResponseInfo;

class CardAuthSubmitCallback extends RequestCallback<ResponseCode> {

	final AddCardFragment dialogHolder;

	CardAuthSubmitCallback(AddCardFragment fragment) {
		this.dialogHolder = fragment;
	}

	@Override
	public void onFinished(Context context,
			ResponseCode responseCode, String message,
			ResponseInfo responseInfo) {
		dialogHolder.dialogMessage = message;
		// Only rspCode "0000" takes the success branch; any other code shows the message dialog.
		if (responseCode.rspCode.equals("0000")) {
			// 前置卡验证
			if (dialogHolder.isConducting) {
				dialogHolder.requestCardVerify();
			} else { // 只绑卡，回到卡页面
				// Two steps: back to the bind-card fragment, then one more pop.
				dialogHolder.popToStack(BaseFragment.BIND_CARD_FRAGMENT);
				// 返回前置页面
				dialogHolder.popBackStack();
			}
		} else {
			dialogHolder.showMessageDialog();
		}
	}

	@Override
	public void onError(Context context, ResponseInfo responseInfo) {
		// Only the progress view is hidden; no message is shown.
		dialogHolder.hideProgress(dialogHolder.rootView);
	}

	@Override
	public void onResponse(Context context, ResponseCode result, String message,
			ResponseInfo responseInfo) {
		// onCardSubmit shows the message whatever the ResponseCode holds.
		onCardSubmit(context, result, message, responseInfo);
	}

	public void onCardSubmit(Context context, ResponseCode responseCode,
			String message, ResponseInfo responseInfo) {
		dialogHolder.dialogMessage = message;
		dialogHolder.showMessageDialog();
	}

}
