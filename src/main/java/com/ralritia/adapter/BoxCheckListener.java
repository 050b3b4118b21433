/*
 * Shows a row's delete button while its check box is ticked and sets it to GONE when unticked,
 * acting on the holder it was built with.
 */
package com.ralritia.adapter;

import android.view.View;
import android.widget.CompoundButton;

class BoxCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final BoxViewHolder holder;

    BoxCheckListener(BoxViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked){
            holder.deleteButton.setVisibility(View.VISIBLE);
        }else{
            holder.deleteButton.setVisibility(View.GONE);
        }
    }
}
