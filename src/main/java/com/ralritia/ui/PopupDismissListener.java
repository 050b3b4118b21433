/*
 * Dismisses the area picker on click, without updating the fragment's area text.
 */
package com.ralritia.ui;

import android.view.View;

class PopupDismissListener implements View.OnClickListener {
	final AreaPickerPopup popup;

	PopupDismissListener(AreaPickerPopup areaPickerPopup) {
		popup = areaPickerPopup;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
	}
}
