/*
 * Keeps one BillPlan row's text views and both buttons, found once at inflation, so rebinds read
 * them from the row's tag.
 */
package com.ralritia.adapter;

import android.widget.Button;
import android.widget.TextView;

class EntrustViewHolder {

    TextView userName;
    TextView certNo;
    TextView accountNo;
    Button entrustButton;
    Button disentrustButton;
    final EntrustAdapter adapter;

    EntrustViewHolder(EntrustAdapter adapter) {
        this.adapter = adapter;
    }
}
