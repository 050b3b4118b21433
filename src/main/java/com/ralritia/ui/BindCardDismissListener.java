package com.ralritia.ui;

import android.view.View;

class BindCardDismissListener implements View.OnClickListener {

	final BindCardCallback outer;
	
	BindCardDismissListener(BindCardCallback callback) {
		outer = callback;
	}
	
	@Override
	public void onClick(View v) {
		outer.outer.confirmDialog.dismiss();
	}
}
