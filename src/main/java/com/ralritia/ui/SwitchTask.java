/*
 * Runnable that advances the fragment's switchIndex by one and runs switchStep for that index.
 */
package com.ralritia.ui;

class SwitchTask implements Runnable {
	final PhoneMainFragment fragment;

	SwitchTask(PhoneMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.switchIndex += 1;
		fragment.switchStep(fragment.switchIndex);
	}

}
