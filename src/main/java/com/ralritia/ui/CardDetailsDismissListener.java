/*
 * Closes the fragment's current confirmDialog when its button is clicked, reaching it through the
 * CardDetailsCallback that created the dialog.
 */
package com.ralritia.ui;

import android.view.View;

class CardDetailsDismissListener implements android.view.View.OnClickListener {
   
	final CardDetailsCallback outer;
	
	CardDetailsDismissListener(CardDetailsCallback cardDetailsCallback) {
		outer = cardDetailsCallback;
	}
	
	@Override
	public void onClick(final View view) {
		outer.outer.confirmDialog.dismiss();
	}
}
