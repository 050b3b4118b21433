/*
 * Supplies rows for BillPlan entries, showing the user name, the part of userNo before its first
 * comma, and the billPlanId. The mode value set through setMode picks which of the two buttons
 * getView makes visible. Taps go to the ValueCallback set with setListener: onIntValue for the
 * entrust button and onStatus for the disentrust button, each with the row position. Rows are
 * reused through an EntrustViewHolder stored in the view's tag.
 */
package com.ralritia.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.ralritia.R;
import com.ralritia.callback.ValueCallback;
import com.ralritia.model.BillPlan;

import java.util.ArrayList;
import java.util.List;

public class EntrustAdapter extends BaseAdapter {

    private List<BillPlan> items = new ArrayList<>();
    private BillPlan currentItem;
    //0显示解约按钮，1显示签约按钮
    private int mode;
    ValueCallback listener;

    /**
     * Applies from the next getView calls; setMode triggers no redraw, so rows already on screen
     * keep their buttons until they are rebound.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setListener(ValueCallback listener) {
        this.listener = listener;
    }

    /**
     * Copies the entries into the adapter's own list and redraws; a null argument makes addAll
     * throw.
     */
    public void replaceItems(List<BillPlan> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public BillPlan getItemAt(int position) {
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
        currentItem = items.get(position);
        // Stays empty for a null or empty userNo, so the certNo view is cleared rather than left
        // with a reused row's text.
        String userNo = "";
        if (!TextUtils.isEmpty(currentItem.userNo)) {
            if (currentItem.userNo.contains(",")) {
                // Keeps the text before the first comma, so "A123,B456" gives "A123" and a leading
                // comma gives an empty string.
                userNo = currentItem.userNo.substring(0, currentItem.userNo.indexOf(","));
            }else {
                userNo = currentItem.userNo;
            }

        }
        EntrustViewHolder holder = null;
        if (convertView == null) {
            holder = new EntrustViewHolder(this);
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.entrust_style_fragment, null);


            //初始化视图
            holder.userName = (TextView) convertView.findViewById(R.id.user_name);
            holder.certNo = (TextView) convertView.findViewById(R.id.cert_no);
            holder.accountNo = (TextView) convertView.findViewById(R.id.account_no);
            holder.entrustButton = (Button) convertView.findViewById(R.id.entrust_btn);
            holder.disentrustButton = (Button) convertView.findViewById(R.id.disentrust_btn);

            //绑定视图
            convertView.setTag(holder);
        }else{
            holder = (EntrustViewHolder) convertView.getTag();
        }
        //根据选择的页面类型显示不同按钮
        if (mode == 0) {
            holder.disentrustButton.setVisibility(View.VISIBLE);
        }
        // The two checks are independent and each only makes a button VISIBLE. Mode 0 shows the
        // disentrust button, mode 1 shows the entrust button, and any other value leaves both with
        // the visibility the layout or an earlier bind gave them.
        if (mode == 1) {
            holder.entrustButton.setVisibility(View.VISIBLE);
        }
        //签约按钮点击监听
        holder.entrustButton.setOnClickListener(new EntrustClickListener(this, position));
        //解约按钮点击监听
        holder.disentrustButton.setOnClickListener(new DisentrustClickListener(this, position));

        //渲染视图
        holder.userName.setText(currentItem.userName);
        holder.certNo.setText(userNo);
        // billPlanId fills the account number view.
        holder.accountNo.setText(currentItem.billPlanId);

        return convertView;
    }

}
