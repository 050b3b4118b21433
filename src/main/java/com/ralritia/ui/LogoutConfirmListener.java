/*
 * Logs the user out on click by clearing the stored login flag and token, popping the info
 * screen's back stack, selecting the first home tab and closing the popup.
 */
package com.ralritia.ui;

import android.view.View;

import com.ralritia.util.PrefsHelper;

/** This listener is just for enabling us to log out
 */
class LogoutConfirmListener implements View.OnClickListener {
	final LogoutPopupWindow host;

	LogoutConfirmListener(LogoutPopupWindow host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		PrefsHelper.putBoolean(host.host.getActivity(), "isLogin", false);
		PrefsHelper.putString(host.host.getActivity(), "token", "");
		host.host.popBackStack();
		HomeFragment.tabGroup.setCurrentTab(0);
		host.dismiss();
	}
	
}
