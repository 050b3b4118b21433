/*
 * Opens the matching pay-password dialog after CheckListFragment.checkPayPassword asks which
 * password state applies. onFinished calls showPayPassword, while onResponse and onError leave the
 * screen as it is. cardIndex and hasAmount are only passed on to createPayView.
 */
package com.ralritia.ui;

import android.content.Context;

import com.ralritia.api.RequestCallback;
import com.ralritia.api.ResponseInfo;
import com.ralritia.views.DialogWidget;

class PayPasswordTypeCallback extends RequestCallback<String> {

	final CheckListFragment outer;
	
	private final int cardIndex;
	
	private final boolean hasAmount;
	
	PayPasswordTypeCallback(CheckListFragment fragment, int cardIndex, boolean hasAmount) {
		outer = fragment;
		this.cardIndex = cardIndex;
		this.hasAmount = hasAmount;
	}
	
	@Override
	public void onResponse(Context context, String response, String errorMsg, ResponseInfo info) {
		onFailure(context, response, errorMsg, info);
	}

	@Override
	public void onFinished(Context context, String response, String errorMsg,
			ResponseInfo info) {
		showPayPassword(context, response, errorMsg, info);
	}
	
	public void onFailure(Context context, String response,
			String errorMsg, ResponseInfo info) {
	}
	
	@Override
	public void onError(final Context context, final ResponseInfo info) {
	}
	
	public void showPayPassword(Context context, String response, String errorMsg,
			ResponseInfo info) {
		// Closes a pay dialog that is still on screen before the field is replaced. The null test
		// is needed because the listeners set payDialog to null after dismissing it.
		if (outer.payDialog != null && outer.payDialog.isShowing()) {
			outer.payDialog.dismiss();
		}
		// errorMsg reading 未设置支付密码 (payment password not set) selects the set-password view; any
		// other message selects the input view. errorMsg must not be null here.
		if (errorMsg.equals("未设置支付密码")) {
			outer.payDialog = new DialogWidget(outer.getActivity(),
					outer.createPayView(0, cardIndex, hasAmount));
		} else {
			outer.payDialog = new DialogWidget(outer.getActivity(),
					outer.createPayView(1, cardIndex, hasAmount));
		}
		outer.payDialog.show();
	}
}
