package com.ralritia.ui;

import android.view.View;

/** This is for cancelling the log out
 */
class LogoutCancelListener implements View.OnClickListener {
	final LogoutPopupWindow host;

	LogoutCancelListener(LogoutPopupWindow host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		// Only closes the popup. The login state is left as it is.
		host.dismiss();
	}
	
}
