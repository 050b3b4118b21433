/*
 * Fills CheckListFragment's card list from the bank card query started by loadCards. onFinished
 * hands the result to onCardsLoaded, while onResponse and onError leave the screen unchanged.
 */
package com.ralritia.ui;

import android.content.Context;

import com.ralritia.api.RequestCallback;
import com.ralritia.api.ResponseInfo;
import com.ralritia.model.CardChannelList;

class CardListCallback extends RequestCallback<CardChannelList> {

	final CheckListFragment outer;
	
	CardListCallback(CheckListFragment fragment) {
		outer = fragment;
	}
	
	
	@Override
	public void onResponse(final Context context, final CardChannelList response, final String errorMsg, final ResponseInfo info) {
		onFailure(context, response, errorMsg, info);
	}

	@Override
	public void onFinished(final Context context, final CardChannelList response, final String errorMsg, final ResponseInfo info) {
		onCardsLoaded(context, response, errorMsg, info);
	}

	@Override
	public void onError(Context context, ResponseInfo info) {
	}



	public void onCardsLoaded(Context context, CardChannelList result,
			String errorMsg, ResponseInfo info) {
		// An empty list keeps the previous cards, adapter contents and lastCardSuffix. result
		// itself is dereferenced, so it must not be null.
		if (result.list.size() > 0) {
			outer.cards = result.list;
			outer.cardAdapter.replaceItems(outer.cards);
			// The payment card defaults to the first entry. The last four characters of its cardNo
			// become lastCardSuffix, which submitPay sends.
			String lastNumber = outer.cardAdapter.getItemAt(0).cardNo;
			outer.lastCardSuffix = lastNumber.substring(lastNumber.length() - 4);
		}
	}

	public void onFailure(Context context, CardChannelList result,
			String errorMsg, ResponseInfo info) {
	}
	
}
