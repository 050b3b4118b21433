/*
 * WebChromeClient holding its AppraiseFragment; it overrides nothing, so the default behavior
 * applies.
 */
package com.ralritia.ui;

import android.webkit.WebChromeClient;

class AppraiseWebChromeClient extends WebChromeClient {

	final AppraiseFragment owner;

	AppraiseWebChromeClient(AppraiseFragment fragment) {
		owner = fragment;
	}
}
