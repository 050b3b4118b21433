/*
 * OK button for the dialog that EntrustCancelHandler.showDialog opens; it dismisses whatever
 * dialog EntrustInfoFragment holds now.
 */
package com.ralritia.ui;

import android.view.View;

class EntrustCancelErrorListener implements View.OnClickListener {

    final EntrustCancelHandler owner;

    EntrustCancelErrorListener(EntrustCancelHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.host.dialog.dismiss();
    }

}
