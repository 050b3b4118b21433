/*
 * Closes the notice dialog that appears when sure is pressed while the box does not accept input.
 */
package com.ralritia.ui;

import android.view.View;

class ServiceZoneNoticeListener implements View.OnClickListener {
	final RemoteControlPopup owner;
	
	ServiceZoneNoticeListener(RemoteControlPopup popup) {
		this.owner = popup;
	}

	public void onClick(View view) {
		owner.owner.dialog.dismiss();
	}
}
