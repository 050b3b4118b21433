/*
 * Shows the account-safety screen and sends every click to one handler, which first hides the soft
 * keyboard. The back icon and back text pop the back stack. A reset row click reads the stored
 * userId and starts a user-state query with a SafeCheckHandler built from this fragment and a
 * status of 0 for the pay-password row or 1 for the login-password row. SafeCheckHandler decides
 * what happens next.
 */
package com.ralritia.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralritia.R;
import com.ralritia.api.ApiClient;
import com.ralritia.util.PrefsHelper;

public class AccountSafeFragment extends BaseFragment implements
		OnClickListener {
	Bundle extras = new Bundle();
	private View rootView;

	private void initViews() {
		ImageView backIcon = (ImageView) rootView
				.findViewById(R.id.iv_back);
		TextView backText = (TextView) rootView
				.findViewById(R.id.back);
		RelativeLayout resetPayPassword = (RelativeLayout) rootView
				.findViewById(R.id.pay_password_reset);
		RelativeLayout resetLoginPassword = (RelativeLayout) rootView
				.findViewById(R.id.login_password_reset);

		resetPayPassword.setOnClickListener(this);
		resetLoginPassword.setOnClickListener(this);

		backIcon.setOnClickListener(this);
		backText.setOnClickListener(this);

	}

	/**
	 * status goes to SafeCheckHandler unchanged, so the 0/1 meaning set in onClick must match what
	 * that handler expects.
	 */
	private void resetPassword(int status) {
		String userId = PrefsHelper.getString(getActivity(), "userId");
		ApiClient.queryUserState(getActivity(), userId, new SafeCheckHandler(this, status));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the container's layout params are not applied. rootView
		// must be set before initViews, which looks up every view through it.
		rootView = inflater.inflate(
				R.layout.account_safe_fragment, null);
		initViews();
		return rootView;
	}

	@Override
	public void onClick(View v) {
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(
						Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		switch (v.getId()) {
		case R.id.iv_back:
		case R.id.back:
			popBackStack();
			break;

		case R.id.pay_password_reset:
			resetPassword(0);
			break;

		case R.id.login_password_reset:
			resetPassword(1);
			break;
		}

	}
	
}
