/*
 * Handles the buttons of the swipe-menu unbind confirmation for one row position. Any shown dialog
 * is dismissed first; a view tag of 2 then calls unbind for the stored position, while tag 1 only
 * dismisses again.
 */
package com.ralritia.ui;

import android.view.View;
import android.view.View.OnClickListener;

class UnbindClickListener implements OnClickListener {
    private final int position;
    final PayListMenuItemClickListener listener;

    UnbindClickListener(PayListMenuItemClickListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (listener.fragment.dialog != null && listener.fragment.dialog.isShowing()) {
            listener.fragment.dialog.dismiss();
        }
        switch ((Integer) v.getTag()) {
            case 1:
                listener.fragment.dialog.dismiss();
                break;
            case 2:
                listener.fragment.unbind(position);
                break;
        }
    }
}
