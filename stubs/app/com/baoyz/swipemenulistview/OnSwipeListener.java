package com.baoyz.swipemenulistview;

/**
 * Stand-in for the swipe-menu list library's swipe listener (com.baoyz.swipemenulistview):
 * onSwipeStart(position) when a row's swipe starts, onSwipeEnd(position) when it ends.
 */
public interface OnSwipeListener {
    void onSwipeStart(int position);

    void onSwipeEnd(int position);
}
