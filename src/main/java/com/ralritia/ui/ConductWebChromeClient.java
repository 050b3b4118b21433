/*
 * WebChromeClient holding its ConductFragment; it overrides nothing, so the defaults apply.
 */
package com.ralritia.ui;

import android.webkit.WebChromeClient;

class ConductWebChromeClient extends WebChromeClient {

	final ConductFragment owner;

	ConductWebChromeClient(ConductFragment fragment) {
		owner = fragment;
	}
}
