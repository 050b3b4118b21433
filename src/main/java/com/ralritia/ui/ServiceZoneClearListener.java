/*
 * Closes the notice dialog that appears when clean is pressed while the box does not accept input.
 */
package com.ralritia.ui;

import android.view.View;

class ServiceZoneClearListener implements View.OnClickListener {
	final RemoteControlPopup owner;

	ServiceZoneClearListener(RemoteControlPopup popup) {
		this.owner = popup;
	}

	public void onClick(View view) {
		owner.owner.dialog.dismiss();
	}
}
