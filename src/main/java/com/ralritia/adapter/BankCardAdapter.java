/*
 * Supplies list rows for CardChannel entries. Each row shows the channel name, a debit or credit
 * label, the last four card characters and a check box that is ticked only on the selected
 * position. Callers load data through replaceItems and move the tick with setSelectedPosition, and
 * both trigger a redraw. getView then rebinds each visible row, inflating a row only once and
 * reusing it through a BankCardViewHolder stored as the view's tag.
 */
package com.ralritia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralritia.R;
import com.ralritia.model.CardChannel;

import java.util.ArrayList;
import java.util.List;

public class BankCardAdapter extends BaseAdapter {

    private List<CardChannel> items = new ArrayList<>();
    private CardChannel currentItem;
    /**
     * -1 matches no row position, so no box is ticked until setSelectedPosition is called.
     */
    private int selectedPosition = -1;

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Copies the entries into the adapter's own list instead of keeping the caller's list; a null
     * argument makes addAll throw.
     */
    public void replaceItems(List<CardChannel> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public CardChannel getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // Overwritten on every getView call, so it only ever holds the row being bound right now.
        currentItem = items.get(position);
        BankCardViewHolder holder = null;
        if (convertView == null) {
            holder = new BankCardViewHolder(this);
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_list_style, null);

            //初始化视图
            holder.bankIcon = (ImageView) convertView.findViewById(R.id.bank_icon);
            holder.bankName = (TextView) convertView.findViewById(R.id.bank_name);
            holder.bankType = (TextView) convertView.findViewById(R.id.bank_type);
            holder.bankNum = (TextView) convertView.findViewById(R.id.bank_num);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.bank_check);
            //绑定视图
            convertView.setTag(holder);
        }else{
            holder = (BankCardViewHolder) convertView.getTag();
        }

        //渲染视图
        if (selectedPosition == position) {
            // Both branches set the state, because a reused row may still carry the tick of the
            // position it showed before.
            holder.checkBox.setChecked(true);
        }else {
            holder.checkBox.setChecked(false);
        }
        holder.bankName.setText(currentItem.channelName);
        // dcType must be non-null; "2" shows 贷记卡 and every other value shows 借记卡.
        holder.bankType.setText(currentItem.dcType.equals("2") ? "贷记卡" : "借记卡");
        // cardNo needs at least four characters or substring throws; for example "12345678" shows
        // "5678".
        holder.bankNum.setText(currentItem.cardNo.substring(currentItem.cardNo.length() - 4));

        return convertView;
    }

}
