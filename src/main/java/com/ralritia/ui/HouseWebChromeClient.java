/*
 * WebChromeClient that keeps either a HouseFragment or a HouseWebFragment as a BaseFragment and
 * overrides nothing.
 */
package com.ralritia.ui;

import android.webkit.WebChromeClient;

class HouseWebChromeClient extends WebChromeClient {

	final BaseFragment owner;

	HouseWebChromeClient(HouseFragment fragment) {
		owner = fragment;
	}

	HouseWebChromeClient(HouseWebFragment fragment) {
		owner = fragment;
	}
}
