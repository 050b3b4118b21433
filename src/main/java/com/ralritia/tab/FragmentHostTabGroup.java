/*
 * Turns its inflated children into a bottom tab bar and switches fragments in a frame above it.
 * onFinishInflate builds the bar and frame; setup picks the container; addTab pairs the next tab
 * view with a fragment class, tag and arguments; setCurrentTab hides, shows or creates fragments
 * by tag. Call setup and addTab after inflation and before setCurrentTab.
 */
package com.ralritia.tab;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * A bottom tab bar that hosts one fragment per tab above it, shown one at a time through the activity's
 * support FragmentManager. The views declared inside it in the layout are the tab buttons, in tab order.
 */
public class FragmentHostTabGroup extends LinearLayout {
	/**
	 * The four lists line up by index: tab i uses classes, tags and args at i and the i-th child
	 * view from the layout.
	 */
	private final List<Class<?>> classes = new ArrayList<Class<?>>();
	private final List<String> tags = new ArrayList<String>();
	private final List<Bundle> args = new ArrayList<Bundle>();
	private final List<View> tabViews = new ArrayList<View>();
	private final FrameLayout content;
	private int containerId;
	private TabChangeListener listener;

	public FragmentHostTabGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		content = new FrameLayout(context);
		content.setId(View.generateViewId());
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		LinearLayout bar = new LinearLayout(getContext());
		// Always takes child 0, so the tabs keep their layout order; width 0 with weight 1 splits
		// the bar evenly.
		while (getChildCount() > 0) {
			View tab = getChildAt(0);
			removeViewAt(0);
			bar.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
			tabViews.add(tab);
		}
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/** containerId: the view that holds the tab fragments; 0 for the group's own area above the tabs. */
	public void setup(int containerId) {
		this.containerId = containerId == 0 ? content.getId() : containerId;
	}

	public void addTab(Class<?> fragmentClass, String tag, Bundle bundle) {
		// The index is the tab count before adding, so tabViews must already hold that many views
		// or get throws.
		final int index = classes.size();
		classes.add(fragmentClass);
		tags.add(tag);
		args.add(bundle);
		tabViews.get(index).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setCurrentTab(index);
			}
		});
	}

	public void setOnTabChangeListener(TabChangeListener listener) {
		this.listener = listener;
	}

	public void setCurrentTab(int index) {
		FragmentManager fm = ((FragmentActivity) getContext()).getSupportFragmentManager();
		FragmentTransaction trans = fm.beginTransaction();
		// Example with three tabs and index 1: views 0 and 2 are unselected, fragment 1 is created
		// on first use and shown after that, and fragments 0 and 2 are hidden if they exist.
		// Lookup is by tag, so tags must differ.
		for (int i = 0; i < tags.size(); i++) {
			Fragment f = fm.findFragmentByTag(tags.get(i));
			tabViews.get(i).setSelected(i == index);
			if (i == index) {
				if (f == null) {
					trans.add(containerId, Fragment.instantiate(getContext(), classes.get(i).getName(), args.get(i)),
							tags.get(i));
				} else {
					trans.show(f);
				}
			} else if (f != null) {
				trans.hide(f);
			}
		}
		// Lets the commit go through after the activity has saved its state, at the cost of losing
		// this change on restore.
		trans.commitAllowingStateLoss();
		if (listener != null) {
			listener.onTabChanged(index, tabViews.get(index));
		}
	}
}
