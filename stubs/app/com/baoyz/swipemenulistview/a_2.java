package com.baoyz.swipemenulistview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the swipe-menu list library's menu (com.baoyz.swipemenulistview, obfuscated in the
 * app): the items a swiped row shows.
 */
public class a_2 {
    final Context context;
    final List<d> items = new ArrayList<>();

    a_2(Context context) {
        this.context = context;
    }

    /** Adds an item. */
    public void a(d item) {
        items.add(item);
    }
}
