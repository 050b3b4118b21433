/*
 * Builds a six-digit password pad from a layout and keeps the typed digits in its own buffer. The
 * constructor tags each digit key with its digit and sends every key to onClick. onClick edits the
 * buffer, redraws the six boxes from its length, and notifies the OnPayListener on cancel or once
 * the sixth digit is typed. Callers create the pad through getInstance, place getView in a dialog
 * such as DialogWidget, and react in the listener.
 */
package com.ralritia.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ralritia.R;

/**
 * A six-digit pay password pad: six masked boxes, keys 0-9, delete and cancel.
 * The sixth digit hands the password to the listener.
 */
public class PayPasswordView implements View.OnClickListener {

    public interface OnPayListener {
        void onCancelPay();

        void onSurePay(String password);
    }

    /**
     * The box order is the order in which the masked dots fill in.
     */
    private static final int[] BOX_IDS = {R.id.pay_box_1, R.id.pay_box_2, R.id.pay_box_3,
            R.id.pay_box_4, R.id.pay_box_5, R.id.pay_box_6};
    private static final int[] KEY_IDS = {R.id.pay_key_0, R.id.pay_key_1, R.id.pay_key_2,
            R.id.pay_key_3, R.id.pay_key_4, R.id.pay_key_5, R.id.pay_key_6, R.id.pay_key_7,
            R.id.pay_key_8, R.id.pay_key_9};

    private final View mView;
    private final OnPayListener mListener;
    private final TextView[] mBoxes = new TextView[6];
    private final StringBuilder mPassword = new StringBuilder();

    private PayPasswordView(String title, String amount, Context context, OnPayListener listener) {
        mListener = listener;
        // The layout is inflated without a parent, so its root's layout attributes are left for
        // the dialog window to supply.
        mView = LayoutInflater.from(context).inflate(R.layout.pay_password_view, null);
        ((TextView) mView.findViewById(R.id.pay_title)).setText(title);
        TextView amountView = (TextView) mView.findViewById(R.id.pay_amount);
        amountView.setText(amount);
        // A null or empty amount hides the amount line instead of showing a blank one.
        if (TextUtils.isEmpty(amount)) {
            amountView.setVisibility(View.GONE);
        }
        for (int i = 0; i < BOX_IDS.length; i++) {
            mBoxes[i] = (TextView) mView.findViewById(BOX_IDS[i]);
        }
        for (int i = 0; i < KEY_IDS.length; i++) {
            View key = mView.findViewById(KEY_IDS[i]);
            // The tag is the key's index, which equals its digit because KEY_IDS runs from 0 to 9.
            // onClick appends this tag, and tests find the keys by it.
            key.setTag(String.valueOf(i));
            key.setOnClickListener(this);
        }
        mView.findViewById(R.id.pay_key_del).setOnClickListener(this);
        mView.findViewById(R.id.pay_cancel).setOnClickListener(this);
    }

    public static PayPasswordView getInstance(String title, String amount, Context context,
                                              OnPayListener listener) {
        return new PayPasswordView(title, amount, context, listener);
    }

    public View getView() {
        return mView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.pay_cancel) {
            mListener.onCancelPay();
            return;
        }
        // added marks a digit typed on this click. It lets onSurePay fire once, on the click that
        // makes six digits. The buffer keeps its six digits afterwards, so later digit presses
        // change nothing until delete is pressed.
        boolean added = false;
        if (id == R.id.pay_key_del) {
            if (mPassword.length() > 0) {
                mPassword.deleteCharAt(mPassword.length() - 1);
            }
        } else if (mPassword.length() < 6) {
            mPassword.append((String) v.getTag());
            added = true;
        }
        // Every key, delete included, redraws all six boxes from the current length.
        for (int i = 0; i < mBoxes.length; i++) {
            mBoxes[i].setText(i < mPassword.length() ? "●" : "");
        }
        if (added && mPassword.length() == 6) {
            mListener.onSurePay(mPassword.toString());
        }
    }
}
