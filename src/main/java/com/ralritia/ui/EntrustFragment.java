/*
 * Shows one bill and the card picked for paying it, then signs the bill up for direct debit.
 * onCreate takes the bill from the arguments and cuts a certificate number out of its userNo.
 * onCreateView builds the views from that data. onResume and onHiddenChanged reload the card from
 * prefs and the user's cert info from the server. The confirm button is enabled only when a card
 * bank name is stored. Clicking it sends bindBillPay with the shown cert number and the stored
 * card number to EntrustSignCallback. onDestroyView blanks the three card keys so a later screen
 * starts with no card.
 */
package com.ralritia.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralritia.R;
import com.ralritia.model.BillPlan;
import com.ralritia.model.CertRequest;
import com.ralritia.api.ApiClient;
import com.ralritia.util.DialogHelper;
import com.ralritia.util.PrefsHelper;

/**
 * Sign-up screen for direct debit on one bill. The bill comes from the "entrustBill" argument. The
 * card comes from the prefs that EntrustCheckCardFragment's flow writes.
 */
public class EntrustFragment extends BaseFragment implements OnClickListener {
	private Button sureButton;
	private TextView cardNoView;
	private TextView cardInfoView;
	private ViewGroup cardLayout;
	private ViewGroup noCardLayout;
	private TextView phoneView;
	private String userId;
	private BillPlan bill;
	/**
	 * Filled from prefs by refreshCardInfo and sent as the card number in submitEntrust.
	 */
	private String cardNo = "";
	private TextView certNoView;
	/**
	 * Everything in userNo before the first comma, or all of it when no comma is present.
	 */
	private String certNo;
	CertRequest userInfo;
	TextView userNameView;
	TextView userIdView;
	/**
	 * Shared with EntrustSignCallback and DismissSignDialogListener, which show and close the
	 * dialogs stored here.
	 */
	Dialog dialog;
	View rootView;

	/**
	 * The cert number is read from the view, trimmed, rather than from certNo. The result goes to
	 * EntrustSignCallback together with the bill plan id, for the success dialog.
	 */
	private void submitEntrust() {
		String billPlanId = bill.billPlanId;
		String userNo = bill.userNo;
		showProgress(rootView);
		ApiClient.bindBillPay(getActivity(), userId, billPlanId, certNoView.getText()
				.toString().trim(), cardNo, new EntrustSignCallback(this,
				billPlanId));
	}

	private void loadUserInfo() {
		ApiClient.queryUserCertInfo(getActivity(), userId,
				new UserInfoCallback(this));
	}

	/**
	 * A non-empty bank name is the only test for a chosen card. The else branch disables the
	 * button but leaves both layouts as they are.
	 */
	private void refreshCardInfo() {
		String bankName = PrefsHelper.getString(getActivity(), "entrustCardBankName");
		String cardType = PrefsHelper.getString(getActivity(), "entrustCardType");
		cardNo = PrefsHelper.getString(getActivity(), "entrustCardNo");
		if (!TextUtils.isEmpty(bankName)) {
			cardLayout.setVisibility(View.VISIBLE);
			noCardLayout.setVisibility(View.GONE);
			String type;
			// Type "1" is shown as a debit card; any other value, the empty string included, is
			// shown as a credit card.
			if (cardType.equals("1")) {
				type = "借记卡";
			} else {
				type = "贷记卡";
			}
			cardInfoView.setText(bankName + "   " + type);
			cardNoView.setText(cardNo);
			sureButton.setBackgroundResource(R.color.registbutton);
			sureButton.setEnabled(true);
			sureButton.setClickable(true);
		} else {
			sureButton.setBackgroundResource(R.color.button_disclikable);
			sureButton.setEnabled(false);
			sureButton.setClickable(false);
		}
	}

