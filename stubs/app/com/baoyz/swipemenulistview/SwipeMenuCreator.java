package com.baoyz.swipemenulistview;

/**
 * Stand-in for the swipe-menu list library's menu creator (com.baoyz.swipemenulistview; no registry
 * serves it): fills a row's menu.
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
