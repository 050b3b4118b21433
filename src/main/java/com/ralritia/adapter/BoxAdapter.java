/*
 * Supplies rows for StbInfo entries, each showing a numbered box label, the user name, the address
 * and the MAC text. Each row also has a check box that reveals a delete button. getView attaches a
 * BoxCheckListener and a BoxDeleteListener to each row. The delete listener opens a confirm dialog
 * kept in the shared dialog field, and confirming passes the row position to the ValueCallback set
 * through setListener.
 */
package com.ralritia.adapter;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ralritia.R;
import com.ralritia.callback.ValueCallback;
import com.ralritia.model.StbInfo;

import java.util.ArrayList;
import java.util.List;

public class BoxAdapter extends BaseAdapter {
    /**
     * Shared by every row's delete and confirm listeners. Opening a new confirm dialog first
     * dismisses the one already showing, so these listeners keep one dialog on screen at a time.
     */
    Dialog dialog;
    private List<StbInfo> items = new ArrayList<>();
    private StbInfo currentItem;
    /**
     * Receives onStatus(position) when unbinding is confirmed; it must be set before a confirm is
     * tapped, since ConfirmDeleteListener calls it without a null check.
     */
    ValueCallback listener;

    /**
     * Positions after the removed one shift down by one, and the redraw rebinds every visible
     * row's listeners so later taps carry the new positions.
     */
    public void removeItem(int position) {
        items.remove(position);
        notifyDataSetChanged();
    }
    public void setListener(ValueCallback listener) {
        this.listener = listener;
    }

    /**
     * Copies the entries into the adapter's own list and redraws; a null argument makes addAll
     * throw.
     */
    public void replaceItems(List<StbInfo> stbInfos) {
        items.clear();
        items.addAll(stbInfos);
        notifyDataSetChanged();
    }

    public StbInfo getItemAt(int position) {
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
        // Overwritten on every call, so it holds only the row currently being bound.
        currentItem = items.get(position);
        BoxViewHolder holder = null;
        if (convertView == null) {
            holder = new BoxViewHolder(this);
            // Passing null as the root inflates the row without attaching it; the list adds the
            // returned view itself.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.box_type, null);

            //初始化视图
            holder.showDeleteCheck = (CheckBox) convertView.findViewById(R.id.show_delete);
            holder.deleteButton = (Button) convertView.findViewById(R.id.delete);
            holder.boxName = (TextView) convertView.findViewById(R.id.mybox);
            holder.userName = (TextView) convertView.findViewById(R.id.user_name);
            holder.addressName = (TextView) convertView.findViewById(R.id.address_name);
            holder.mac = (TextView) convertView.findViewById(R.id.mac);
            holder.location = (TextView) convertView.findViewById(R.id.location);
            //绑定视图
            convertView.setTag(holder);
        }else {
            // A reused row keeps the holder it got when inflated, so its views need no new
            // lookups.
            holder = (BoxViewHolder) convertView.getTag();
        }

        //监听到选中框选中，删除按钮显示
        holder.showDeleteCheck.setOnCheckedChangeListener(new BoxCheckListener(holder));
        // A recycled row starts unchecked, which also hides its delete button.
        holder.showDeleteCheck.setChecked(false);

        //删除按钮点击事件监听
        holder.deleteButton.setOnClickListener(new BoxDeleteListener(this, position));

        //渲染视图
        holder.boxName.setText("机顶盒"+(position + 1));//默认值，第一个显示为机顶盒1
        // stbUsername, stbAddress and stbMac are set on every bind, replacing any text left from
        // the row this view showed before.
        holder.userName.setText(currentItem.stbUsername);
        holder.addressName.setText(currentItem.stbAddress);
        holder.mac.setText(currentItem.stbMac);

        return convertView;

    }

}
