package kankan.wheel.widget.a;

import android.content.Context;

/**
 * Stand-in for the kankan android-wheel library's array adapter (no registry serves it): a wheel's
 * items, shown as text.
 */
public class c<T> {
	private final T[] items;

	public c(Context context, T[] items) {
		this.items = items;
	}

	public int count() {
		return items.length;
	}

	public String text(int index) {
		return String.valueOf(items[index]);
	}
}
