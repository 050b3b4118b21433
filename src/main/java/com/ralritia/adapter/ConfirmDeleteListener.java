/*
 * Runs when a confirm dialog button is tapped. It closes the adapter's shared dialog, then reads
 * the clicked view's tag as an Integer, and a null or non-Integer tag throws. Only a tag of 1
 * passes the row position to the adapter's callback through onStatus; any other tag just closes
 * the dialog.
 */
package com.ralritia.adapter;

import android.view.View;

class ConfirmDeleteListener implements View.OnClickListener {
    private final BoxAdapter adapter;
    private final int position;

    ConfirmDeleteListener(BoxAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.dialog != null && adapter.dialog.isShowing()) {
            adapter.dialog.dismiss();
        }
        int flag = (int) v.getTag();
        switch (flag) {
            //确认解除绑定
            case 1:
                adapter.listener.onStatus(position);
                break;
        }
    }
}
