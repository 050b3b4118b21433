package com.ralritia.ui;

import android.view.View;

class PayDialogCloseListener implements View.OnClickListener {

    final PayResultHandler owner;

    PayDialogCloseListener(PayResultHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.host.dialog.dismiss();
    }

}
