/*
 * Keeps the swipe-menu list's row swiping while making it measure every row at once, so it can sit
 * inside a ScrollView that scrolls the whole page.
 */
package com.ralritia.views;

import android.content.Context;
import android.util.AttributeSet;

import com.baoyz.swipemenulistview.SwipeMenuListView;

/**
 * A ListView that measures its full height, for use inside a ScrollView; it takes the swipe menu.
 */
public class MyListView extends SwipeMenuListView {

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This is the same expansion as the grid: the largest size a MeasureSpec's 30 size bits
        // carry, under AT_MOST, so the height comes from all rows instead of the parent's limit.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
