/*
 * Sends the key press for one number-pad cell to the box as an action command.
 */
package com.ralritia.ui;

import android.view.View;

class NumberKeyClickListener implements View.OnClickListener {
	final NumberPadAdapter owner;
	
	NumberKeyClickListener(NumberPadAdapter adapter, int position) {
		this.owner = adapter;
		this.keyIndex = position;
	}

	private final int keyIndex;

	public void onClick(View v) {
		// Cells 0–8 send keyIndex + 1, so cell 4 sends "5". Cell 10 sends "0", and cells 9 and 11
		// send nothing.
		switch (keyIndex) {
		case 9:
			break;
		case 10:
			PhoneMainFragment.remoteClient.sendCommand(owner.owner.owner.stbName, "action", "0");
			break;
		case 11:
			break;
		default:
			PhoneMainFragment.remoteClient.sendCommand(owner.owner.owner.stbName, "action", String.valueOf(keyIndex + 1));
		}
	}
}
