/*
 * Entry screen whose only wired control, the tv_pay group, opens the bill list: initViews
 * registers this fragment as its click listener, and onClick adds a new PayListFragment under the
 * tag "PayListFragment".
 */
package com.ralritia.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.ralritia.R;

public class PayEntryFragment extends BaseFragment implements OnClickListener {

	private View v;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.pay_fragment, null);
		initViews();
		return v;
	}

	private void initViews() {
		ViewGroup payButton = (ViewGroup)v.findViewById(R.id.tv_pay);
		payButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// No id check is needed because tv_pay is the only view registered.
		PayListFragment payListFragment = new PayListFragment();
		addFragment(payListFragment, null, "PayListFragment");
	}
}
