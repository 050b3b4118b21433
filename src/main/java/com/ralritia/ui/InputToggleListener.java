package com.ralritia.ui;

import android.widget.CompoundButton;

class InputToggleListener implements CompoundButton.OnCheckedChangeListener {
	final RemoteControlPopup owner;

	InputToggleListener(RemoteControlPopup popup) {
		this.owner = popup;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		owner.owner.resetTimeout();
		
		owner.inputText.setText("");
		owner.keyButtonLayout.setVisibility(8);
		owner.directionLayout.setVisibility(8);
		owner.numberLayout.setVisibility(8);
		owner.inputLayout.setVisibility(0);
	
		PhoneMainFragment.remoteClient.sendCommand(this.owner.owner.stbName, "query", null);
		
	}
}
