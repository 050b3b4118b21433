/*
 * Handles a cancel reply for EntrustInfoFragment: onFinished checks ApiResult.state, onResponse
 * shows the callback's message, and onError hides progress.
 */
package com.ralritia.ui;

import android.content.Context;

import com.ralritia.api.RequestCallback;
import com.ralritia.api.ResponseInfo;
import com.ralritia.model.ApiResult;
import com.ralritia.util.DialogHelper;

class EntrustCancelHandler extends RequestCallback<ApiResult> {

    final EntrustInfoFragment host;

    EntrustCancelHandler(EntrustInfoFragment owner) {
        this.host = owner;
    }

    @Override
    public void onFinished(Context ctx, ApiResult obj, String info, ResponseInfo options) {
        ApiResult ret = obj;
        showResult(ctx, ret, info, options);
    }

    public void showDialog(Context context, ApiResult ret,
                           String resultStr, ResponseInfo info) {
        // The dialog goes into host.dialog so EntrustCancelErrorListener can dismiss it; it
        // replaces any dialog stored there.
        host.dialog = DialogHelper
                .createLogoutDialog(host.getActivity(), null,
                        resultStr, "确定",
                        new EntrustCancelErrorListener(this));
        host.dialog.show();
    }

    @Override
    public void onResponse(Context ctx, ApiResult data, String info, ResponseInfo options) {
        ApiResult ret = data;
        // The ApiResult is not read on this path.
        showDialog(ctx, ret, info, options);
    }

    public void showResult(Context context, ApiResult ret,
                           String message, ResponseInfo info) {
        // State "0000" reloads the bills; any other state shows ret.message from the body, not the
        // message argument.
        if (ret.state.equals("0000")) {
            // 成功后刷新列表
            host.loadBills();
        } else {
            host.dialog = DialogHelper
                    .createLogoutDialog(host.getActivity(), null,
                            ret.message, "确定",
                            new EntrustCancelFailListener(this));
            host.dialog.show();
        }

    }

    @Override
    public void onError(Context ctx, ResponseInfo info) {
        // No message is shown on this path.
        host.hideProgress(host.rootView);
    }

}
