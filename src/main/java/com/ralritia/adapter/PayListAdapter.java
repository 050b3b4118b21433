/*
 * Supplies rows for BillItem entries, each with a payment check box, service id, user name,
 * billing cycle and an amount shown as totalAmount divided by 100. checkedStates maps each
 * position to its tick state. replaceItems marks every loaded position ticked, getView reads the
 * map to set each row's box, and PayCheckListener writes it back and reports amount changes
 * through the ValueCallback. getCheckedStates hands callers that same map.
 */
package com.ralritia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ralritia.R;
import com.ralritia.callback.ValueCallback;
import com.ralritia.model.BillItem;
import com.ralritia.util.NumberFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PayListAdapter extends BaseAdapter {

    List<BillItem> items = new ArrayList<>();
    private BillItem currentItem;
    /**
     * Static, so every PayListAdapter shares one map, and each new adapter's constructor replaces
     * it with an empty one.
     */
    static HashMap<Integer, Boolean> checkedStates;
    ValueCallback listener;

    public PayListAdapter() {
        checkedStates = new HashMap<>();
    }


    public BillItem getItemAt(int position) {
        return items.get(position);
    }

    public HashMap<Integer, Boolean> getCheckedStates() {
        return checkedStates;
    }

    public void setListener(ValueCallback listener) {
        this.listener = listener;
    }
    public void replaceItems(List<BillItem> list) {
        items.clear();
        items.addAll(list);

        //初始化状态hash
        if (items.size() > 0) {
            // Sets every position from 0 to size - 1 to true, overwriting earlier states; getView
            // unboxes the stored value, so each position it binds needs an entry here.
            for (int i = 0; i< items.size(); i++) {
                checkedStates.put(i, true);
            }
        }
        notifyDataSetChanged();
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
        // Overwritten on every call, so it holds only the bill being bound now.
        currentItem = items.get(position);
        PayViewHolder holder = null;
        if (convertView == null) {
            holder = new PayViewHolder(this);
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mylistview_style, null);

            //初始化视图
            holder.payCheck = (CheckBox) convertView.findViewById(R.id.tv_pay);
            holder.code = (TextView) convertView.findViewById(R.id.tv_code);
            holder.userName = (TextView) convertView.findViewById(R.id.user_name);
            holder.date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.price = (TextView) convertView.findViewById(R.id.tv_price);
            //绑定视图
            convertView.setTag(holder);
        }else{
            holder = (PayViewHolder) convertView.getTag();
        }
        //监听子item选择更改事件
        holder.payCheck.setOnCheckedChangeListener(new PayCheckListener(this, position));

        //渲染视图
        holder.payCheck.setChecked(checkedStates.get(position).booleanValue());//绑定监听器后初始化选中状态
        // Concatenating with "" always hands setText a String, whatever type serviceId has.
        holder.code.setText(currentItem.serviceId + "");
        holder.userName.setText(currentItem.userName);
        // The amount is divided by 100.0 before formatting, so a totalAmount of 12345 is passed on
        // as 123.45.
        holder.price.setText(NumberFormatter.formatTwoDecimals(currentItem.totalAmount.doubleValue() / 100.0));
        // billingCycle is shown as it is, after the fixed date prefix.
        holder.date.setText("日期:" + currentItem.billingCycle);
        return convertView;
    }

}
