/*
 * Records a row's new checked state in the adapter's shared map and reports the change in amount
 * to the callback. Ticking sends totalAmount / 100 and unticking sends its negative, so a
 * totalAmount of 2500 sends 25.0 on tick and -25.0 on untick.
 */
package com.ralritia.adapter;

import android.widget.CompoundButton;

class PayCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final PayListAdapter adapter;
    private final int position;

    PayCheckListener(PayListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            PayListAdapter.checkedStates.put(position, isChecked);
            adapter.listener.onDecimalValue(adapter.items.get(position).totalAmount.doubleValue() / 100.0);
        } else {
            PayListAdapter.checkedStates.put(position, isChecked);
            adapter.listener.onDecimalValue(-adapter.items.get(position).totalAmount.doubleValue() / 100.0);
        }
    }
}
