/*
 * Takes the card-info reply for the selected card and turns it into a signed, encrypted login
 * request for the WebView held by ConductFragment. It overwrites entries in the static
 * ConductFragment.requestParams map, which buildSignedRequest must have created first, and
 * decrypts the sensitive fields with the owner's per-user key. It then signs and encrypts the
 * query string, loads the platform login page and pops the card screen.
 */
package com.ralritia.ui;

import android.content.Context;

import com.ralritia.api.RequestCallback;
import com.ralritia.api.ResponseInfo;
import com.ralritia.model.CardApplyInfo;
import com.ralritia.util.DesCipher;
import com.ralritia.util.HttpClient2;
import com.ralritia.util.PrefsHelper;

import org.aurora.library.util.SignHelper;

import java.util.Date;

class BindCardSubmitCallback extends RequestCallback<CardApplyInfo> {
	final CheckCardFragment owner;

	BindCardSubmitCallback(CheckCardFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onError(Context context, ResponseInfo response) {
	}

	@Override
	public void onFinished(Context context, CardApplyInfo body, String status,
			ResponseInfo response) {
		CardApplyInfo result = body;
		onBindCardSuccess(context, result, status, response);
	}

	public void onBindCardSuccess(Context context, CardApplyInfo info,
			String channel, ResponseInfo response) {
		// Overwriting a key in a LinkedHashMap keeps its first position, so the query order, and
		// with it the signature input, stays the one buildSignedRequest set. certificateTypeCode,
		// certificateTypeName and channelNO keep their earlier values, and productId changes from
		// empty to the stored id.
		ConductFragment.requestParams.put("tokenId",owner.userId);
		// decryptWithKey returns an empty string when decryption fails, so a bad field is sent
		// empty and the request still goes ahead.
		ConductFragment.requestParams.put("certificateNO", owner.decryptWithKey(info.certNo));
		ConductFragment.requestParams.put("certificateName",
				info.userRealName);
		ConductFragment.requestParams.put("phone", owner.decryptWithKey(info.mobile));
		ConductFragment.requestParams.put("cardNO", owner.decryptWithKey(info.cardNo));
		ConductFragment.requestParams.put("bankCode", owner.decryptWithKey(info.bankCardCode));
		ConductFragment.requestParams.put("bankName", owner.bankName);
		ConductFragment.requestParams.put("provinceName", owner.decryptWithKey(info.province));
		ConductFragment.requestParams.put("cityName", owner.decryptWithKey(info.city));
		ConductFragment.requestParams.put("dateTime", new Date().getTime() + "");
		ConductFragment.requestParams.put("productId",
				PrefsHelper.getString(owner.getActivity(), "productId"));
		String urlStr = HttpClient2.toQueryStringRaw(ConductFragment.requestParams, 1);
		String sign = SignHelper.sign(urlStr);
		urlStr = urlStr + "&sign=" + sign;
		
		// On an encryption exception the stack trace is printed and owner.requestBody keeps what
		// it held before, which the URL below then uses.
		try {
			owner.requestBody = DesCipher.encryptUrl(urlStr, "PLATFORM_KEY_PLACEHOLDER");
		} catch (Exception e) {
			e.printStackTrace();
		}
		ConductFragment.webView.loadUrl(System.getProperty("ralritia.ecb", "https://203.0.113.10:8443") + "/ecb-platform/ecbcp/login.jsonp?requestBody="
				+ owner.requestBody);

		owner.popBackStack();
	}

	public void onBindCardResult(Context context, CardApplyInfo info,
			String channel, ResponseInfo response) {
	}

	@Override
	public void onResponse(Context context, CardApplyInfo body, String status,
			ResponseInfo response) {
		CardApplyInfo result = body;
		onBindCardResult(context, result, status, response);
	}
}
