/*
 * Fills MyInfoFragment's profile views from a UserDevice reply. onFinished passes the reply to
 * handleSuccess, which keeps a non-empty address list on the fragment and writes the name, the
 * masked phone number, the nickname and the full account number into four text views. onError
 * hides the progress view and onResponse reaches an empty method. response is read without a null
 * check.
 */
package com.ralritia.ui;

import android.content.Context;
import android.text.TextUtils;

import com.ralritia.api.RequestCallback;
import com.ralritia.api.ResponseInfo;
import com.ralritia.model.UserDevice;

@SuppressWarnings("unchecked")
class MyInfoCallback extends RequestCallback<UserDevice> {
    final MyInfoFragment host;

    MyInfoCallback(MyInfoFragment host) {
        this.host = host;
    }

    public void handleSuccess(Context context, UserDevice response,
                              String status, ResponseInfo info) {
        // stbAddress must be non-null. An empty list keeps the previous addresses.
        if (response.stbAddress.size() > 0) {
            // The fragment receives the reply's list instance.
            host.addresses = response.stbAddress;
        }
        // The literal text "null" counts as empty, the same as a missing name.
        host.nameView.setText(!TextUtils.isEmpty(response.realName) && !response.realName.equals("null")
                ? response.realName : "");
        // Masks all but the first and last three characters, so "13812345678" becomes
        // "138*****678". mp needs at least three characters or substring throws.
        host.phoneView.setText(TextUtils.isEmpty(response.mp) ? "" : response.mp.substring(0, 3) + "*****"
                + response.mp.substring(response.mp.length() - 3));
        // The nickname follows the same rule as the real name: null, empty or the text "null"
        // shows as blank.
        host.nickNameView.setText(!TextUtils.isEmpty(response.showName) && !response.showName.equals("null")
            ? response.showName : "");
        // The account field shows the full, unmasked number.
        host.accountView.setText(TextUtils.isEmpty(response.mp) ? "" :response.mp);
    }

    public void handleFailure(Context context, UserDevice response,
                              String status, ResponseInfo info) {
    }

    @Override
    public void onError(Context context, ResponseInfo info) {
        // Only errors hide the progress view in this class.
        host.hideProgress(host.rootView);
    }

    @Override
    public void onResponse(Context context, UserDevice response, String status,
                          ResponseInfo info) {
        // A failure reply leaves every view unchanged.
        handleFailure(context, response, status, info);
    }

    @Override
    public void onFinished(Context context, UserDevice response, String status,
                          ResponseInfo info) {
        handleSuccess(context, response, status, info);
    }
}
