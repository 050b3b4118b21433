/*
 * Shows the user's cards, reloads them on resume and whenever the fragment becomes visible, and
 * puts both confirming a card and adding one behind the pay password. checkPayPassword asks the
 * server for the password status, createPayPasswordView offers a set or verify view, and
 * showPayPasswordInput and submitPayPassword send the set and verify requests. Each step hands on
 * the payMode chosen by the tapped control, and the callbacks and listeners it goes to reach back
 * into this fragment's package-visible fields.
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
import com.ralritia.model.CardChannel;
import com.ralritia.api.ApiClient;
import com.ralritia.util.DialogHelper;
import com.ralritia.util.PrefsHelper;
import com.ralritia.views.DialogWidget;
import com.ralritia.views.MyListView;
import com.ralritia.views.PayPasswordView;

import java.util.List;

/**
 * Card picker for the direct-debit flow. The tapped card, or the first one loaded, is held in
 * cardNo, bankName and cardType. EntrustCardCallback saves these once the pay password passes.
 */
public class EntrustCheckCardFragment extends BaseFragment implements
		OnClickListener, OnItemClickListener {
	private MyListView cardListView;
	/**
	 * Package-visible so EntrustCardListCallback can fill it and preselect row 0.
	 */
	BankCardAdapter cardAdapter;
	private String userId;
	private View rootView;
	protected List<CardChannel> cardList;
	/**
	 * cardNo, bankName and cardType describe one card together; onItemClick and
	 * EntrustCardListCallback always set all three.
	 */
	String cardNo;
	String bankName;
	protected String cardType;
	/**
	 * Holds the no-card alert from onClick; DismissCardDialogListener receives this fragment.
	 */
	Dialog alertDialog;
	DialogWidget payDialog;

	/**
	 * The result arrives in EntrustCardListCallback. If the server returns no cards, the current list
	 * and selection stay as they are.
	 */
	private void loadCardList() {
		// Sends userId as read in onResume; the third argument is always empty here.
		ApiClient.queryBankCards(getActivity(), userId, "", new EntrustCardListCallback(this));
	}

	private void initViews() {
		ImageView backPic = (ImageView) rootView.findViewById(R.id.iv_back);
		TextView back = (TextView) rootView.findViewById(R.id.back);
		Button sure = (Button) rootView.findViewById(R.id.btn_pay);
		LinearLayout addCard = (LinearLayout) rootView
				.findViewById(R.id.add_card);
		cardListView = (MyListView) rootView.findViewById(R.id.card_list);
		// A new empty adapter on each view creation, so rows appear only when a card list reply
		// arrives.
		cardAdapter = new BankCardAdapter();
		cardListView.setAdapter(cardAdapter);
		cardListView.setOnItemClickListener(this);
		backPic.setOnClickListener(this);
		back.setOnClickListener(this);
		sure.setOnClickListener(this);
		addCard.setOnClickListener(this);
	}

	/**
	 * payMode is passed through every callback in the chain. 0 confirms the selected card and 1
	 * goes on to adding a new card.
	 */
	private void checkPayPassword(final int payMode) {
		// The "01" type is the same one submitPayPassword sends to verifyPassword.
		ApiClient.checkPasswordType(getActivity(), userId, "01",
				new EntrustPayPasswordStatusCallback(this, payMode));
	}

	/**
	 * Status 0 builds the set-password view and any other value builds the verify view. Both views
	 * carry payMode forward.
	 */
	protected View createPayPasswordView(final int passwordStatus,
			final int payMode) {
		View view;
		if (passwordStatus == 0) {
			view = PayPasswordView.getInstance("设置支付密码", "", getActivity(),
					new EntrustSetPayPasswordListener(this, payMode)).getView();
		} else {
			view = PayPasswordView.getInstance("输入支付密码", "", getActivity(),
					new VerifyPayPasswordListener(this, payMode)).getView();
		}
		return view;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the root's layout parameters from the XML are not
		// applied.
		rootView = inflater.inflate(R.layout.check_card_fragment, null);
		initViews();
		return rootView;
	}

	protected void submitPayPassword(String password, final int payMode) {
		// payMode is handed to EntrustCardCallback along with this fragment.
		ApiClient.verifyPassword(getActivity(), userId, password, "01",
				new EntrustCardCallback(this, payMode));
	}

	/**
	 * Runs after a new password is entered. On success, PayPasswordInputCallback opens the verify
	 * view, so the user types the password a second time.
	 */
	protected void showPayPasswordInput(String password,
			final int actionType) {
		ApiClient.setPayPwd(getActivity(), userId, password,
				new PayPasswordInputCallback(this, actionType));
	}

	/**
	 * Reloads the cards whenever this is called with hidden false.
	 */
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
			checkPayPassword(1);
			break;
		case R.id.btn_pay:
			// Checks the adapter count, not cardNo. When at least one card is loaded,
			// EntrustCardListCallback has already selected the first one.
			if (cardAdapter.getCount() > 0) {
				checkPayPassword(0);
			} else {
				// The alert asks the user to select or add a card; confirming is refused until the
				// adapter has rows.
				alertDialog = DialogHelper.createLogoutDialog(getActivity(), null,
						"请先选择银行卡/添加银行卡", "确定",
						new DismissCardDialogListener(this));
				alertDialog.show();
			}
			break;

		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Example: a tap on row 2 selects it and copies item 2's cardNo, channelName and dcType.
		cardAdapter.setSelectedPosition(position);
		cardNo = cardAdapter.getItemAt(position).cardNo;
		bankName = cardAdapter.getItemAt(position).channelName;
		cardType = cardAdapter.getItemAt(position).dcType;
	}

	@Override
	public void onResume() {
		// userId must be read before loadCardList sends it.
		userId = PrefsHelper.getString(getActivity(), "userId");
		// Runs on every resume as well as when onHiddenChanged reports the fragment shown.
		loadCardList();
		super.onResume();
	}

}
