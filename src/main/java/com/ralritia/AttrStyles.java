package com.ralritia;

/**
 * Styleable attribute sets of the app's custom views, in their index order.
 */
public final class AttrStyles {
	/** 0 count, 1 spacing, 2 current, 3 selectedColor, 4 unselectedColor, 5 radius, 6 indicatorStyle */
	public static final int[] GalleryIndicator = R.styleable.GalleryIndicator;
}
