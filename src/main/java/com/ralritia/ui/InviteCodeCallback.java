/*
 * Reports an invite code check for MainActivity. onFinished hands the reply to checkInviteCode,
 * which dismisses the activity's dialog on "success" and otherwise shows a short toast. onError
 * and onResponse take no visible action.
 */
package com.ralritia.ui;

import android.content.Context;
import android.widget.Toast;

import com.ralritia.api.RequestCallback;
import com.ralritia.api.ResponseInfo;

class InviteCodeCallback extends RequestCallback<String> {
    final MainActivity activity;

    InviteCodeCallback(MainActivity mainActivity) {
        activity = mainActivity;
    }

    public void checkInviteCode(Context context, String s, String s1, ResponseInfo responseinfo) {
        // The test reads the third argument, not obj, and equals is case-sensitive, so "Success"
        // takes the toast branch.
        if (s1.equals("success")) {
            activity.dialog.dismiss();
        } else {
            Toast.makeText(activity, "邀请码错误", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(Context context, ResponseInfo responseinfo) {
    }

    @Override
    public void onFinished(Context context, String obj, String s, ResponseInfo responseinfo) {
        checkInviteCode(context, obj, s, responseinfo);
    }

    public void onInviteCheckDone(Context context, String s, String s1, ResponseInfo responseinfo) {
    }

    @Override
    public void onResponse(Context context, String obj, String s, ResponseInfo responseinfo) {
        onInviteCheckDone(context, obj, s, responseinfo);
    }
}
