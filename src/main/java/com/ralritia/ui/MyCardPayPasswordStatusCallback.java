/*
 * Chooses which pay-password view to open for a card from the status text of the password-status
 * reply. onFinished passes the reply to handleSuccess, which closes any showing payDialog, builds
 * a new DialogWidget around createPayPasswordView with the chosen type and the stored position,
 * and shows it. onResponse and onError change nothing. The listeners of that view set payDialog to
 * null, and this class relies on that to tell whether a dialog is still up.
 */
package com.ralritia.ui;

import android.content.Context;

import com.ralritia.api.RequestCallback;
import com.ralritia.api.ResponseInfo;
import com.ralritia.views.DialogWidget;

@SuppressWarnings("unchecked")
class MyCardPayPasswordStatusCallback extends RequestCallback<String> {
    final MyCardFragment host;
    /**
     * The card index carried into the view, so later steps act on the same card.
     */
    private final int position;

    MyCardPayPasswordStatusCallback(MyCardFragment host, int position) {
        this.host = host;
        this.position = position;
    }

    public void handleSuccess(Context context, String response,
                              String status, ResponseInfo info) {

        // Closes any open pay dialog before the field is replaced, so it is not left on screen
        // with no reference.
        if (host.payDialog != null && host.payDialog.isShowing()) {
            host.payDialog.dismiss();
        }
        // status must be non-null. This exact text selects the set-password view (0), and any
        // other status selects the enter-password view (1).
        if (status.equals("未设置支付密码")) {
            host.payDialog = new DialogWidget(host.getActivity(), host.createPayPasswordView(0, position));
        } else {
            host.payDialog = new DialogWidget(host.getActivity(), host.createPayPasswordView(1, position));
        }
        // Runs in both branches, after payDialog holds the new dialog.
        host.payDialog.show();

    }

    public void handleFailure(Context context, String response,
                              String status, ResponseInfo info) {

    }

    @Override
    public void onError(Context context, ResponseInfo info) {

    }

    @Override
    public void onResponse(Context context, String response, String status,
                          ResponseInfo info) {
        handleFailure(context, response, status, info);
    }

    @Override
    public void onFinished(Context context, String response, String status,
                          ResponseInfo info) {
        handleSuccess(context, response, status, info);
    }
}
