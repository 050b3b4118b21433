/*
 * Handles the two buttons of an enter-password view for one card. Both buttons dismiss
 * MyCardFragment's payDialog and set it to null. Confirm then passes the typed password and the
 * card position to bindCard.
 */
package com.ralritia.ui;

import android.util.Log;

import com.ralritia.views.PayPasswordView;

/**
 * Listener for the enter-password view.
 */
class MyCardInputPayPasswordListener implements PayPasswordView.OnPayListener {
    final MyCardFragment host;
    private final int position;

    MyCardInputPayPasswordListener(MyCardFragment host, int position) {
        this.host = host;
        this.position = position;
    }
    @Override
    public void onCancelPay() {
        Log.e("close", "close");
        // payDialog must be non-null here or dismiss throws.
        host.payDialog.dismiss();  //消除对话框
        host.payDialog = null;
    }

    @Override
    public void onSurePay(String payPassword) {
        host.payDialog.dismiss();  //消除对话框
        host.payDialog = null;
        // The dialog is closed and cleared before the bind request, so the reply can open its own
        // screen or dialog.
        host.bindCard(payPassword, position);
    }
}
