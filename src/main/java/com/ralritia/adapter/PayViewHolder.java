/*
 * Keeps one bill row's check box and text views, found once at inflation, so rebinds read them
 * from the row's tag.
 */
package com.ralritia.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

class PayViewHolder {
    CheckBox payCheck;
    TextView code;
    TextView userName;
    TextView date;
    TextView price;
    final PayListAdapter adapter;

    PayViewHolder(PayListAdapter adapter) {
        this.adapter = adapter;
    }
}
