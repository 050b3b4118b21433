/*
 * Handles clicks on the buttons of MainActivity's invitation dialog, which showInviteDialog
 * creates with this listener.
 */
package com.ralritia.ui;

import android.view.View;
import android.widget.EditText;

import com.ralritia.R;

class InviteDialogListener implements android.view.View.OnClickListener {

    final MainActivity activity;

    InviteDialogListener(MainActivity mainactivity) {
        activity = mainactivity;
    }

    @Override
    public void onClick(View view) {
        // The clicked view's tag must be a non-null Integer. Tag 1 ends the whole process, tag 2
        // sends the text typed into activity.dialog, and other tags do nothing.
        switch ((Integer) view.getTag()) {
            case 1:
                // Ends the process directly instead of finishing the activity, so onDestroy does
                // not run.
                System.exit(0);
                break;

            case 2:
                // activity.dialog must still be the invite dialog, because the code box is looked
                // up in it. trim removes surrounding spaces, so an entry of only spaces is sent as
                // an empty code.
                String s = ((EditText) activity.dialog
                        .findViewById(R.id.tv_content_logout)).getText()
                        .toString().trim();
                activity.submitInviteCode(s);
                break;
        }
    }
}
