/*
 * Loads CheckCardFragment's card list: onFinished keeps the full list on the fragment and shows
 * only cards with dcType "1", preselecting the first; onResponse and onError do nothing.
 */
package com.ralritia.ui;

import android.content.Context;

import com.ralritia.api.RequestCallback;
import com.ralritia.api.ResponseInfo;
import com.ralritia.model.CardChannel;
import com.ralritia.model.CardChannelList;

import java.util.List;

class ConductCardListCallback extends RequestCallback<CardChannelList> {
	final CheckCardFragment owner;
	/**
	 * Supplied by the fragment and only appended to here; it is not cleared before new cards are
	 * added.
	 */
	private final List cardList;

	ConductCardListCallback(CheckCardFragment fragment, List list) {
		owner = fragment;
		cardList = list;
	}

	public void onCardListLoaded(Context context, CardChannelList result,
			String status, ResponseInfo response) {
		// An empty reply leaves cards, adapter and selection unchanged.
		if (result.list.size() > 0) {
			owner.cards = result.list;
			for (CardChannel card : owner.cards) {
				if (card.dcType.equals("1"))
					cardList.add(card);
			}
			// Example: cards with dcType "0", "1", "1" give two rows; row 0 is the first "1" card,
			// and its cardNo and channelName become cardId and bankName.
			if (cardList.size() > 0) {
				owner.cardAdapter.replaceItems(cardList);
				owner.cardAdapter.setSelectedPosition(0);
				owner.cardId = owner.cardAdapter.getItemAt(0).cardNo;
				owner.bankName = owner.cardAdapter.getItemAt(0).channelName;
			}
		}
	}

	@Override
	public void onError(Context context, ResponseInfo response) {
	}

	@Override
	public void onFinished(Context context, CardChannelList body, String status,
			ResponseInfo response) {
		CardChannelList result = body;
		onCardListLoaded(context, result, status, response);
	}

	public void onCardListFailed(Context context, CardChannelList result,
			String status, ResponseInfo response) {
	}

	@Override
	public void onResponse(Context context, CardChannelList body, String status,
			ResponseInfo response) {
		CardChannelList result = body;
		onCardListFailed(context, result, status, response);
	}
}
