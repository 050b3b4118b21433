/*
 * Receives EntrustCheckCardFragment's card list; onFinished goes to handleSuccess, while
 * onResponse and onError leave the fragment unchanged.
 */
package com.ralritia.ui;

import android.content.Context;

import com.ralritia.model.CardChannelList;
import com.ralritia.api.RequestCallback;
import com.ralritia.api.ResponseInfo;

/**
 * Fills the card list and preselects the first card.
 */
class EntrustCardListCallback extends RequestCallback<CardChannelList> {

	/**
	 * The fragment whose package fields cardList, cardAdapter, cardNo, bankName and cardType this
	 * callback writes.
	 */
	final EntrustCheckCardFragment owner;

	EntrustCardListCallback(EntrustCheckCardFragment checkCardFragment2) {
		owner = checkCardFragment2;
	}

	@Override
	public void onError(Context context, ResponseInfo errorInfo) {
	}

	@Override
	public void onFinished(Context context, CardChannelList t, String tag,
			ResponseInfo extra) {
		handleSuccess(context, t, tag, extra);
	}

	public void handleSuccess(Context context, CardChannelList result, String msg,
			ResponseInfo info) {

		// An empty reply keeps the previous list, and the fragment's card fields keep their last
		// values.
		if (result.list.size() > 0) {
			owner.cardList = result.list;
			owner.cardAdapter.replaceItems(owner.cardList);
			// Position 0 is selected and copied into the fragment, so confirming without tapping a
			// card still uses a card.
			owner.cardAdapter.setSelectedPosition(0);
			owner.cardNo = owner.cardAdapter.getItemAt(0).cardNo;
			owner.bankName = owner.cardAdapter.getItemAt(0).channelName;
			// Unlike ConductCardListCallback, no dcType filter applies; the first card's type is
			// copied into cardType.
			owner.cardType = owner.cardAdapter.getItemAt(0).dcType;
		}
	}

	public void handleFail(Context context, CardChannelList result, String msg,
			ResponseInfo info) {
	}

	@Override
	public void onResponse(Context context, CardChannelList t, String tag,
			ResponseInfo extra) {
		// handleFail is empty, so the user sees nothing here.
		handleFail(context, t, tag, extra);
	}

}
