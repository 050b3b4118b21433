/*
 * Keeps one card row's views, looked up once at inflation, so later binds read them from the row's
 * tag.
 */
package com.ralritia.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CardViewHolder {
    ImageView icon;
    TextView cardName;
    TextView cardType;
    TextView cardNumber;
    TextView cardTag;
    final CardAdapter adapter;

    CardViewHolder(CardAdapter adapter) {
        this.adapter = adapter;
    }
}
