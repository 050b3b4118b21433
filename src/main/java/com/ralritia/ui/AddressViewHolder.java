/*
 * Caches a row's address TextView so that recycled rows skip findViewById.
 */
package com.ralritia.ui;

import android.widget.TextView;

class AddressViewHolder {

	final AddressListFragment fragment;
	TextView addressText;

	AddressViewHolder(AddressListFragment fragment) {
		this.fragment = fragment;
	}

}
