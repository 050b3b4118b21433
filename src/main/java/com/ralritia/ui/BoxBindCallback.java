package com.ralritia.ui;

import android.content.Context;

import com.ralritia.api.RequestCallback;
import com.ralritia.api.ResponseInfo;
import com.ralritia.model.UserIdRequest;

class BoxInfoRequestCallback extends RequestCallback<UserIdRequest> {

	final BoxInfoFragment outer;
	
	BoxInfoRequestCallback(BoxInfoFragment fragment) {
		outer = fragment;
	}
	
	@Override
	public void onResponse(Context context, UserIdRequest response, String errorMsg,
			ResponseInfo info) {
		onBillFailure(context, (UserIdRequest)response, errorMsg, info);
	}

	@Override
	public void onFinished(Context context, UserIdRequest response, String errorMsg,
			ResponseInfo info) {
		onBillSuccess(context, (UserIdRequest)response, errorMsg, info);
	}

	@Override
	public void onError(Context context, ResponseInfo info) {
		outer.handleError();
	}

	public void onBillSuccess(Context context, UserIdRequest result,
			String errorMsg, ResponseInfo info) {
		outer.popBackStack();
	}

	public void onBillFailure(Context context, UserIdRequest result,
			String errorMsg, ResponseInfo info) {
		outer.showMessage(errorMsg);
	}
}
