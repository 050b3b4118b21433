/*
 * Reply handler for BoxInfoFragment's ApiClient.bindStb request: onFinished pops the fragment,
 * onResponse shows errorMsg through showMessage, and onError re-enables the bind button.
 */
package com.ralritia.ui;

import android.content.Context;

import com.ralritia.api.RequestCallback;
import com.ralritia.api.ResponseInfo;
import com.ralritia.model.UserIdRequest;

class BoxBindCallback extends RequestCallback<UserIdRequest> {

	final BoxInfoFragment outer;
	
	BoxBindCallback(BoxInfoFragment fragment) {
		outer = fragment;
	}
	
	@Override
	public void onResponse(Context context, UserIdRequest response, String errorMsg,
			ResponseInfo info) {
		onBindFailure(context, response, errorMsg, info);
	}

	@Override
	public void onFinished(Context context, UserIdRequest response, String errorMsg,
			ResponseInfo info) {
		onBindSuccess(context, response, errorMsg, info);
	}

	@Override
	public void onError(Context context, ResponseInfo info) {
		outer.handleError();
	}

	public void onBindSuccess(Context context, UserIdRequest result,
			String errorMsg, ResponseInfo info) {
		// The UserIdRequest result is not read.
		outer.popBackStack();
	}

	public void onBindFailure(Context context, UserIdRequest result,
			String errorMsg, ResponseInfo info) {
		// showMessage stores the dialog on the fragment for its dismiss listener.
		outer.showMessage(errorMsg);
	}
}
