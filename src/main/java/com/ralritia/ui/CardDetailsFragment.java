/*
 * Shows one bank card passed in the fragment arguments and lets the user unbind it. onCreate must
 * run before onCreateView because initViews reads card. The cancel button opens a pay-password
 * dialog; its CardDetailsPayListener calls unbindCard, and CardDetailsCallback then reports the
 * outcome or pops back. The dialog fields are package-visible so those helper classes can show and
 * dismiss them.
 */
package com.ralritia.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralritia.R;
import com.ralritia.api.ApiClient;
import com.ralritia.model.CardChannel;
import com.ralritia.util.PrefsHelper;
import com.ralritia.views.DialogWidget;
import com.ralritia.views.PayPasswordView;

public class CardDetailsFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Set from the "myCard" argument. Both initViews and unbindCard need its cardNo to have at
	 * least four characters, otherwise substring throws.
	 */
	private CardChannel card;
	String message;
	Dialog confirmDialog;
	DialogWidget payDialog;
	
	/**
	 * 根节点View
	 */
	private View rootView;
	private void initViews() {
		ImageView iv_back = (ImageView) rootView.findViewById(R.id.iv_back);
		TextView tv_back = (TextView) rootView.findViewById(R.id.back);
		Button btn_cancel = (Button) rootView.findViewById(R.id.cancel);
		TextView tv_bank = (TextView) rootView.findViewById(R.id.card_bank);
		TextView tv_num = (TextView) rootView.findViewById(R.id.card_number);
		TextView tv_user = (TextView)rootView.findViewById(R.id.card_user);
		tv_bank.setText(card.channelName);
		// Shows only the last four characters. For example, cardNo "1234567890123456" is displayed
		// as "尾号  3456".
		tv_num.setText("尾号  " + card.cardNo.substring(card.cardNo.length()- 4));
		// Only dcType "1" is labelled as a debit card; every other value is shown as a credit
		// card.
		tv_user.setText(card.dcType.equals("1") ? "借记卡" : "贷记卡");
		iv_back.setOnClickListener(this);
		tv_back.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.card_details_fragment, null);
		initViews();
		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		card = (CardChannel) getArguments().getSerializable("myCard");
	}

	protected void unbindCard(String pwd) {
		String userId = PrefsHelper.getString(getActivity(), "userId");
		// Only the last four characters of the card number are sent, together with the stored
		// userId and the entered password.
		String lastNumber = card.cardNo.substring(card.cardNo.length()- 4);
		ApiClient.unbindBankCard(getActivity(), userId, lastNumber, pwd, new CardDetailsCallback(this));
	}

	protected View createPayView() {
		PayPasswordView.OnPayListener listener = new CardDetailsPayListener(this);
		PayPasswordView payV = PayPasswordView.getInstance("输入支付密码", "", getActivity(), listener);
	    return payV.getView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
		case R.id.back:
			popBackStack();
			break;
		case R.id.cancel:
			payDialog = new DialogWidget(getActivity(), createPayView());
		    payDialog.show();
			break;
		}
	}
}
