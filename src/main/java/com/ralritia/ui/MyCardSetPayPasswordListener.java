/*
 * Handles the buttons of a set-password view for one card. Both buttons close MyCardFragment's
 * payDialog and set it to null. Confirm then sends the new password with the card position through
 * changePayPassword.
 */
package com.ralritia.ui;

import com.ralritia.views.PayPasswordView;

/**
 * Listener for the set-password view.
 */
class MyCardSetPayPasswordListener implements PayPasswordView.OnPayListener {
    final MyCardFragment host;
    private final int position;

    MyCardSetPayPasswordListener(MyCardFragment host, int position) {
        this.host = host;
        this.position = position;
    }
    @Override
    public void onCancelPay() {

        // Cleared after dismiss, so MyCardPayPasswordStatusCallback's null check skips it.
        host.payDialog.dismiss();  //消除对话框
        host.payDialog = null;
    }

    @Override
    public void onSurePay(String payPassword) {

        // payDialog must be non-null here or dismiss throws.
        host.payDialog.dismiss();  //消除对话框
        host.payDialog = null;
        // The verification reply opens the enter-password view for the same position.
        host.changePayPassword(payPassword, position);
    }

}
