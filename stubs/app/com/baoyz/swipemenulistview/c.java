package com.baoyz.swipemenulistview;

/**
 * Stand-in for the swipe-menu list library's menu creator (com.baoyz.swipemenulistview, obfuscated
 * in the app; no registry serves it): fills a row's menu.
 */
public interface c {
    void a(a_2 menu);
}
