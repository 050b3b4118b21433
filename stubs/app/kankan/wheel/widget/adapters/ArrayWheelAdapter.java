package kankan.wheel.widget.adapters;

import android.content.Context;

/**
 * Stand-in for the kankan android-wheel library's array adapter (no registry serves it): a wheel's
 * items, shown as text.
 */
public class ArrayWheelAdapter<T> {
	private final T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		this.items = items;
	}

	public int count() {
		return items.length;
	}

	public String text(int index) {
		return String.valueOf(items[index]);
	}
}
