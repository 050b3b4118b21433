/*
 * Handles the buttons of the confirm dialog built by PayListHandler for one row position. It
 * dismisses any shown dialog, then reads the clicked view's Integer tag: here 1 unbinds the row
 * and 2 only closes, the reverse of UnbindClickListener.
 */
package com.ralritia.ui;

import android.view.View;
import android.view.View.OnClickListener;

class UnbindDialogListener implements OnClickListener {
    private final int position;
    final PayListHandler handler;

    UnbindDialogListener(PayListHandler handler, int position) {
        this.handler = handler;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (handler.fragment.dialog != null && handler.fragment.dialog.isShowing()) {
            handler.fragment.dialog.dismiss();
        }
        switch ((Integer) v.getTag()) {
            case 1:
                handler.fragment.unbind(position);
                break;
            case 2:
                handler.fragment.dialog.dismiss();
                break;
        }
    }
}
