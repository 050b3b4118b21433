package com.ralritia.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.ralritia.R;

class PayListMenuCreator implements com.baoyz.swipemenulistview.c {
    final PayListFragment fragment;

    PayListMenuCreator(PayListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Adds one delete item, 90 dp wide. PayListMenuItemClickListener handles it as index 0.
     */
    @Override
    public void a(com.baoyz.swipemenulistview.a_2 menu) {
        com.baoyz.swipemenulistview.d item = new com.baoyz.swipemenulistview.d(fragment.getActivity());
        item.a(new ColorDrawable(Color.rgb(0xf9, 0x3f, 0x25)));
        item.b(fragment.dpToPx(90));
        item.a(R.drawable.ic_delete);
        menu.a(item);
    }
}
