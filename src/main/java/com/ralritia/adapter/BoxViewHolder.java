/*
 * Caches the views of one set-top-box row, found once at inflation, so getView and the check
 * listener reach them through the row's tag.
 */
package com.ralritia.adapter;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

class BoxViewHolder {
    CheckBox showDeleteCheck;
    Button deleteButton;
    TextView boxName;
    TextView userName;
    TextView addressName;
    TextView mac;
    TextView location;
    final BoxAdapter adapter;

    BoxViewHolder(BoxAdapter adapter) {
        this.adapter = adapter;
    }
}
