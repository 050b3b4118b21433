/*
 * Dismisses whatever dialog HomeFragment's dialog field holds when the confirm button is clicked.
 */
package com.ralritia.ui;

import android.view.View;

class HomeDialogOkListener implements View.OnClickListener {

    final HomeFragment owner;

    HomeDialogOkListener(HomeFragment owner) {
        this.owner = owner;
    }


    @Override
    public void onClick(View v) {
        owner.dialog.dismiss();
    }

}
