/*
 * Loads the card list for MyCardFragment. onFinished stores a non-null list on the fragment and
 * gives it to cardAdapter. onError hides the progress view while the fragment is still added, and
 * onResponse reaches an empty method. Nothing here clears the existing cards, so a reply without a
 * list leaves the screen as it was.
 */
package com.ralritia.ui;

import android.content.Context;

import com.ralritia.api.RequestCallback;
import com.ralritia.api.ResponseInfo;
import com.ralritia.model.CardChannelList;

@SuppressWarnings("unchecked")
class MyCardListCallback extends RequestCallback<CardChannelList> {
    final MyCardFragment host;

    MyCardListCallback(MyCardFragment host) {
        this.host = host;
    }


    public void handleSuccess(Context context, CardChannelList response,
                              String status, ResponseInfo info) {
        // A null list keeps the cards already shown. The response itself must be non-null.
        if (response.list != null) {
            host.cards = response.list;
            // host.cards and the adapter get the same list instance.
            host.cardAdapter.replaceCards(host.cards);
        }
    }

    public void handleFailure(Context context, CardChannelList response,
                              String status, ResponseInfo info) {
    }

    @Override
    public void onError(Context context, ResponseInfo info) {
        // Hides the progress view shown by loadCards, unless the list was left meanwhile (a bound card
        // pops past it): its views are gone then.
        if (host.isAdded())
            host.hideProgress(host.rootView);
    }

    @Override
    public void onResponse(Context context, CardChannelList response, String status,
                          ResponseInfo info) {
        // A failure reply leaves cards, the adapter and the progress view unchanged.
        handleFailure(context, response, status, info);
    }

    @Override
    public void onFinished(Context context, CardChannelList response, String status,
                          ResponseInfo info) {
        handleSuccess(context, response, status, info);
    }

}
