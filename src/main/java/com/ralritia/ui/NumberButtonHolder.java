/*
 * View holder that caches the button of one recycled number-pad cell.
 */
package com.ralritia.ui;

import android.widget.Button;

class NumberButtonHolder {
	final RemoteControlPopup owner;
	
	NumberButtonHolder(RemoteControlPopup popup) {
		this.owner = popup;
	}

	Button button;
}
