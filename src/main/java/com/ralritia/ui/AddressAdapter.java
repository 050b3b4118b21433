/*
 * Feeds a list of address strings into a ListView, one row per string, using the address_type
 * layout. Rows are recycled: a new row is inflated only when there is no view to reuse. Its
 * TextView is kept in an AddressViewHolder stored as the row's tag, so a reused row skips the
 * lookup.
 */
package com.ralritia.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralritia.R;

import java.util.ArrayList;

class AddressAdapter extends BaseAdapter {

	final AddressListFragment fragment;

	/**
	 * 地址列表数据
	 */
	private ArrayList<String> addressList;

	/**
	 * The list is stored as given, not copied, so it must be non-null. Changes made to it later
	 * show up once the list view is refreshed.
	 */
	public AddressAdapter(AddressListFragment fragment, ArrayList addressList) {
		this.fragment = fragment;
		this.addressList = addressList;
	}

	@Override
	public int getCount() {
		return addressList.size() == 0 ? 0 : addressList.size();
	}

	@Override
	public Object getItem(int position) {
		return addressList.get(position);
	}

	/**
	 * The position doubles as the row id, so ids stay stable only while the list is not reordered.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String address = addressList.get(position);
		AddressViewHolder viewholder = null;
		if (convertView == null) {
			// 首次创建，填充布局
			viewholder = new AddressViewHolder(fragment);
			convertView = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.address_type, null);
			viewholder.addressText = (TextView) convertView
					.findViewById(R.id.textView1);
			convertView.setTag(viewholder);
		} else {
			viewholder = (AddressViewHolder) convertView.getTag();
		}
		viewholder.addressText.setText(address);
		return convertView;
	}

}
