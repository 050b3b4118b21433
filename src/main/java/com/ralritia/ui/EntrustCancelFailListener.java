/*
 * OK button for the dialog that showResult opens when state is not "0000"; it dismisses the
 * fragment's current dialog.
 */
package com.ralritia.ui;

import android.view.View;

class EntrustCancelFailListener implements View.OnClickListener {

    final EntrustCancelHandler owner;

    EntrustCancelFailListener(EntrustCancelHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.host.dialog.dismiss();
    }

}
