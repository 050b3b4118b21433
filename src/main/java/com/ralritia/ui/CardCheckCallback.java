/*
 * Handles replies to the card-detail query started by BindCardFragment. A reply whose rspCode is
 * not "0000" shows a dialog whose message is the Base64-decoded rspMsg. "0000" packs the card
 * details into a bundle and opens the add-card screen. onResponse shows reqCode itself as the
 * dialog message, and onError does nothing. Before a new dialog is stored in fragment.dialog, any
 * dialog still showing is dismissed, so only one is kept.
 */
package com.ralritia.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Base64;

import com.ralritia.api.RequestCallback;
import com.ralritia.api.ResponseInfo;
import com.ralritia.model.PayResult;
import com.ralritia.util.DialogHelper;

class CardCheckCallback extends RequestCallback<PayResult> {
	
	final BindCardFragment fragment;

	CardCheckCallback(BindCardFragment bindCardFragment) {
		this.fragment = bindCardFragment;
	}

	@Override
	public void onFinished(Context context, PayResult object, String reqCode, ResponseInfo response) {
		handleCardResponse(context, object, reqCode, response);
	}

	public void handleCardResponse(Context context, final PayResult object, String reqCode, ResponseInfo response) {
		if (!object.rspCode.equals("0000")) {
			if (fragment.dialog != null && fragment.dialog.isShowing()) {
				fragment.dialog.dismiss();
			}
			// rspMsg is Base64 text, and new String(byte[]) decodes the bytes with the platform
			// default charset.
			byte[] resultByte = Base64.decode(object.rspMsg, Base64.DEFAULT);
			String resultMessage = new String(resultByte);
			fragment.dialog = DialogHelper.createLogoutDialog(fragment.getActivity(), null, resultMessage,
					"确定", new ErrorDismissListener(this));
			fragment.dialog.show();

		} else {
			// Array order is positional: channel name, digits-only card number, pay channel, dc
			// type, province, city (as the area picker set them).
			String[] cardInfo = { object.channelName, fragment.stripSpaces(fragment.cardNumberInput.getText().toString().trim()),
					object.payChannel, object.dcType, fragment.provinceName, fragment.cityName };

			// The bundle is also kept on the fragment as cardBundle, besides being passed to the
			// new screen.
			fragment.cardBundle = new Bundle();
			fragment.cardBundle.putStringArray("cardInfo", cardInfo);

			fragment.addFragment(new AddCardFragment(), fragment.cardBundle, "AddCardFragment");
		}
	}

	@Override
	public void onError(Context context, ResponseInfo response) {
	}

	@Override
	public void onResponse(Context context, PayResult object, String reqCode, ResponseInfo response) {
		showMessageDialog(context, object, reqCode, response);
	}

	public void showMessageDialog(Context context, PayResult object, String reqCode, ResponseInfo response) {
		// reqCode is stored as the fragment's errorMessage and shown as the dialog text.
		fragment.errorMessage = reqCode;
		if (fragment.dialog != null && fragment.dialog.isShowing()) {
			fragment.dialog.dismiss();
		}
		fragment.dialog = DialogHelper.createLogoutDialog(fragment.getActivity(), null, fragment.errorMessage, "确定", new ResultDismissListener(this));
		fragment.dialog.show();
	}
}
