/*
 * Lists the bills bound to the stored user, lets the user check bills, totals the checked ones and
 * hands that total to a checkout or entrust screen. loadItems fetches the list through
 * BillListCallback. The adapter reports check changes through onDecimalValue, which calls
 * updateTotal to rebuild price, barCodes and amounts; initPayBundle must run after that so the
 * bundle carries current values. Swiping a row offers a delete item whose confirmation ends in
 * unbind, and PayListHandler, driven by the refush and isDialog flags, defers opening
 * CertNumberFragment or EntrustInfoFragment.
 */
package com.ralritia.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralritia.R;
import com.ralritia.adapter.PayListAdapter;
import com.ralritia.api.ApiClient;
import com.ralritia.callback.ValueCallback;
import com.ralritia.model.BillItem;
import com.ralritia.util.NumberFormatter;
import com.ralritia.util.PrefsHelper;
import com.ralritia.views.MyListView;

import java.util.ArrayList;
import java.util.List;

public class PayListFragment extends BaseFragment implements OnClickListener,
		OnCheckedChangeListener, ValueCallback {
	
	/**
	 * Messages 998 and 999 open CertNumberFragment and EntrustInfoFragment; other what values are
	 * taken as item positions for an unbind confirmation.
	 */
	private Handler handler = new PayListHandler(this);

	private Button pay;
	private TextView total_price;
	View rootView;
	private MyListView listView;
	CheckBox total_icon_check;
	private CheckBox selectall;

	/**
	 * Bills by list position; the adapter's checked states are keyed by the same positions.
	 */
	List<BillItem> items = new ArrayList<BillItem>();
	PayListAdapter adapter;
	ScrollView scrollView;
	private String userId;

	/**
	 * True while hidden or after a flag 1 argument. It suppresses the load in onResume().
	 */
	private boolean refush;
	Bundle bundle;

	Dialog dialog;

	/**
	 * Sum of the checked totalAmount values, kept undivided; it is divided by 100 only for
	 * display.
	 */
	private double price;

	/**
	 * 1 is set only by onDecimalValue just before it unchecks total_icon, so the resulting
	 * unchecked event clears the flag instead of unchecking every row.
	 */
	private int state = 0; // 默认0 全选状态，1 全不选状态
	private String barCodes;
	private String amounts;
	private Bundle payBundle;
	
	private void initSwipeMenu() {
		PayListMenuCreator menuCreator = new PayListMenuCreator(this);
		listView.setMenuCreator(menuCreator);
		listView.setOnSwipeListener(new PayListSwipeListener(this));
		listView.setOnMenuItemClickListener(new PayListMenuItemClickListener(this));
	}

	/**
	 * Uses price, barCodes and amounts as the last updateTotal left them; e.g. price 1550 gives
	 * totalPrice from 15.5 and totalPayAmount "1550.0".
	 */
	private void initPayBundle() {
		payBundle = new Bundle();
		payBundle.putString("totalPrice",
				NumberFormatter.formatTwoDecimals(price / 100));
		payBundle.putString("totalPayAmount", String.valueOf(price));
		payBundle.putString("totalBarCodes", barCodes);
		payBundle.putString("totalAmounts", amounts);
	}

	/**
	 * Refreshes userId, clears items and shows the progress view before the query is sent.
	 */
	final void loadItems() {
		userId = PrefsHelper.getString(getActivity(), "userId");
		items.clear();
		showProgress(rootView);
		ApiClient.queryBoundBills(getActivity(), userId,
				new BillListCallback(this));
	}

	/**
	 * Marks each adapter position unchecked, refreshing the list as it goes.
	 */
	private void uncheckAll() {
		for (int i = 0; i < adapter.getCount(); i++) {
			// 唯一标识
			// 期望的状态
			adapter.getCheckedStates().put(i, false);
			// 通知适配器
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Mirror of uncheckAll, marking each position checked.
	 */
	private void checkAll() {
		for (int i = 0; i < adapter.getCount(); i++) {
			// 唯一标识
			// 期望的状态
			adapter.getCheckedStates().put(i, true);
			// 通知适配器
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Rebuilds the totals from scratch; each position below adapter.getCount() needs a
	 * checked-state entry and a matching item. E.g. checked rows with totalAmount 1250 and 300 and
	 * bar codes A and B give price 1550, barCodes "A,B" and a shown total formatted from 15.5.
	 */
	final void updateTotal() {
		price = 0;
		barCodes = "";
		amounts = "";
		if (items.size() > 0) {
			for (int i = 0; i < adapter.getCount(); i++) {
				if (adapter.getCheckedStates().get(i)) {
					price += items.get(i).totalAmount;

					barCodes += items.get(i).barCode + ",";
					amounts += items.get(i).totalAmount + ",";
				}
			}
			// Drops the trailing comma from both lists; when nothing is checked, both stay empty.
			if (barCodes.length() > 0) {
				barCodes = barCodes.substring(0, barCodes.length() - 1);
				amounts = amounts.substring(0, amounts.length() - 1);
			}
			total_price.setText(NumberFormatter
					.formatTwoDecimals(price / 100));
		} else {
			total_price.setText("0.00");
		}

		// Pay is usable only while the checked total is positive.
		if (price > 0) {
			pay.setEnabled(true);
			pay.setClickable(true);
		} else {
			pay.setEnabled(false);
			pay.setClickable(false);
		}

	}

	private void initViews() {
		pay = (Button) rootView.findViewById(R.id.btn_pay);
		ImageView back = (ImageView) rootView.findViewById(R.id.iv_back);
		TextView backText = (TextView) rootView.findViewById(R.id.back);
		ImageView add_list = (ImageView) rootView.findViewById(R.id.add_list);
		TextView entrust = (TextView) rootView.findViewById(R.id.entrust);
		ImageView entrust_right = (ImageView) rootView.findViewById(R.id.entrust_right);
		ViewGroup notice = (ViewGroup) rootView.findViewById(R.id.notice);
		scrollView = (ScrollView) rootView.findViewById(R.id.scrollView1);

		total_price = (TextView) rootView.findViewById(R.id.total_price);
		total_icon_check = (CheckBox) rootView.findViewById(R.id.total_icon);
		selectall = (CheckBox) rootView.findViewById(R.id.tv);

		listView = (MyListView) rootView.findViewById(R.id.mylistview);

		adapter = new PayListAdapter();
		listView.setAdapter(adapter);

		adapter.setListener(this);
		
		notice.setOnClickListener(this);
		entrust.setOnClickListener(this);
		entrust_right.setOnClickListener(this);
		add_list.setOnClickListener(this);
		pay.setOnClickListener(this);
		// Pay starts unclickable until updateTotal finds a positive total.
		pay.setClickable(false);
		selectall.setOnCheckedChangeListener(this);
		add_list.setOnClickListener(this);
		total_icon_check.setOnCheckedChangeListener(this);
		back.setOnClickListener(this);
		backText.setOnClickListener(this);
	}

	private void showProgress(View v) {
		v.findViewById(R.id.register_progress).setVisibility(View.VISIBLE);
	}

	protected void hideProgress(View v) {
		v.findViewById(R.id.register_progress).setVisibility(View.INVISIBLE);

	}

	/**
	 * position indexes items. userId must already be set by loadItems or onResume().
	 */
	protected void unbind(int position) {
		// Shows progress, then asks the server to delete the binding for the row's serviceId;
		// BillUnbindCallback handles the reply.
		showProgress(rootView);
		ApiClient.deleteUserCert(getActivity(), userId,
				items.get(position).serviceId, new BillUnbindCallback(this));
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only total_icon acts. Checking it checks all rows, and unchecking clears all rows only
		// when state is 0, so an uncheck caused by onDecimalValue (state 1) just resets state and
		// leaves the other rows checked.
		switch (buttonView.getId()) {
		case R.id.total_icon:
			if (isChecked) {
				this.checkAll();
				state = 0;
			} else {
				if (state == 0) {
					this.uncheckAll();
				} else {
					state = 0;
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		Bundle bundle;
		switch (v.getId()) {
		case R.id.iv_back:
		case R.id.back:
			// Sets isDialog so the next show in onHiddenChanged reloads instead of opening EntrustInfoFragment.
			PrefsHelper.putBoolean(getActivity(), "isDialog", true);
			popBackStack();
			break;
			
		case R.id.notice:
			bundle = new Bundle();
			bundle.putInt("noticeType", 2);
			addFragment(new NoticeFragment(), bundle, "EntrustNoticeFragment");
			break;
			
		case R.id.btn_pay:
			goToPayOrEntrust(0);
			break;
		case R.id.add_list:
			addFragment(new CertNumberFragment(), null, "AddListFragment");
			break;

		case R.id.entrust:
		case R.id.entrust_right:
			goToPayOrEntrust(1);
			break;
			
		default:
			break;
		}

	}

	/**
	 * flag 0 pays the checked bills using the bundle from initPayBundle, and flag 1 opens
	 * EntrustInfoFragment. Without isLogin, both go to LoginRegistFragment.
	 */
	private void goToPayOrEntrust(int flag) {
		// isLogin is read from preferences on every tap, so a login done in between takes effect
		// at once.
		if (PrefsHelper.getBoolean(getActivity(), "isLogin")) {
			if (flag == 0) {
				initPayBundle();
				addFragment(new CheckListFragment(), payBundle,
						"CheckListFragment");
			} else {
				addFragment(new EntrustInfoFragment(), null,
						"EntrustInfoFragment");
			}

		} else {
			addFragment(new LoginRegistFragment(), null, "LoginRegistFragment");
		}

	}

	/**
	 * Converts dp to pixels with the display density, truncated to int; e.g. 90 dp at density 2.0
	 * gives 180.
	 */
	int dpToPx(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The views and the adapter must exist before initSwipeMenu attaches to listView.
		rootView = inflater.inflate(R.layout.pay_list_fragment, null);
		initViews();
		initSwipeMenu();
		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		bundle = getArguments();
		// flag 1 opens CertNumberFragment with the same arguments and sets refush, so onResume() skips
		// the load.
		if (bundle != null && bundle.getInt("flag") == 1) {
			refush = true;
			// Queued rather than run inline, so CertNumberFragment is added after onCreate
			// returns.
			handler.sendEmptyMessage(998);
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// refush follows visibility, so onResume does not reload while the fragment is hidden.
		refush = hidden;
		if (!hidden) {
			if (!PrefsHelper.getBoolean(getActivity(), "isDialog")) {
				handler.sendEmptyMessage(999);
			}else {
				loadItems();
			}
		}else {
			// Hiding sets isDialog, so the next show reloads unless something clears the flag in
			// between; items is replaced by a fresh list.
			PrefsHelper.putBoolean(getActivity(), "isDialog", true);
			items = new ArrayList<BillItem>();
		}
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onResume() {
		// userId is refreshed even when the load is skipped, because unbind reads it.
		userId = PrefsHelper.getString(getActivity(), "userId");
		if (!refush) {
			Log.e("paylist", "paylist");
			loadItems();
		}
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		items.clear();
		super.onDestroyView();
	}

	@Override
	public void onDecimalValue(double value) {
		// A negative value sets state to 1 before unchecking total_icon, so onCheckedChanged
		// leaves the remaining rows checked.
		updateTotal();
		if (value < 0) {
			state = 1;
			total_icon_check.setChecked(false);
		}
	}

	@Override
	public void onIntValue(int value) {

	}

	@Override
	public void onStatus(int value) {
	}

}
