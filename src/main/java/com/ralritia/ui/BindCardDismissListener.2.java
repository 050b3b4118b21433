package com.ralritia.ui;

import android.view.View;

class BindCardDismissListener implements View.OnClickListener {
	final BindCardCallback2 callback;

	BindCardDismissListener(BindCardCallback2 callback2) {
		this.callback = callback2;
	}

	@Override
	public void onClick(View z) {
		callback.owner.dialog.dismiss();
	}
}
