package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.ArrayWheelAdapter;

/**
 * Stand-in for the kankan android-wheel library's WheelView (a scrolling picker; no registry serves
 * it): a column of the items around the current one, the current one dark; tapping an item makes it
 * current and tells the change listeners.
 */
public class WheelView extends LinearLayout {
	private final List<OnWheelChangedListener> listeners = new ArrayList<OnWheelChangedListener>();
	private ArrayWheelAdapter<?> adapter;
	private int current;
	private int visibleItems = 5;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	/** Adds a change listener. */
	public void addChangingListener(OnWheelChangedListener listener) {
		listeners.add(listener);
	}

	public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
		this.adapter = adapter;
		show();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		show();
	}

	/** The current item's index. */
	public int getCurrentItem() {
		return current;
	}

	/**
	 * Any index is stored and reported here, even with no adapter or one outside 0 to count - 1.
	 * The kankan WheelView instead ignores such an index unless the wheel is cyclic.
	 */
	public void setCurrentItem(int index) {
		if (index == current) {
			return;
		}
		int old = current;
		current = index;
		show();
		for (OnWheelChangedListener listener : listeners) {
			listener.onChanged(this, old, index);
		}
	}

	private void show() {
		removeAllViews();
		if (adapter == null) {
			return;
		}
		int from = Math.max(0, Math.min(current - visibleItems / 2, adapter.count() - visibleItems));
		int to = Math.min(adapter.count(), from + visibleItems);
		for (int i = from; i < to; i++) {
			final int index = i;
			TextView item = new TextView(getContext());
			item.setText(adapter.text(i));
			item.setGravity(Gravity.CENTER);
			item.setPadding(0, 12, 0, 12);
			item.setTextSize(16);
			item.setTextColor(i == current ? 0xFF222222 : 0xFFAAAAAA);
			item.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					setCurrentItem(index);
				}
			});
			addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}
}
