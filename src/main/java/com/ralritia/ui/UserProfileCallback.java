/*
 * Writes a user profile into BoxInfoFragment's tvName, tvAddress and tvCertId views. onFinished
 * passes the result to fillBoxInfo, while onResponse and onError change nothing.
 */
package com.ralritia.ui;

import android.content.Context;
import android.text.TextUtils;

import com.ralritia.api.RequestCallback;
import com.ralritia.api.ResponseInfo;
import com.ralritia.model.UserProfile;

class UserProfileCallback extends RequestCallback<UserProfile> {

	final BoxInfoFragment outer;
	
	UserProfileCallback(BoxInfoFragment fragment) {
		outer = fragment;
	}
	
	@Override
	public void onResponse(Context context, UserProfile response, String errorMsg,
			ResponseInfo info) {
		onFailure(context, response, errorMsg, info);
	}

	@Override
	public void onFinished(Context context, UserProfile response, String errorMsg,
			ResponseInfo info) {
		fillBoxInfo(context, response, errorMsg, info);
	}

	@Override
	public void onError(Context context, ResponseInfo info) {
	}

	public void onFailure(Context context, UserProfile result, String errorMsg,
			ResponseInfo info) {
	}

	public void fillBoxInfo(Context context, UserProfile result, String errorMsg,
			ResponseInfo info) {
		// A null result leaves the views as they are. A null or empty field is shown as an empty
		// string, which also clears text left from an earlier fill.
		if (result != null){
			outer.tvName.setText(TextUtils.isEmpty(result.name) ? "" : result.name);
			outer.tvAddress.setText(TextUtils.isEmpty(result.address) ? "" : result.address);
			outer.tvCertId.setText(TextUtils.isEmpty(result.userCertId) ? "" : result.userCertId);
		}
	}

}
