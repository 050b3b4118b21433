/*
 * WebChromeClient that holds a UsableBankFragment reference and overrides nothing.
 */
package com.ralritia.ui;

import android.webkit.WebChromeClient;

class UsableBankChromeClient extends WebChromeClient {

	final UsableBankFragment owner;

	UsableBankChromeClient(UsableBankFragment fragment) {
		owner = fragment;
	}
}
