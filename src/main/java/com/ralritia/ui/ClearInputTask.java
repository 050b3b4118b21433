/*
 * Clears the box's text input from a worker thread by posting an empty string through sendInput,
 * printing any failure.
 */
package com.ralritia.ui;

class ClearInputTask implements Runnable {
	final RemoteControlPopup owner;

	ClearInputTask(RemoteControlPopup popup) {
		this.owner = popup;
	}

	public void run() {
		try {
			owner.sendInput("");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
