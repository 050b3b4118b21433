package com.ralritia.ui;

import android.view.View;

class PayDialogOkListener implements View.OnClickListener {

    final PayResultHandler owner;

    PayDialogOkListener(PayResultHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.host.dialog.dismiss();
    }

}
