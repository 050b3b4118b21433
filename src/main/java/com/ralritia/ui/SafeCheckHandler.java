/*
 * Chooses the next screen for AccountSafeFragment after its request returns. Only onFinished acts:
 * a temporary-user message or a logged-out state opens LoginRegistFragment, while a logged-in user
 * reaches SafeCheckFragment in the mode set by the constructor's type. onResponse and onError
 * change nothing on screen.
 */
package com.ralritia.ui;

import android.content.Context;

import com.ralritia.api.RequestCallback;
import com.ralritia.api.ResponseInfo;
import com.ralritia.util.PrefsHelper;

class SafeCheckHandler extends RequestCallback<String> {

    private final int type;
    final AccountSafeFragment host;

    SafeCheckHandler(AccountSafeFragment owner, int mode) {
        this.host = owner;
        this.type = mode;
    }

    @Override
    public void onFinished(Context ctx, String obj, String info, ResponseInfo options) {
        checkSafety(ctx, obj, info, options);
    }

    public void checkSafety(Context context, String resultStr, String message,
                            ResponseInfo info) {
        // The message is checked before the login flag, so a temporary user goes to
        // LoginRegistFragment even when isLogin is true.
        if (message.equals("临时用户")) {
            host.addFragment(new LoginRegistFragment(),
                    null, "LoginRegistFragment");

        } else
        if (PrefsHelper.getBoolean(host.getActivity(), "isLogin")) {
            // Type 0 opens SafeCheckFragment with "3" and type 1 with "2", written into the host's
            // extras bundle; any other type opens nothing.
            if (type == 0) {
                host.extras.putString("type", "3");
                host.addFragment(new SafeCheckFragment(), host.extras,
                        "SafeCheckFragment");
            }
            if (type == 1) {
                host.extras.putString("type", "2");
                host.addFragment(new SafeCheckFragment(), host.extras,
                        "SafeCheckFragment");

            }

        } else {
            host.addFragment(new LoginRegistFragment(),
                    null, "LoginRegistFragment");
        }
    }

    @Override
    public void onResponse(Context ctx, String data, String info, ResponseInfo options) {
        showError(ctx, data, info, options);
    }

    public void showError(Context context, String resultStr,
                          String message, ResponseInfo info) {
    }

    @Override
    public void onError(Context ctx, ResponseInfo info) {
    }

}
