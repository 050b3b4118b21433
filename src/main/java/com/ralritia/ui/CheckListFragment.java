/*
 * Checkout screen that lists the user's bank cards and pays for barcoded items with the selected
 * card. onCreate reads the price and payment data from the arguments, and onResume reloads userId
 * and the cards. The pay and add-card buttons start a chain: PayPasswordTypeCallback, then a
 * set-password or input-password dialog, then VerifyPayPasswordCallback or BindCardCallback. The
 * chain ends in submitPay or BindCardFragment. The dialog fields, lastCardSuffix and payBundle are
 * shared with those helper classes.
 */
package com.ralritia.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralritia.R;
import com.ralritia.adapter.BankCardAdapter;
import com.ralritia.api.ApiClient;
import com.ralritia.model.CardChannel;
import com.ralritia.util.DialogHelper;
import com.ralritia.util.PrefsHelper;
import com.ralritia.views.DialogWidget;
import com.ralritia.views.MyListView;
import com.ralritia.views.PayPasswordView;

import java.util.List;

public class CheckListFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
	
	BankCardAdapter cardAdapter;
	protected List<CardChannel> cards;
	private String totalPrice;
	private String totalPayAmount;
	private String barCodes;
	private String amounts;
	private String userId;
	
	/**
	 * The dismiss listeners read this field, so each dialog must be assigned here before it is
	 * shown.
	 */
	Dialog confirmDialog;
	DialogWidget payDialog;
	View rootView;
	/**
	 * Last four characters of the selected card. CardListCallback sets it for the first card and
	 * onItemClick sets it for a tapped card. It stays null until one of them runs, and submitPay
	 * sends it as it is.
	 */
	String lastCardSuffix;
	private MyListView cardList;
	
	/**
	 * PayResultCallback reuses this one Bundle for every result screen.
	 */
	Bundle payBundle = new Bundle();

	private void loadCards() {
		ApiClient.queryBankCards(getActivity(), userId, "", new CardListCallback(this));
	}

	private void initViews() {
		ImageView iv_back = (ImageView) rootView.findViewById(R.id.iv_back);
		TextView tv_back = (TextView) rootView.findViewById(R.id.back);
		Button btn_pay = (Button)rootView.findViewById(R.id.btn_pay);
		TextView tv_price = (TextView)rootView.findViewById(R.id.total_price);
		tv_price.setText(totalPrice);
		LinearLayout addCard = (LinearLayout)rootView.findViewById(R.id.add_card);
		LinearLayout more_bank = (LinearLayout)rootView.findViewById(R.id.more_bank);	
		cardList = (MyListView) rootView.findViewById(R.id.card_list);
		cardAdapter = new BankCardAdapter();
		cardAdapter.setSelectedPosition(0);
		cardList.setAdapter(cardAdapter);
		cardList.setOnItemClickListener(this);
		
		iv_back.setOnClickListener(this);
		tv_back.setOnClickListener(this);
		btn_pay.setOnClickListener(this);
		addCard.setOnClickListener(this);
		more_bank.setOnClickListener(this);
	}
	
	private void checkPayPassword(int payType, final boolean hasTotalPrice) {
		// payType becomes PayPasswordTypeCallback's cardIndex. The value is carried through the
		// whole dialog chain and finally becomes BindCardCallback's action: 0 pays and 1 opens the
		// add-card screen.
		ApiClient.checkPasswordType(getActivity(), userId, "01", new PayPasswordTypeCallback(this, payType, hasTotalPrice));
	}

	private void showProgress(View v) {
		v.findViewById(R.id.register_progress).setVisibility(View.VISIBLE);
	}

	protected View createPayView(int payType, int cardIndex, final boolean hasTotalPrice) {
		// payType 0 offers setting a new password, and any other value asks for the existing one.
		// Both listeners keep cardIndex for the next request.
		PayPasswordView.OnPayListener listener = payType == 0 ? new SetPayPasswordListener(this, cardIndex) :
				new InputPayPasswordListener(this, cardIndex);
		String title = payType == 0 ? "设置支付密码" : "输入支付密码";
		// 只有输入支付密码时才显示金额
		String payAmount = payType != 0 && hasTotalPrice ? "¥" + totalPrice + "" : "";
		// For example, payType 1, hasTotalPrice true and totalPrice "88.00" give the amount
		// "¥88.00". payType 0 always gives an empty amount.
		PayPasswordView payV = PayPasswordView.getInstance(title, payAmount, getActivity(), listener);
		return payV.getView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.check_list_fragment, null);
		initViews();
		return rootView;
	}

	protected void submitPay() {
		showProgress(rootView);
		ApiClient.payByBarCode(getActivity(), userId, lastCardSuffix, totalPayAmount,
				barCodes, amounts, new PayResultCallback(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The arguments are read before super.onCreate. Without arguments the four fields stay
		// null, and the pay button needs totalPrice to hold numeric text.
		Bundle bundle = getArguments();
		if (bundle != null) {
			totalPrice = bundle.getString("totalPrice");
			totalPayAmount = bundle.getString("totalPayAmount");
			barCodes = bundle.getString("totalBarCodes");
			amounts = bundle.getString("totalAmounts");
		}
		super.onCreate(savedInstanceState);
	}

	protected void hideProgress(View v) {
		v.findViewById(R.id.register_progress).setVisibility(View.INVISIBLE);
	}
	
	protected void bindCardPay(String pwd, int cardIndex) {
		ApiClient.verifyPassword(getActivity(), userId, pwd, "01",
				new BindCardCallback(this, cardIndex));
	}

	/**
	 * After a new password is set, the input dialog follows without the amount, because
	 * SetPayPasswordListener passes false here.
	 */
	protected void loadPayPassword(String pwd, int cardIndex, boolean hasTotalPrice) {
		ApiClient.setPayPwd(getActivity(), userId, pwd, new VerifyPayPasswordCallback(this, cardIndex, hasTotalPrice));
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// Reloads the cards every time the fragment becomes visible again.
		if (!hidden) {
			loadCards();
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
			// Add-card path: the password check carries action 1, shows no amount, and on success
			// opens BindCardFragment.
			checkPayPassword(1, false);
			break;
		case R.id.btn_pay:
			if (cardAdapter.getCount() > 0) {
				// For example, totalPrice "600" is above 500 and triggers a password check first,
				// with action 0 and the amount shown. "500" or "20.5" pays at once. A non-numeric
				// totalPrice throws NumberFormatException.
				if (Double.parseDouble(totalPrice) > 500) {
					checkPayPassword(0, true);
				} else {
					submitPay();
				}
			} else {
				confirmDialog = DialogHelper.createLogoutDialog(getActivity(), null, "请先选择银行卡/添加银行卡", "确定", new CheckListDismissListener(this));
				confirmDialog.show();
			}
			break;
		default:
			break;
			
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		cardAdapter.setSelectedPosition(position);
		String lastNumber = cardAdapter.getItemAt(position).cardNo;
		// A cardNo shorter than four characters makes substring throw.
		lastCardSuffix = lastNumber.substring(lastNumber.length() - 4);
	}

	@Override
	public void onResume() {
		// userId must be read before loadCards, which sends it. Every later request from this
		// screen reuses this value.
		userId = PrefsHelper.getString(getActivity(), "userId");
		loadCards();
		super.onResume();
	}

}
