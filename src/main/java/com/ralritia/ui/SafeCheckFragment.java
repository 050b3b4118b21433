/*
 * Runs a phone verification step: the user enters a phone number, requests an SMS code, enters it
 * and moves on to password reset. The type argument read in onCreate is sent with both the code
 * request and the verify request. SafeCheckSendCallback starts the 60-second timer, sets codeSent
 * and stores the number under loginName. The next button then verifies only when the typed phone
 * equals that stored number, and SafeCheckVerifyCallback opens PasswordResetFragment with the
 * phone added to the arguments.
 */
package com.ralritia.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralritia.R;
import com.ralritia.api.ApiClient;
import com.ralritia.util.DialogHelper;
import com.ralritia.util.PrefsHelper;

public class SafeCheckFragment extends BaseFragment implements TextWatcher, View.OnClickListener {
	/**
	 * Stays null when the fragment was created without arguments.
	 */
	private String safeType;
	EditText phoneInput;
	private EditText codeInput;
	Button getCodeButton;
	private Button nextButton;
	Dialog dialog;
	/**
	 * Number captured when the code was requested; SafeCheckSendCallback saves it on success.
	 */
	String phoneNumber;
	protected boolean codeSent;
	SafeCheckCountDownTimer	countDownTimer;
	private View rootView;
	/**
	 * The fragment's own arguments bundle, reused when opening the reset screen.
	 */
	Bundle extras;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.safe_check_fragment, null);
		initViews();
		initTimer();
		return rootView;
	}
	
	private void initTimer() {
		countDownTimer = new SafeCheckCountDownTimer(this, 60000, 1000);	
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		extras = getArguments();
		if(extras != null){
			safeType = extras.getString("type");
		}
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * 下一步的方法
	 */
	private void verifyCode() {
		// Sends the trimmed phone and code with the same type that was used for the code request.
		ApiClient.verifyCode(getActivity(), phoneInput.getText().toString().trim(), codeInput.getText()
				.toString().trim(), safeType, new SafeCheckVerifyCallback(this));
	}

	private void sendCode() {
		// Uses the number captured in onClick rather than rereading the field.
		ApiClient.requestVerifyCode(getActivity(), phoneNumber, safeType,new SafeCheckSendCallback(this));
	}
	
	private void initViews() {
		ImageView backIcon = (ImageView) rootView.findViewById(R.id.iv_back);
		TextView backText = (TextView) rootView.findViewById(R.id.back);
		ViewGroup noticeLayout = (ViewGroup) rootView
				.findViewById(R.id.notice_login);
		phoneInput = (EditText) rootView.findViewById(R.id.login_name);
		phoneInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
		phoneInput.addTextChangedListener(this);
		nextButton = (Button) rootView.findViewById(R.id.next);
		getCodeButton = (Button) rootView.findViewById(R.id.getcode);
		codeInput = (EditText) rootView.findViewById(R.id.et_code);
		codeInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		codeInput.addTextChangedListener(this);
		backIcon.setOnClickListener(this);
		backText.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}
	@Override
	public void afterTextChanged(Editable s) {
		// Next is enabled only with a non-blank phone, a non-blank code and codeSent. The text
		// stays white in both states; only the background and the enabled state differ.
		if (!TextUtils.isEmpty(phoneInput.getText().toString().trim())
				&& !TextUtils.isEmpty(codeInput.getText().toString().trim())
				&& codeSent) {
			nextButton.setBackgroundResource(R.color.button_clikable);
			nextButton.setTextColor(getResources().getColor(R.color.font_white));
			nextButton.setEnabled(true);
			nextButton.setClickable(true);
		}else{
			nextButton.setBackgroundResource(R.color.button_disclikable);
			nextButton.setTextColor(getResources().getColor(R.color.font_white));
			nextButton.setEnabled(false);
			nextButton.setClickable(false);
		}	
	}
	@Override
	public void onClick(View v) {
		InputMethodManager m = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
	    m.hideSoftInputFromWindow(v.getWindowToken(), 0);
	    String str ;
		switch (v.getId()) {
		case R.id.iv_back:
		case R.id.back:
			popBackStack();
			break;
		case R.id.next:
			// loginName is written by SafeCheckSendCallback after a successful send. So if the
			// number is edited after requesting the code, for example 13812345678 changed to
			// 13812345679, the mismatch dialog opens instead of verifying.
			str = PrefsHelper.getString(getActivity(), "loginName");
			if(phoneInput.getText()
					.toString().trim().equals(str)){
			verifyCode();
			}else {
				dialog = DialogHelper.createLogoutDialog(getActivity(),
						null, "您输入的手机号与之前获取验证码的手机号不相符，请重新输入。",
						"确定", new SafeCheckMismatchListener(this));
				dialog.show();
			}
			break;
		case R.id.getcode:
			phoneNumber = phoneInput.getText().toString()
					.trim();
			// Same 11-digit pattern as the register screen; an empty field also fails it and shows
			// the error dialog.
			if(phoneNumber.matches(
					"^((1[358][0-9])|(14[57])|(17[0678]))\\d{8}$")){
				sendCode();
			}else{
				dialog = DialogHelper.createLogoutDialog(getActivity(),
						null, "请输入正确的手机号",
						"确定", new SafeCheckPhoneErrorListener(this));
				dialog.show();	
			}
			break;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stops the countdown so that no tick writes to the button after the view is gone.
		countDownTimer.cancel();
	}
}
