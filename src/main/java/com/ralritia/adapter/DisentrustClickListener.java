/*
 * Forwards a tap on a row's disentrust button to the adapter's callback as onStatus with the row
 * position fixed at bind time; the callback must already be set.
 */
package com.ralritia.adapter;

import android.view.View;

class DisentrustClickListener implements View.OnClickListener {
    private final EntrustAdapter adapter;
    private final int position;

    DisentrustClickListener(EntrustAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onStatus(position);
    }
}
