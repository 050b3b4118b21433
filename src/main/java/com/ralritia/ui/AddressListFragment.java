/*
 * Shows the addresses passed in through the fragment arguments as a list, with a back control.
 * onCreate reads the string list under the key "address", and onCreateView then inflates
 * address_fragment and hands that same list to an AddressAdapter. The arguments must therefore be
 * set before the fragment is created. Both the back arrow and the back text pop the back stack.
 */
package com.ralritia.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralritia.R;

import java.util.ArrayList;

/**
 * 地址列表
 */
public class AddressListFragment extends BaseFragment implements View.OnClickListener {

	private View rootView;
	private ArrayList<String> addresses;

	private void initAddressViews() {
		// 顶部布局
		ImageView ivBack = (ImageView) rootView.findViewById(R.id.iv_back);
		TextView backText = (TextView) rootView.findViewById(R.id.back);
		TextView title = (TextView) rootView.findViewById(R.id.textView1);
		ListView listView = (ListView) rootView.findViewById(R.id.listView1);

		// 生成adapter
		AddressAdapter adapter = new AddressAdapter(this, addresses);
		listView.setAdapter(adapter);
		ivBack.setOnClickListener(this);
		backText.setOnClickListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.address_fragment, null);
		initAddressViews();
		return rootView;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The list is read before super.onCreate runs, and it stays null when no arguments were
		// given.
		Bundle bundle = getArguments();
		if (bundle != null) {
			addresses = bundle.getStringArrayList("address");
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		popBackStack();
	}

}
