/*
 * Handles the reply to unbinding a bill for PayListFragment. onFinished runs reloadItems,
 * onResponse runs showErrorDialog, and onError does nothing, so the progress view stays as it is.
 */
package com.ralritia.ui;

import android.content.Context;

import com.ralritia.api.RequestCallback;
import com.ralritia.api.ResponseInfo;
import com.ralritia.util.DialogHelper;

/**
 * Callback whose failure path shows resultMsg in a dialog and whose success path hides progress
 * and reloads the list.
 */
class BillUnbindCallback extends RequestCallback<String> {
	final PayListFragment payListFragment;

	BillUnbindCallback(PayListFragment fragment) {
		payListFragment = fragment;
	}

	/**
	 * No UI change on this path, unlike showErrorDialog, which hides progress.
	 */
	@Override
	public void onError(Context context, ResponseInfo info) {
	}

	@Override
	public void onResponse(Context context, String responseInfo,
			String resultMsg, ResponseInfo info) {
		// The String body is not read; the dialog text is resultMsg.
		showErrorDialog(context, responseInfo, resultMsg, info);
		
	}

	public void reloadItems(Context context, String response, String resultMsg,
			ResponseInfo info) {
		// Progress is hidden before loadItems starts the next request.
		payListFragment.hideProgress(payListFragment.rootView);
		payListFragment.loadItems();
	}

	@Override
	public void onFinished(Context context, String responseInfo,
			String resultMsg, ResponseInfo info) {
		// reloadItems ignores all four arguments.
		reloadItems(context, responseInfo, resultMsg, info);
	}

	public void showErrorDialog(Context context, String response,
			String resultMsg, ResponseInfo info) {
		payListFragment.hideProgress(payListFragment.rootView);
		// The dialog is kept on the fragment so DismissClickListener can reach and close it.
		payListFragment.dialog = DialogHelper.createLogoutDialog(
				payListFragment.getActivity(), null, resultMsg, 
				"确定", new DismissClickListener(this));
		payListFragment.dialog.show();
	}

	
}
