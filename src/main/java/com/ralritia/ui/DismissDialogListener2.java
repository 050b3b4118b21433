package com.ralritia.ui;

import android.view.View;

class DismissDialogListener2 implements View.OnClickListener {
	final CheckCardFragment owner;

	DismissDialogListener2(CheckCardFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(View z) {
		owner.dialog.dismiss();
	}
}
