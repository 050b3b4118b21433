/*
 * Forwards a tap on a row's entrust button to the adapter's callback as onIntValue with the row
 * position fixed at bind time; the callback must already be set.
 */
package com.ralritia.adapter;

import android.view.View;

class EntrustClickListener implements View.OnClickListener {
    private final EntrustAdapter adapter;
    private final int position;

    EntrustClickListener(EntrustAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onIntValue(position);
    }
}
