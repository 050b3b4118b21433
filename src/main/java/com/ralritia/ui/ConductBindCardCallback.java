/*
 * Handles a bind reply for CheckCardFragment; the action fixed at creation decides what onFinished
 * does, and onResponse shows status in a dialog.
 */
package com.ralritia.ui;

import android.content.Context;

import com.ralritia.api.RequestCallback;
import com.ralritia.api.ResponseInfo;
import com.ralritia.util.DialogHelper;
import com.ralritia.util.PrefsHelper;

class ConductBindCardCallback extends RequestCallback<String> {

	final CheckCardFragment owner;
	/**
	 * 0 makes onBindResult call submitBindCard; any other value stores isConduct as true and opens
	 * BindCardFragment.
	 */
	private final int action;

	ConductBindCardCallback(CheckCardFragment fragment, int type) {
		owner = fragment;
		action = type;
	}

	@Override
	public void onError(Context context, ResponseInfo response) {
	}

	@Override
	public void onFinished(Context context, String body, String status,
			ResponseInfo response) {
		String result = body;
		onBindResult(context, result, status, response);
	}

	public void onBindResult(Context context, String body, String status,
			ResponseInfo response) {
		if (action == 0) {
			owner.submitBindCard();
		} else {
			// The flag is written before the new fragment is added under the tag BindCardFragment.
			PrefsHelper.putBoolean(owner.getActivity(), "isConduct", true);
			owner.addFragment(new BindCardFragment(), null,
					"BindCardFragment");
		}
	}

	@Override
	public void onResponse(Context context, String body, String status,
			ResponseInfo response) {
		String result = body;
		showBindError(context, result, status, response);
	}

	public void showBindError(Context context, String body, String error,
			ResponseInfo response) {
		// The dialog is kept in owner.dialog, replacing any earlier one.
		owner.dialog = DialogHelper.createLogoutDialog(owner.getActivity(),
				null, error, "确定", new BindCardDismissListener(this));
		owner.dialog.show();
	}
}
