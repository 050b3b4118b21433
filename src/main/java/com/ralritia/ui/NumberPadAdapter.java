/*
 * Supplies the twelve cells of the remote's number pad. Each getView call reuses a recycled cell
 * or inflates a new one. It then sets the cell's background from keyIcons by position and attaches
 * a NumberKeyClickListener that sends the key for that position.
 */
package com.ralritia.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.ralritia.R;

class NumberPadAdapter extends BaseAdapter {
	final RemoteControlPopup owner;

	NumberPadAdapter(RemoteControlPopup popup) {
		this.owner = popup;
	}

	public int getCount() {
		return 12;
	}

	public Object getItem(int position) {
		return Integer.valueOf(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Indexed by position, so the order must match getCount and the key mapping in
	 * NumberKeyClickListener. Entries 9 and 11 are never applied.
	 */
	private int[] keyIcons = { R.drawable.one_press, R.drawable.two_press, R.drawable.three_press, R.drawable.four_press, R.drawable.five_press, R.drawable.six_press, R.drawable.seven_press, R.drawable.eight_press, R.drawable.nine_press, R.drawable.xinghao_press, R.drawable.zero_press, R.drawable.jinghao_press };

	public View getView(int position, View convertView, ViewGroup parent) {
		NumberButtonHolder holder;
		// A null convertView means no cell is being recycled, so a new one is inflated and its
		// holder is stored in the tag for later reuse.
		if (convertView == null) {
			holder = new NumberButtonHolder(owner);
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.number_button_style, null);
			holder.button = ((Button) convertView.findViewById(R.id.num_btn));
			convertView.setTag(holder);
		} else {
			holder = (NumberButtonHolder) convertView.getTag();
		}

		// The "*" (9) and "#" (11) keys keep the layout's default background
		if ((position != 9) && (position != 11)) {
			holder.button.setSoundEffectsEnabled(true);
			holder.button.setBackgroundResource(this.keyIcons[position]);
		}
		// A new listener is attached on every call, so a recycled button always sends the key for
		// its current position.
		holder.button.setOnClickListener(new NumberKeyClickListener(this, position));

		return convertView;
	}
}
