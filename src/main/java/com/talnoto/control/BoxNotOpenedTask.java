/*
 * Delayed task posted when a bind query starts; unless a reply cancels it within 3 s, it reports
 * bind failure 103 through notifyBoxNotOpened.
 */
package com.talnoto.control;

final class BoxNotOpenedTask implements Runnable {
	final InteControlHelper helper;

	BoxNotOpenedTask(InteControlHelper helper) {
		this.helper = helper;
	}

	@Override
	public void run() {
		helper.notifyBoxNotOpened();
	}
}
