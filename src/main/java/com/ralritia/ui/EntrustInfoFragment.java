/*
 * Lists the user's bill plans in two adapters and lets the user sign up a bill or cancel a bill's
 * debit. loadBills empties both bill lists and asks ApiClient for the plans, passing this fragment
 * to EntrustPlanListHandler. Both adapters report row events back through the ValueCallback
 * methods. onIntValue opens EntrustFragment for an entrusted bill. onStatus asks for confirmation
 * before a cancel. The hidden flag keeps onResume and onHiddenChanged from loading while the
 * fragment is hidden.
 */
package com.ralritia.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralritia.R;
import com.ralritia.adapter.EntrustAdapter;
import com.ralritia.callback.ValueCallback;
import com.ralritia.model.BillPlan;
import com.ralritia.api.ApiClient;
import com.ralritia.util.DialogHelper;
import com.ralritia.util.PrefsHelper;
import com.ralritia.views.MyListView;

import java.util.ArrayList;
import java.util.List;

public class EntrustInfoFragment extends BaseFragment implements
		OnClickListener, ValueCallback {
	private MyListView entrustListView;
	private MyListView disentrustListView;
	/**
	 * Static and public, so it is reachable without a fragment instance; each initViews replaces
	 * it with a new adapter.
	 */
	public static EntrustAdapter entrustAdapter;
	EntrustAdapter disentrustAdapter;
	/**
	 * Starts false, so the first onResume loads the bills.
	 */
	private boolean hidden;
	Dialog dialog;
	View rootView;
	List<BillPlan> disentrustBills = new ArrayList<BillPlan>();
	List<BillPlan> entrustBills = new ArrayList<BillPlan>();
	List<BillPlan> extraBills = new ArrayList<BillPlan>();

	/**
	 * Both lists are cleared before the request so that EntrustPlanListHandler refills them from empty.
	 */
	final void loadBills() {
		entrustBills.clear();
		disentrustBills.clear();
		String userId = PrefsHelper.getString(getActivity(), "userId");
		showProgress(rootView);
		ApiClient.queryBillPlans(getActivity(), userId, new EntrustPlanListHandler(this));
	}

	private void initViews() {
		ImageView backPic = (ImageView) rootView.findViewById(R.id.iv_back);
		TextView back = (TextView) rootView.findViewById(R.id.back);
		entrustListView = (MyListView) rootView.findViewById(R.id.entrust_list);
		disentrustListView = (MyListView) rootView
				.findViewById(R.id.disentrust_list);
		// Mode 0 is used for the entrustAdapter list and mode 1 for the disentrustAdapter list,
		// and each reports row clicks to this fragment.
		entrustAdapter = new EntrustAdapter();
		entrustAdapter.setMode(0);
		entrustAdapter.setListener(this);
		disentrustAdapter = new EntrustAdapter();
		disentrustAdapter.setMode(1);
		disentrustAdapter.setListener(this);
		entrustListView.setAdapter(entrustAdapter);
		disentrustListView.setAdapter(disentrustAdapter);
		backPic.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	// Lets other classes in the package reach the private detail request.
	static void requestBillDetail(EntrustInfoFragment fragment, int position) {
		fragment.queryBillDetail(position);
	}

	private void showProgress(View view) {
		view.findViewById(R.id.register_progress).setVisibility(View.VISIBLE);
	}

	/**
	 * The bill plan id comes from the entrustAdapter item at the given position, and the server
	 * call is unbindBillPay, with the reply going to EntrustCancelHandler.
	 */
	private void queryBillDetail(int position) {
		showProgress(rootView);
		String userId = PrefsHelper.getString(getActivity(), "userId");
		String billPlanId = entrustAdapter.getItemAt(position).billPlanId;
		ApiClient.unbindBillPay(getActivity(), userId, billPlanId,
				new EntrustCancelHandler(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.entrust_info_fragment, null);
		initViews();
		return rootView;
	}

	@Override
	public void onDecimalValue(double value) {
	}

	/**
	 * The position indexes entrustBills, and the chosen BillPlan is passed as the "entrustBill"
	 * argument that EntrustFragment.onCreate reads.
	 */
	@Override
	public void onIntValue(int position) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("entrustBill", entrustBills.get(position));
		EntrustFragment entrustFragment = new EntrustFragment();
		addFragment(entrustFragment, bundle, "EntrustFragment");
	}

	protected void hideProgress(View view) {
		view.findViewById(R.id.register_progress).setVisibility(View.GONE);
	}

	/**
	 * The position indexes disentrustBills for the bill number in the text; DialogButtonListener
	 * receives the same position to act on.
	 */
	@Override
	public void onStatus(int position) {
		dialog = DialogHelper.createBindDialog(getActivity(), "解除委托代扣",
				"账单号:" + disentrustBills.get(position).billPlanId,
				"解除代扣，将于下月生效", "您确认解除吗?", "取消", "解除",
				new DialogButtonListener(this, position));
		dialog.show();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// Stored so that onResume() skips loading while hidden.
		this.hidden = hidden;
		if (!hidden) {
			loadBills();
		}
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Only the back views are given this listener, so every click leaves the screen.
	 */
	@Override
	public void onClick(View v) {
		popBackStack();
	}

	@Override
	public void onResume() {
		// Loads again on each resume while visible, and loadBills clears both lists first so rows
		// are not added twice.
		if (!hidden) {
			loadBills();
		}
		super.onResume();
	}

	@Override
	public void onDestroy() {
		// Empties both bill lists when onDestroy() runs.
		entrustBills.clear();
		disentrustBills.clear();
		super.onDestroy();
	}

}
