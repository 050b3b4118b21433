/*
 * Decides which screen opens after a product link is picked, based on the user-state reply.
 */
package com.ralritia.ui;

import android.content.Context;

import com.ralritia.api.RequestCallback;
import com.ralritia.api.ResponseInfo;
import com.ralritia.util.PrefsHelper;

class ConductNavigationCallback extends RequestCallback<String> {
	final ConductFragment owner;

	ConductNavigationCallback(ConductFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onError(Context context, ResponseInfo response) {
	}

	@Override
	public void onFinished(Context context, String body, String status,
			ResponseInfo response) {
		String result = body;
		navigateAfterConduct(context, result, status, response);
	}

	public void navigateAfterConduct(Context context, String body,
			String status, ResponseInfo response) {
		// A temporary-user status always opens login/register. Otherwise the stored isLogin flag
		// opens card selection when true and login/register when false.
		if (status.equals("临时用户")) {
			owner.addFragment(new LoginRegistFragment(), null,
					"LoginRegistFragment");
		} else if (PrefsHelper.getBoolean(
				owner.getActivity(), "isLogin")) {
			// Tagged "ChoiceCardFragment" while the class is CheckCardFragment, so lookups by tag
			// must use that string.
			owner.addFragment(new CheckCardFragment(), null,
					"ChoiceCardFragment");
		} else {
			owner.addFragment(new LoginRegistFragment(), null,
					"LoginRegistFragment");
		}
	}

	@Override
	public void onResponse(Context context, String body, String status,
			ResponseInfo response) {
		String result = body;
		onNavigationResult(context, result, status, response);
	}

	public void onNavigationResult(Context context, String body,
			String status, ResponseInfo response) {
	}

}
