/*
 * Handles the invitation-flag query, which MainActivity.fetchAccessToken sends only when a userId
 * is known. onFinished passes the result to handleInvitationFlag, which may open the invite
 * dialog. onResponse reaches an empty method and onError does nothing, so a failed query never
 * shows the dialog.
 */
package com.ralritia.ui;

import android.content.Context;

import com.ralritia.model.InvitationFlag;
import com.ralritia.api.RequestCallback;
import com.ralritia.api.ResponseInfo;

class InvitationFlagCallback extends RequestCallback<InvitationFlag> {
    final MainActivity activity;

    InvitationFlagCallback(MainActivity mainActivity) {
        activity = mainActivity;
    }

    /**
     * Only needInvitationFlag "0" shows the invitation dialog, and other values do nothing. A null flag
     * throws NullPointerException.
     */
    public void handleInvitationFlag(Context context, InvitationFlag invitationFlag, String s, ResponseInfo responseinfo) {
        // The match is exact, so "0" opens the dialog but " 0" or "00" do not. invitationFlag
        // itself must also be non-null.
        if (invitationFlag.needInvitationFlag.equals("0")) {
            activity.showInviteDialog();
        }
    }

    @Override
    public void onError(Context context, ResponseInfo responseinfo) {
    }

    @Override
    public void onFinished(Context context, InvitationFlag obj, String s, ResponseInfo responseinfo) {
        handleInvitationFlag(context, obj, s, responseinfo);
    }

    @Override
    public void onResponse(Context context, InvitationFlag obj, String s, ResponseInfo responseinfo) {
        onInvitationFlagFailed(context, obj, s, responseinfo);
    }

    public void onInvitationFlagFailed(Context context, InvitationFlag invitationFlag, String s, ResponseInfo responseinfo) {
    }
}
