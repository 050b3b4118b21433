package com.baoyz.swipemenulistview;

/**
 * Stand-in for the swipe-menu list library's swipe listener (com.baoyz.swipemenulistview,
 * obfuscated in the app): a(position) when a row's swipe starts, b(position) when it ends.
 */
public interface i {
    void a(int position);

    void b(int position);
}
