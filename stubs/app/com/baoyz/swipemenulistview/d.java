package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for the swipe-menu list library's menu item (com.baoyz.swipemenulistview, obfuscated in
 * the app): background, width and icon.
 */
public class d {
    Drawable background;
    int width;
    int icon;

    public d(Context context) {
    }

    /** Sets the background. */
    public void a(Drawable background) {
        this.background = background;
    }

    /** Sets the width in pixels. */
    public void b(int width) {
        this.width = width;
    }

    /** Sets the icon resource. */
    public void a(int icon) {
        this.icon = icon;
    }
}