	private void initViews() {
		ImageView backPic = (ImageView) rootView.findViewById(R.id.iv_back);
		TextView back = (TextView) rootView.findViewById(R.id.back);
		sureButton = (Button) rootView.findViewById(R.id.sure);
		certNoView = (TextView) rootView.findViewById(R.id.cert_no);
		TextView accountNo = (TextView) rootView.findViewById(R.id.account_id);
		userNameView = (TextView) rootView.findViewById(R.id.user_name);
		userIdView = (TextView) rootView.findViewById(R.id.user_id);
		phoneView = (TextView) rootView.findViewById(R.id.phone_number);
		TextView noticeTextView_two = (TextView) rootView
				.findViewById(R.id.entrust_notice_two);
		ViewGroup addCard = (ViewGroup) rootView.findViewById(R.id.add_card);
		cardLayout = (ViewGroup) rootView.findViewById(R.id.card);
		noCardLayout = (ViewGroup) rootView.findViewById(R.id.no_card);
		cardInfoView = (TextView) rootView.findViewById(R.id.card_info);
		cardNoView = (TextView) rootView.findViewById(R.id.last_num);
		// Depends on bill and certNo having been set in onCreate(Bundle).
		certNoView.setText(certNo);
		accountNo.setText(bill.billPlanId);
		backPic.setOnClickListener(this);
		back.setOnClickListener(this);
		sureButton.setOnClickListener(this);
		addCard.setOnClickListener(this);
		noticeTextView_two.setOnClickListener(this);
	}

	// Lets the request callbacks reach the private message dialog.
	static void showMessage(EntrustFragment fragment, String msg) {
		fragment.showMessageDialog(msg);
	}

	private void showMessageDialog(String msg) {
		dialog = DialogHelper.createLogoutDialog(getActivity(), null, msg, "确定",
				new DismissSignDialogListener(this));
		dialog.show();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// initViews must run before the root view is returned, because onResume reads phoneView
		// and refreshCardInfo reads the card views.
		rootView = inflater.inflate(R.layout.entrust_fragment, null);
		initViews();
		return rootView;
	}

	private void showProgress(View view) {
		view.findViewById(R.id.register_progress).setVisibility(View.VISIBLE);
	}

	@Override
	public void onCreate(Bundle state) {

		Bundle args = getArguments();
		if (args != null) {

			// Needs the "entrustBill" argument, as EntrustInfoFragment.onIntValue provides it;
			// initViews later reads bill.billPlanId.
			bill = (BillPlan) args.getSerializable("entrustBill");
			if (!TextUtils.isEmpty(bill.userNo)) {
				// For example, a userNo of "A12,B34" gives the index 3 and the certNo "A12".
				if (bill.userNo.contains(",")) {
					int position = bill.userNo.indexOf(",");
					certNo = bill.userNo.substring(0, position);
				} else {
					certNo = bill.userNo;
				}
			}
		}
		super.onCreate(state);
	}

	/**
	 * Not private, because EntrustSignCallback calls it to hide the spinner once the sign request
	 * returns.
	 */
	protected void hideProgress(View view) {
		view.findViewById(R.id.register_progress).setVisibility(View.INVISIBLE);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {

		// Re-reads the chosen card from prefs, because EntrustCheckCardFragment reports its choice only
		// through them.
		if (!hidden) {
			refreshCardInfo();
			loadUserInfo();
		}
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onDestroyView() {
		// Blanking the keys makes refreshCardInfo on the next EntrustFragment see no card until
		// one is chosen again.
		PrefsHelper.putString(getActivity(), "entrustCardBankName", "");
		PrefsHelper.putString(getActivity(), "entrustCardType", "");
		PrefsHelper.putString(getActivity(), "entrustCardNo", "");
		super.onDestroyView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
		case R.id.back:
			popBackStack();
			break;
		case R.id.sure:
			submitEntrust();
			break;

		case R.id.add_card:
			// The card screen reports its choice only by writing prefs, and onHiddenChanged picks
			// that up on return.
			EntrustCheckCardFragment mFragment = new EntrustCheckCardFragment();
			addFragment(mFragment, null, "EntrustBillsCards");
			break;

		case R.id.entrust_notice_two:
			// noticeType 1 is passed to NoticeFragment to choose which notice it shows.
			Bundle bundle = new Bundle();
			bundle.putInt("noticeType", 1);
			NoticeFragment fragment = new NoticeFragment();
			addFragment(fragment, bundle, "EntrustNoticeFragment");
			break;
		default:
			break;
		}

	}

	@Override
	public void onResume() {
		// userId has to be read before loadUserInfo runs here and before any later submitEntrust,
		// because both send it to the server.
		userId = PrefsHelper.getString(getActivity(), "userId");
		phoneView.setText(PrefsHelper.getString(getActivity(), "mp"));
		refreshCardInfo();
		loadUserInfo();
		super.onResume();
	}
}
