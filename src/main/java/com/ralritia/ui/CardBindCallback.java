/*
 * Handles the card-binding request for AddCardFragment. onFinished leads back out of the binding
 * flow, onResponse forwards to onCardFailed, and onError does nothing.
 */
package com.ralritia.ui;

import android.content.Context;

import com.ralritia.api.RequestCallback;
import com.ralritia.api.ResponseInfo;

class CardBindCallback extends RequestCallback<String> {

	final AddCardFragment dialogHolder;

	CardBindCallback(AddCardFragment dialogHolder) {
		this.dialogHolder = dialogHolder;
	}

	@Override
	public void onError(Context activity, ResponseInfo responseInfo) {
	}

	@Override
	public void onResponse(Context activity, String result, String message,
			ResponseInfo responseInfo) {
		onCardFailed(activity, result, message, responseInfo);
	}

	/**
	 * Pops the BIND_CARD_FRAGMENT entry and everything above it, then queues one more pop that
	 * removes the page below it.
	 */
	public void onCardSuccess(Context activity, String requestName,
			String message, ResponseInfo responseInfo) {
		// 返回前端页面
		dialogHolder.popToStack(BaseFragment.BIND_CARD_FRAGMENT);
		dialogHolder.popBackStack();
	}

	@Override
	public void onFinished(Context activity, String result, String message,
			ResponseInfo responseInfo) {
		onCardSuccess(activity, result, message, responseInfo);
	}

	public void onCardFailed(Context activity, String requestName,
			String message, ResponseInfo responseInfo) {
	}
	
}
