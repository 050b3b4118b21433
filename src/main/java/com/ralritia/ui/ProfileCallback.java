/*
 * Fills AddCardFragment's name and ID inputs from the user's certification record when the profile
 * request finishes.
 */
package com.ralritia.ui;

import android.content.Context;
import android.text.TextUtils;

import com.ralritia.model.CertRequest;
import com.ralritia.api.RequestCallback;
import com.ralritia.api.ResponseInfo;

class ProfileCallback extends RequestCallback<CertRequest> {

	final AddCardFragment dialogHolder;

	ProfileCallback(AddCardFragment dialogHolder) {
		this.dialogHolder = dialogHolder;
	}

	public void fillProfile(Context context,
			CertRequest result, String requestName,
			ResponseInfo responseInfo) {
		// A non-empty certNo marks the user as certified, and the record is kept as bindResult
		// even when the real name is empty.
		if (!TextUtils.isEmpty(result.certNo)) { // 已实名
			dialogHolder.bindResult = result;
			// Both inputs are filled and locked only when a real name is present as well, so a
			// record with a number but no name leaves them editable.
			if (!TextUtils.isEmpty(dialogHolder.bindResult.userRealName)) {
				// 填入姓名，不能编辑
				dialogHolder.adminNameInput.setText(dialogHolder.bindResult.userRealName);
				dialogHolder.idNumInput.setText(dialogHolder.bindResult.certNo);
				dialogHolder.adminNameInput.setEnabled(false);
				dialogHolder.idNumInput.setEnabled(false);
			}
		}
	}

	@Override
	public void onError(Context context, ResponseInfo responseInfo) {
	}

	@Override
	public void onResponse(Context context, CertRequest result, String requestName,
			ResponseInfo responseInfo) {
		// Responses go to onProfileLoaded, which does nothing here.
		onProfileLoaded(context, result, requestName, responseInfo);
	}

	public void onProfileLoaded(Context context,
			CertRequest result, String requestName,
			ResponseInfo responseInfo) {
	}

	@Override
	public void onFinished(Context context, CertRequest result, String requestName,
			ResponseInfo responseInfo) {
		fillProfile(context, result, requestName, responseInfo);
	}
	
}
