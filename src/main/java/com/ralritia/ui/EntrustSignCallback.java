/*
 * Handles the reply to EntrustFragment's bindBillPay request. onFinished goes to handleSuccess and
 * onResponse to handleFail, and in both the spinner is hidden first. A state of "0000" opens a
 * success dialog naming the bill, whose button leaves the screen through EntrustSuccessListener.
 * Any other state shows the server's message, and a failure shows the tag string instead.
 */
package com.ralritia.ui;

import android.content.Context;

import com.ralritia.model.ApiStatus;
import com.ralritia.api.RequestCallback;
import com.ralritia.api.ResponseInfo;
import com.ralritia.util.DialogHelper;

class EntrustSignCallback extends RequestCallback<ApiStatus> {

	final EntrustFragment owner;
	private final String billNo;

	EntrustSignCallback(EntrustFragment entrustFragment, String billNo) {
		owner = entrustFragment;
		this.billNo = billNo;
	}

	@Override
	public void onError(Context context, ResponseInfo errorInfo) {
	}

	@Override
	public void onFinished(Context context, ApiStatus t, String tag,
			ResponseInfo extra) {
		handleSuccess(context, t, tag, extra);
	}

	public void handleSuccess(Context context, ApiStatus status, String msg,
			ResponseInfo info) {
		owner.hideProgress(owner.rootView);
		// Compared as a string, so a null state would throw before any dialog appears.
		if (status.state.equals("0000")) {
			// Stored in owner.dialog so EntrustSuccessListener can close it through this
			// callback's owner field.
			owner.dialog = DialogHelper.createBindDialog(owner.getActivity(), "签约代扣", "账单号:"
					+ billNo, "签约代扣成功，将于下月生效", "", "", "确定",
					new EntrustSuccessListener(this)

			);
			owner.dialog.show();
		} else {
			EntrustFragment.showMessage(owner, status.message);
		}
	}

	public void handleFail(Context context, ApiStatus status, String msg,
			ResponseInfo info) {
		owner.hideProgress(owner.rootView);
		EntrustFragment.showMessage(owner, msg);
	}

	@Override
	public void onResponse(Context context, ApiStatus t, String tag,
			ResponseInfo extra) {
		handleFail(context, t, tag, extra);
	}

}
