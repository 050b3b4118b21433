package com.baoyz.swipemenulistview;

/**
 * Stand-in for the swipe-menu list library's menu item click listener (com.baoyz.swipemenulistview).
 */
public interface OnMenuItemClickListener {
    void onMenuItemClick(int position, SwipeMenu menu, int index);
}
