/*
 * Receives the reply to a channel-binding request for PhoneMainFragment. The constructor stores
 * the fragment field, which nothing in this class reads. The overridden callbacks pass their four
 * arguments unchanged to onLoaded and onFailed, so any new handling belongs in those two methods.
 */
package com.ralritia.ui;

import android.content.Context;

import com.ralritia.api.RequestCallback;
import com.ralritia.api.ResponseInfo;

/**
 * Every handler ends in an empty method: success goes to onLoaded and failure to onFailed, both of
 * which do nothing.
 */
class HomeBindChannelCallback extends RequestCallback<String>{
	final PhoneMainFragment fragment;

    HomeBindChannelCallback(PhoneMainFragment fragment) {
            this.fragment = fragment;
    }

	
	    public void onLoaded(Context context, String response, String resultMsg,
                ResponseInfo info) {
    }
	 @Override
	    public void onError(Context context, ResponseInfo info) {
	    }
	    
	    @Override
	    public void onResponse(Context context, String throwable, String msg,
	            ResponseInfo info) {
	        // The cast runs before the empty call, so a non-String payload still throws here.
	        onFailed(context, throwable, msg, info);
	    }
	    
	    @Override
	    public void onFinished(Context context, String response, String resultMsg,
	            ResponseInfo info) {
	        onLoaded(context, response, resultMsg, info);
	    }

		public void onFailed(Context context, String response, String resultMsg,
				ResponseInfo info) {
			
		}

}
