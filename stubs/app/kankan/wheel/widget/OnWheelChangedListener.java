package kankan.wheel.widget;

/**
 * Stand-in for the kankan android-wheel library's change listener (no registry serves it): told when a
 * wheel's current item changes.
 */
public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
