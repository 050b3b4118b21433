/*
 * Holds the views of one bank-card row, plus the adapter that created it, so getView reads them
 * from the row's tag instead of searching the layout on each rebind.
 */
package com.ralritia.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class BankCardViewHolder {
    ImageView bankIcon;
    TextView bankName;
    TextView bankType;
    TextView bankNum;
    CheckBox checkBox;
    final BankCardAdapter adapter;

    BankCardViewHolder(BankCardAdapter adapter) {
        this.adapter = adapter;
    }
}
