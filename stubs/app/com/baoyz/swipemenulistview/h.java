package com.baoyz.swipemenulistview;

/**
 * Stand-in for the swipe-menu list library's menu item click listener (com.baoyz.swipemenulistview,
 * obfuscated in the app).
 */
public interface h {
    void a(int position, a_2 menu, int index);
}
