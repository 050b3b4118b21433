/*
 * Posts the captured text through RemoteControlPopup.sendInput from a worker thread, printing any
 * failure.
 */
package com.ralritia.ui;

class SendInputTask implements Runnable {
	final RemoteControlPopup owner;

	SendInputTask(RemoteControlPopup popup, String text) {
		this.owner = popup;
		this.input = text;
	}

	private final String input;

	public void run() {
		try {
			owner.sendInput(input);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
