/*
 * Receives the result of the unbind request sent by CardDetailsFragment.unbindCard. onResponse
 * stores errorMsg in the fragment's message field and shows it in a dialog. onFinished pops the
 * fragment off the back stack, and onError does nothing.
 */
package com.ralritia.ui;

import android.content.Context;

import com.ralritia.api.RequestCallback;
import com.ralritia.api.ResponseInfo;
import com.ralritia.model.ResponseCode;
import com.ralritia.util.DialogHelper;

class CardDetailsCallback extends RequestCallback<ResponseCode> {

	final CardDetailsFragment outer;
	
	CardDetailsCallback(CardDetailsFragment fragment) {
		outer = fragment;
	}
	
	@Override
	public void onResponse(Context context, ResponseCode response, String errorMsg,
			ResponseInfo info) {
		showUnbindResult(context, response, errorMsg, info);
	}


	@Override
	public void onFinished(Context context, ResponseCode response, String errorMsg,
			ResponseInfo info) {
		onUnbindSuccess(context, response, errorMsg, info);
	}

	@Override
	public void onError(Context context, ResponseInfo info) {
	}

	public void showUnbindResult(Context context, ResponseCode data,
			String errorMsg, ResponseInfo info) {
		outer.message = errorMsg;
		// A dialog that is still showing is dismissed first, so replacing the confirmDialog
		// reference does not leave an earlier dialog on screen with nothing left to close it.
		if (outer.confirmDialog != null && outer.confirmDialog.isShowing()) {
			outer.confirmDialog.dismiss();
		}
		// CardDetailsDismissListener closes this dialog by reading confirmDialog back from the
		// fragment.
		outer.confirmDialog = DialogHelper.createLogoutDialog(outer.getActivity(),
				"温馨提醒:", outer.message, "确定", new CardDetailsDismissListener(this));
		outer.confirmDialog.show();

	}

	public void onUnbindSuccess(Context context, ResponseCode data,
			String errorMsg, ResponseInfo info) {
		outer.popBackStack();
	}
	
}
