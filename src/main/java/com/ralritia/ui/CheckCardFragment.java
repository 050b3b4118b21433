/*
 * Lets a logged-in user pick a bank card and confirm it with a pay password. The card list is
 * fetched on every onStart and whenever the fragment is shown again, and tapping a row records
 * that row's card number and channel name. The pay button and the add-card row first ask the
 * server for the pay-password state. PayPasswordStatusCallback then opens a set or enter dialog
 * from createPayPasswordView. The set, verify and submit steps run through the other ApiClient
 * calls here and end in BindCardSubmitCallback, which reads userId, bankName and requestBody from
 * this fragment.
 */
package com.ralritia.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralritia.R;
import com.ralritia.adapter.BankCardAdapter;
import com.ralritia.api.ApiClient;
import com.ralritia.model.CardChannel;
import com.ralritia.util.DesCipher;
import com.ralritia.util.DialogHelper;
import com.ralritia.util.PrefsHelper;
import com.ralritia.views.DialogWidget;
import com.ralritia.views.MyListView;
import com.ralritia.views.PayPasswordView;

import java.util.ArrayList;
import java.util.List;

public class CheckCardFragment extends BaseFragment implements
		OnClickListener, OnItemClickListener {

	private View rootView;
	private MyListView cardListView;
	/**
	 * These are package-visible so the callbacks in this package can read them. userId is
	 * refreshed from preferences in onStart, and cardId and bankName stay null until a row is
	 * tapped.
	 */
	String userId;
	String cardId;
	String bankName;
	protected List<CardChannel> cards;

	DialogWidget payPasswordDialog;

	BankCardAdapter cardAdapter;
	Dialog dialog;
	String requestBody;

	private void initViews() {
		ImageView backIcon = (ImageView) rootView
				.findViewById(R.id.iv_back);
		TextView backText = (TextView) rootView.findViewById(R.id.back);
		Button submitButton = (Button) rootView
				.findViewById(R.id.btn_pay);
		LinearLayout addCardLayout = (LinearLayout) rootView
				.findViewById(R.id.add_card);

		cardListView = (MyListView) rootView
				.findViewById(R.id.card_list);
		cardAdapter = new BankCardAdapter();
		cardListView.setAdapter(cardAdapter);
		cardListView.setOnItemClickListener(this);

		backIcon.setOnClickListener(this);
		backText.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		addCardLayout.setOnClickListener(this);
	}

	private void loadCardList() {
		// The empty list goes to ConductCardListCallback together with this fragment, and this
		// method keeps no reference to it.
		List<CardChannel> cardList = new ArrayList<CardChannel>();
		ApiClient.queryBankCards(getActivity(), userId, "", new ConductCardListCallback(this, cardList));
	}

	/**
	 * Uses the userKey stored in preferences. Any exception yields an empty string, so callers get
	 * "" and neither null nor a throw.
	 */
	String decryptWithKey(String original) {
		String decrypted = "";
		try {
			String key = PrefsHelper.getString(getActivity(), "userKey");
			decrypted = DesCipher.decryptUrl(original, key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return decrypted;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.check_card_fragment,
				null);

		initViews();

		return rootView;
	}

	/**
	 * Asks for the details of cardId. BindCardSubmitCallback uses the reply to build and load the
	 * platform request.
	 */
	protected void submitBindCard() {
		ApiClient.queryCardInfo(getActivity(), userId, cardId, new BindCardSubmitCallback(this));

	}

	protected void verifyPayPassword(String payPassword, int type) {
		ApiClient.verifyPassword(getActivity(), userId, payPassword, "01", new ConductBindCardCallback(this, type));
	}

	private void checkPayPassword(int type) {
		ApiClient.checkPasswordType(getActivity(), userId, "01", new PayPasswordStatusCallback(this, type));
	}

	protected void showPayPasswordInput(String password, int type) {
		ApiClient.setPayPwd(getActivity(), userId, password, new PayPasswordDialogCallback(this, type));
	}

	/**
	 * type 0 builds the set-password view and any other value builds the enter-password view.
	 * position goes to the listener unchanged.
	 */
	protected View createPayPasswordView(int type, int position) {
		PayPasswordView payView = null;
		if (type == 0) {
			payView = PayPasswordView.getInstance("设置支付密码", "", getActivity(), new ConductSetPayPasswordListener(this, position));
		} else {
			payView = PayPasswordView.getInstance("输入支付密码", "", getActivity(), new ConductInputPayPasswordListener(this, position));
		}
		return payView.getView();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		if (!hidden) {
			loadCardList();
		}

		super.onHiddenChanged(hidden);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
		case R.id.back:
			popBackStack();
			break;

		case R.id.add_card:
			// This int becomes cardIndex in PayPasswordStatusCallback and later the position in
			// createPayPasswordView: 1 for add-card, 0 for pay.
			checkPayPassword(1);
			break;

		case R.id.btn_pay:
			// An empty adapter means there is no card to submit, so a notice dialog is shown and
			// the password check is skipped.
			if (cardAdapter.getCount() <= 0) {
				dialog = DialogHelper.createLogoutDialog(getActivity(), null, "请先选择银行卡/添加银行卡", "确定", new ConductCardDismissListener(this));
				dialog.show();
				return;

			}
			checkPayPassword(0);

			break;
		}

	}

	@Override
	public void onStart() {
		userId = PrefsHelper.getString(getActivity(), "userId");
		loadCardList();

		super.onStart();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		cardAdapter.setSelectedPosition(position);

		cardId = cardAdapter.getItemAt(position).cardNo;
		bankName = cardAdapter.getItemAt(position).channelName;

	}

}
