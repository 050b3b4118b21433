/*
 * Supplies card-style rows for CardChannel entries, each showing the name, a debit or credit
 * label, a masked number, an optional tag text and a background colour chosen by position.
 * replaceCards loads data and triggers a redraw. getView reuses rows through a CardViewHolder kept
 * in each row's tag.
 */
package com.ralritia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralritia.R;
import com.ralritia.model.CardChannel;

import java.util.ArrayList;
import java.util.List;

public class CardAdapter extends BaseAdapter {

    private List<CardChannel> cards = new ArrayList<>();
    /**
     * Cycled by position in getView: positions 0, 1 and 2 get blue, red and green, and position 3
     * starts over at blue.
     */
    private int[] cardBackgrounds = new int[]{
            R.drawable.blue,
            R.drawable.red,
            R.drawable.green
    };
    private CardChannel currentCard;


    //隐藏卡号中间部分
    private String maskCardNumber(String cardNumber) {
        // Keeps only the last four characters behind fixed star groups, so "1234567812345678"
        // becomes "**** **** **** 5678". The star count never depends on the input's length, and
        // the input needs at least four characters or substring throws.
        return "**** **** **** " + cardNumber.substring(cardNumber.length() - 4);
    }


    public CardChannel getCard(int position) {
        return cards.get(position);
    }

    /**
     * Copies the given entries into the adapter's own list; the parameter shadows the field, hence
     * this.cards.
     */
    public void replaceCards(List<CardChannel> cards) {
        this.cards.clear();
        this.cards.addAll(cards);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cards == null ? 0 : cards.size();
    }

    @Override
    public Object getItem(int position) {
        return getCard(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        // Overwritten on every call, so it holds only the card being bound now.
        currentCard = cards.get(position);
        CardViewHolder holder = null;
        if (convertView == null) {
            holder = new CardViewHolder(this);
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_type, null);

            //初始化视图
            holder.icon = (ImageView) convertView.findViewById(R.id.card_icon);
            holder.cardName = (TextView) convertView.findViewById(R.id.card_name);
            holder.cardType = (TextView) convertView.findViewById(R.id.card_type);
            holder.cardNumber = (TextView) convertView.findViewById(R.id.card_number);
            holder.cardTag = (TextView) convertView.findViewById(R.id.card_obhm);

            //绑定视图
            convertView.setTag(holder);
        }else{
            holder = (CardViewHolder) convertView.getTag();
        }

        //渲染视图

        holder.cardName.setText(currentCard.channelName);
        // dcType must be non-null; "1" shows 借记卡 and every other value, including "2", shows 贷记卡.
        holder.cardType.setText(currentCard.dcType.equals("1") ? "借记卡" : "贷记卡");
        holder.cardNumber.setText(maskCardNumber(currentCard.cardNo));
        // obhmFlag must be non-null; the empty string clears any tag text left by the row this
        // view showed before.
        holder.cardTag.setText(currentCard.obhmFlag.equals("1") ? "理财卡" : "");
        // Set on every bind, so a reused row never keeps the colour of its earlier position; for
        // example position 4 gives 4 % 3 = 1, which is red.
        convertView.setBackgroundResource(cardBackgrounds[position % cardBackgrounds.length]);
        return convertView;
    }

}
