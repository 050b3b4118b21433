/*
 * Handles the buttons of EntrustInfoFragment's dialog, telling them apart by an Integer tag on
 * each view.
 */
package com.ralritia.ui;

import android.view.View;

class DialogButtonListener implements View.OnClickListener {

    private final int action;
    final EntrustInfoFragment host;

    DialogButtonListener(EntrustInfoFragment fragment, int act) {
        this.host = fragment;
        this.action = act;
    }


    @Override
    public void onClick(View v) {
        // Tag 1 only dismisses the dialog. Tag 2 first calls requestBillDetail with the action
        // given at construction, then dismisses. Any other tag does nothing.
        int tag = (Integer) v.getTag();
        switch (tag) {
            case 1:
                host.dialog.dismiss();
                break;
            case 2:
                EntrustInfoFragment.requestBillDetail(host, action);
                host.dialog.dismiss();
                break;
        }
    }

}
