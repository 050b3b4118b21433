/*
 * Handles the bill list reply for PayListFragment by writing that fragment's package fields
 * directly. onFinished hands the reply to onBillsLoaded, onResponse hands it to showLoadError, and
 * onError only touches the progress view and the total check box.
 */
package com.ralritia.ui;

import android.content.Context;

import com.ralritia.api.RequestCallback;
import com.ralritia.api.ResponseInfo;
import com.ralritia.model.BillList;
import com.ralritia.util.DialogHelper;

/**
 * Here the success path refreshes the list from the response, while the failure path shows
 * resultMsg in a dialog.
 */
class BillListCallback extends RequestCallback<BillList> {
	final PayListFragment payListFragment;

	BillListCallback(PayListFragment fragment) {
		payListFragment = fragment;
	}

	public void onBillsLoaded(Context context, BillList response,
			String resultMsg, ResponseInfo info) {
		// The fragment's items are replaced even by null; the adapter only takes non-null content,
		// but the total is always recomputed.
		payListFragment.items = response.content;
		if (payListFragment.items != null) {
			payListFragment.adapter.replaceItems(payListFragment.items);
		}
		payListFragment.updateTotal();
	}

	@Override
	public void onError(Context context, ResponseInfo info) {
		// Hides the progress view on the fragment's rootView.
		payListFragment.hideProgress(payListFragment.rootView);
		// After an error the total check box is forced back to checked.
		payListFragment.total_icon_check.setChecked(true);
	}

	@Override
	public void onResponse(Context context, BillList responseInfo,
			String resultMsg, ResponseInfo info) {
		// The reply body is passed on, but showLoadError ignores it; only resultMsg reaches the
		// user.
		showLoadError(context, responseInfo, resultMsg, info);

	}

	public void showLoadError(Context context, BillList response,
			String resultMsg, ResponseInfo info) {
		// The response object is not read; the items already held are shown again.
		payListFragment.adapter.replaceItems(payListFragment.items);
		payListFragment.updateTotal();
		// When getActivity() returns null the list and total are still updated, but no dialog is created.
		if (payListFragment.getActivity() == null)
			return;
		// The dialog is stored on the fragment so BillListDismissListener can close it from the OK
		// button.
		payListFragment.dialog = DialogHelper.createLogoutDialog(
				payListFragment.getActivity(), null, resultMsg, "确定",
				new BillListDismissListener(this));
		payListFragment.dialog.show();
	}

	@Override
	public void onFinished(Context context, BillList responseInfo,
			String resultMsg, ResponseInfo info) {
		// onBillsLoaded reads response.content, so this path needs a reply object.
		onBillsLoaded(context, responseInfo, resultMsg, info);
	}

}
