/*
 * Handles the reply to a card request made from EntrustCheckCardFragment and picks one of two
 * follow-ups by actionType. onFinished is routed to handleSuccess and onResponse to handleFail,
 * and in both the tag string acts as the message. With action 0 the chosen card goes into prefs,
 * where EntrustFragment reads it back. Any other action marks isConduct and opens card binding.
 * Errors reported through onError are ignored.
 */
package com.ralritia.ui;

import android.content.Context;

import com.ralritia.api.RequestCallback;
import com.ralritia.api.ResponseInfo;
import com.ralritia.util.DialogHelper;
import com.ralritia.util.PrefsHelper;

class EntrustCardCallback extends RequestCallback<String> {

	final EntrustCheckCardFragment owner;
	private final int actionType;

	EntrustCardCallback(EntrustCheckCardFragment checkCardFragment2, int actionType) {
		owner = checkCardFragment2;
		this.actionType = actionType;
	}

	@Override
	public void onError(Context context, ResponseInfo errorInfo) {
	}

	@Override
	public void onFinished(Context context, String t, String tag,
			ResponseInfo extra) {
		handleSuccess(context, t, tag, extra);
	}

	public void handleSuccess(Context context, String result, String msg,
			ResponseInfo info) {
		// Action 0 writes the card under the three entrust keys before leaving, so
		// EntrustFragment's refreshCardInfo finds it once it is shown again.
		if (actionType == 0) {
			PrefsHelper.putString(owner.getActivity(), "entrustCardBankName",
					owner.bankName);
			PrefsHelper
					.putString(owner.getActivity(), "entrustCardType", owner.cardType);
			PrefsHelper.putString(owner.getActivity(), "entrustCardNo", owner.cardNo);
			owner.popBackStack();
		} else {
			PrefsHelper.putBoolean(owner.getActivity(), "isConduct", true);
			BindCardFragment fragment = new BindCardFragment();
			owner.addFragment(fragment, null, "BindCardFragment");
		}
	}

	public void handleFail(Context context, String result, String msg,
			ResponseInfo info) {
		// The new dialog is stored on the owner so that DismissEntrustDialogListener can close it
		// later through this callback.
		owner.alertDialog = DialogHelper.createLogoutDialog(owner.getActivity(), null,
				msg, "确定", new DismissEntrustDialogListener(this));
		owner.alertDialog.show();
	}

	@Override
	public void onResponse(Context context, String t, String tag,
			ResponseInfo extra) {
		handleFail(context, t, tag, extra);
	}

}
