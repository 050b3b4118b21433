/*
 * Handles the reply to MyBoxFragment's box-list request; onFinished goes to handleSuccess, while
 * onResponse and onError change nothing, so the adapter keeps its previous rows.
 */
package com.ralritia.ui;

import android.content.Context;

import com.ralritia.api.RequestCallback;
import com.ralritia.api.ResponseInfo;
import com.ralritia.model.StbInfo;

import java.util.List;

/**
 * Puts the box list for MyBoxFragment into its adapter.
 */
@SuppressWarnings("unchecked")
class BoxListCallback extends RequestCallback<List<StbInfo>> {
    /**
     * The fragment whose package-visible adapter receives the list.
     */
    final MyBoxFragment host;

    BoxListCallback(MyBoxFragment host) {
        this.host = host;
    }

    public void handleSuccess(Context context, List<StbInfo> response,
                              String status, ResponseInfo info) {
        // The list goes to the adapter as given. The host's adapter must exist when the reply
        // arrives.
        host.adapter.replaceItems(response);
    }

    /**
     * Empty: status and the response are dropped without telling the user.
     */
    public void handleFailure(Context context, List<StbInfo> response,
                              String status, ResponseInfo info) {
    }

    @Override
    public void onError(Context context, ResponseInfo info) {
    }

    @Override
    public void onResponse(Context context, List<StbInfo> response, String status,
                          ResponseInfo info) {
        handleFailure(context, response, status, info);
    }

    @Override
    public void onFinished(Context context, List<StbInfo> response, String status,
                          ResponseInfo info) {
        // Only this path updates the adapter.
        handleSuccess(context, response, status, info);
    }

}
