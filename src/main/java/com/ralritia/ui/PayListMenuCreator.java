/*
 * Builds the swipe menu for each pay-list row: a single delete item with a fixed RGB background
 * and a 90 dp width converted through the fragment's dpToPx. As the only item, it is index 0, the
 * index PayListMenuItemClickListener acts on.
 */
package com.ralritia.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.ralritia.R;

class PayListMenuCreator implements com.baoyz.swipemenulistview.SwipeMenuCreator {
    final PayListFragment fragment;

    PayListMenuCreator(PayListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void create(com.baoyz.swipemenulistview.SwipeMenu menu) {
        com.baoyz.swipemenulistview.SwipeMenuItem item = new com.baoyz.swipemenulistview.SwipeMenuItem(fragment.getActivity());
        item.setBackground(new ColorDrawable(Color.rgb(0xf9, 0x3f, 0x25)));
        item.setWidth(fragment.dpToPx(90));
        item.setIcon(R.drawable.ic_delete);
        menu.addMenuItem(item);
    }
}
