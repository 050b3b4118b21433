/*
 * Closes the login failure dialog by reaching through the LoginResultHandler to its LoginFragment
 * and dismissing the dialog stored there.
 */
package com.ralritia.ui;

import android.view.View;

/**
 * 登录失败弹框
 */
class LoginDialogCloseListener implements View.OnClickListener {

    final LoginResultHandler owner;

    LoginDialogCloseListener(LoginResultHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.owner.dialog.dismiss();
    }

}
