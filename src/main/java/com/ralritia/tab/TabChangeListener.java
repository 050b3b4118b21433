/*
 * Receives the new tab's index and its button view after the switch is committed.
 */
package com.ralritia.tab;

import android.view.View;

/**
 * Told when FragmentHostTabGroup shows another tab, by a tap or by setCurrentTab.
 */
public interface TabChangeListener {
	void onTabChanged(int tabId, View v);
}
