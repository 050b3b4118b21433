/*
 * Switches the remote to its text input panel whenever the text input checkbox changes, whether it
 * becomes checked or unchecked.
 */
package com.ralritia.ui;

import android.view.View;
import android.widget.CompoundButton;

class InputToggleListener implements CompoundButton.OnCheckedChangeListener {
	final RemoteControlPopup owner;

	InputToggleListener(RemoteControlPopup popup) {
		this.owner = popup;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		owner.owner.resetTimeout();
		
		owner.inputText.setText("");
		owner.keyButtonLayout.setVisibility(View.GONE);
		owner.directionLayout.setVisibility(View.GONE);
		owner.numberLayout.setVisibility(View.GONE);
		owner.inputLayout.setVisibility(View.VISIBLE);
	
		// Asks the box for its state. The reply reaches RemoteControlPopup.onResult, which sets
		// boxAcceptsInput, and that flag gates sending text.
		PhoneMainFragment.remoteClient.sendCommand(this.owner.owner.stbName, "query", null);
		
	}
}
