/*
 * Handles the reply to unbinding one box in MyBoxFragment. onFinished removes the row and unbinds
 * through the host's box manager, onResponse shows status in a dialog, and onError does nothing.
 */
package com.ralritia.ui;

import android.content.Context;

import com.ralritia.api.RequestCallback;
import com.ralritia.api.ResponseInfo;
import com.ralritia.util.DialogHelper;
import com.ralritia.util.PrefsHelper;

/**
 * Keeps the tapped position so the reply can remove that row.
 */
class BoxUnbindCallback extends RequestCallback<String> {
    final MyBoxFragment host;
    /**
     * Row index at tap time, used unchanged when the reply arrives; for example, a tap on row 2
     * removes adapter item 2.
     */
    private final int position;

    BoxUnbindCallback(MyBoxFragment host, int position) {
        this.host = host;
        this.position = position;
    }

    public void handleSuccess(Context context, String response, String status,
                              ResponseInfo info) {
        // The row is removed first, then the stored "stbName" is unbound through the box manager.
        host.adapter.removeItem(position);
        // The name comes from the stbName preference, not from the removed row.
        String stbName = PrefsHelper.getString(host.getActivity(), "stbName");
        host.boxManager.unbindStb(stbName);
    }

    public void handleFailure(Context context, String response, String status,
                              ResponseInfo info) {
        // The dialog is kept on the host so StbDialogDismissListener can close it. A later reply
        // replaces the stored one.
        host.dialog = DialogHelper.createLogoutDialog(host.getActivity(), null,
                status, "确定", new StbDialogDismissListener(this));
        host.dialog.show();
    }

    @Override
    public void onError(Context context, ResponseInfo info) {
    }

    @Override
    public void onResponse(Context context, String response, String status,
                          ResponseInfo info) {
        // status is the text shown in the dialog.
        handleFailure(context, response, status, info);
    }

    @Override
    public void onFinished(Context context, String response, String status,
                          ResponseInfo info) {
        handleSuccess(context, response, status, info);
    }
}
