/*
 * Handler that dismisses the fragment's stbPopup on a message whose what is 0; PhoneMainFragment
 * queues such messages 10 seconds ahead.
 */
package com.ralritia.ui;

import android.os.Handler;
import android.os.Message;

class DismissHandler extends Handler {
	final PhoneMainFragment fragment;
	DismissHandler(PhoneMainFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if(msg.what==0)
			fragment.stbPopup.dismiss();
	};

}
