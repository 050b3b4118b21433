/*
 * Runs the phone registration screen: the user requests an SMS code, fills in phone, password,
 * code and an optional invitation code, then submits. Text watchers rerun updateRegistButton, so
 * the register button is enabled only when the fields are filled and a code was sent.
 * SendCodeCallback sets codeSent and starts the 60-second timer. Submitting shows a progress view
 * and hands the reply to RegisterResultCallback, which posts it to RegisterHandler; the handler
 * hides progress and either moves to login or shows the server message in a dialog.
 * RegisterInvitationCallback decides at start whether the invitation row is shown.
 */
package com.ralritia.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralritia.R;
import com.ralritia.api.ApiClient;
import com.ralritia.util.DialogHelper;
import com.ralritia.util.PrefsHelper;

public class RegisterFragment extends BaseFragment implements TextWatcher,
		View.OnClickListener, View.OnFocusChangeListener, CompoundButton.OnCheckedChangeListener {
	private View rootView;
	private EditText phoneInput;
	EditText passwordInput;
	/**
	 * Made visible by onFocusChange when the password is too short.
	 */
	ImageView warningIcon;
	private EditText codeInput;
	private CheckBox showPasswordBox;
	private EditText invitationInput;
	private Button registButton;
	Button sendButton;
	/**
	 * Started only by SendCodeCallback after a successful code request, and cancelled in
	 * onDestroyView.
	 */
	RegisterCountDownTimer countDownTimer;
	ViewGroup invitationLayout;
	/**
	 * Holds the dialog currently on screen so the dismiss listeners can close it; each new dialog
	 * replaces the previous one.
	 */
	Dialog dialog;
	/**
	 * Server message written by RegisterResultCallback before it posts to the handler, which reads
	 * it to build the failure dialog.
	 */
	String message;
	/**
	 * Set to true only by a successful code request and never reset here; updateRegistButton
	 * requires it.
	 */
	boolean codeSent;
	private String userId;

	/**
	 * Receives result messages from RegisterResultCallback: what 0 leads to the login screen, any
	 * other value shows the stored message in a dialog.
	 */
	RegisterHandler handler = new RegisterHandler(this, this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.regist_fragment, null);
		initViews();
		initTimer();
		return rootView;
	}

	private void initViews() {
		phoneInput = (EditText) rootView.findViewById(R.id.login_name);
		passwordInput = (EditText) rootView.findViewById(R.id.login_password);
		// Length caps are password 15, phone 11, code 6 and invitation 11 characters; the phone
		// cap matches the 11 digits the request pattern accepts.
		passwordInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(15) });
		phoneInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
		codeInput = (EditText) rootView.findViewById(R.id.code);
		warningIcon = (ImageView) rootView.findViewById(R.id.warning);
		codeInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		showPasswordBox = (CheckBox) rootView.findViewById(R.id.show_password);
		ImageView backIcon = (ImageView) rootView
				.findViewById(R.id.iv_back);
		invitationLayout = (ViewGroup) rootView.findViewById(R.id.invitation);
		invitationInput = (EditText) rootView
				.findViewById(R.id.invitation_code);
		invitationInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
		TextView backText = (TextView) rootView.findViewById(R.id.back);
		TextView noticeText = (TextView) rootView.findViewById(R.id.regist_notice);
		sendButton = (Button) rootView.findViewById(R.id.send);
		registButton = (Button) rootView.findViewById(R.id.regist);
		showPasswordBox.setOnCheckedChangeListener(this);
		backText.setOnClickListener(this);
		backIcon.setOnClickListener(this);
		noticeText.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		registButton.setOnClickListener(this);
		// The phone and code fields share this fragment's afterTextChanged; the password field
		// gets its own watcher.
		phoneInput.addTextChangedListener(this);
		passwordInput.addTextChangedListener(new PasswordTextWatcher(this));
		passwordInput.setOnFocusChangeListener(this);
		codeInput.addTextChangedListener(this);
		// Asks the server whether an invitation code is needed; the invitation row's visibility is
		// set only when the callback answers.
		loadInvitationStatus();
	}

	private void loadInvitationStatus() {
		ApiClient.checkInviterInfoNeeded(getActivity(), new RegisterInvitationCallback(this));
	}

	private void initTimer() {
		// 60,000 ms in 1,000 ms steps gives a countdown of about 60 ticks on the send button.
		countDownTimer = new RegisterCountDownTimer(this, 60000, 1000);
	}

	/**
	 * Reads the stored user id and the four inputs, trimming only the invitation code, then starts
	 * the register request. The progress view stays visible until RegisterHandler handles a result
	 * message.
	 */
	private void submitRegister() {
		showProgress();
		userId = PrefsHelper.getString(getActivity(), "userId");
		String password = passwordInput.getText().toString();
		String code = codeInput.getText().toString();
		String invitation = invitationInput.getText().toString().trim();
		String phone = phoneInput.getText().toString();
		ApiClient.register(getActivity(), userId, password, code, phone, invitation,
				new RegisterResultCallback(this));
	}

	private void showProgress() {
		rootView.findViewById(R.id.register_progress)
				.setVisibility(View.VISIBLE);

	}



	protected void hideProgress() {
		rootView.findViewById(R.id.register_progress).setVisibility(
				View.INVISIBLE);
	}



	private void requestCode() {
		String phone = phoneInput.getText().toString().trim();
		// The pattern accepts only 11 digits starting with 13, 15, 18, 145, 147, 170, 176, 177 or
		// 178. For example, 13812345678 passes, while 12012345678 or a 10-digit number opens the
		// error dialog instead. The request is sent with type "1".
		if (!TextUtils.isEmpty(phone) && phone.matches("^((1[358][0-9])|(14[57])|(17[0678]))\\d{8}$")) {
			ApiClient.requestVerifyCode(getActivity(), phone, "1",new SendCodeCallback(this));
		} else {
			dialog = DialogHelper.createLogoutDialog(getActivity(), null,
					"请输入正确的手机号", "确定", new RegisterDismissListener(this));
			dialog.show();
		}
	}

	/**
	 * All four conditions must hold: a non-blank phone, a trimmed password of at least 8
	 * characters, a non-blank code and codeSent. A 7-character password keeps the button disabled
	 * and grey.
	 */
	final void updateRegistButton() {
		if (!TextUtils.isEmpty(phoneInput.getText().toString().trim())
				&& passwordInput.getText().toString().trim().length() > 7
				&& !TextUtils.isEmpty(codeInput.getText().toString().trim()) && codeSent) {
			registButton.setBackgroundResource(R.color.registbutton);
			registButton.setEnabled(true);
			registButton.setClickable(true);
		}else{
			registButton.setBackgroundResource(R.color.button_disclikable);
			registButton.setEnabled(false);
			registButton.setClickable(false);
		}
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
		updateRegistButton();
	}


	/**
	 * Drops queued result messages and stops the resend countdown; a reply arriving after this
	 * point is dropped by the handler, as the fragment is no longer added.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		handler.removeCallbacksAndMessages(null);
		countDownTimer.cancel();
	}



	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checked shows the password as plain text and unchecked masks it; both branches then put
		// the cursor after the last character, once the display has changed.
		if (isChecked) {
			passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			Editable etable = passwordInput.getText();
			Selection.setSelection(etable, etable.length());
		} else {
			passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
			Editable etable = passwordInput.getText();
			Selection.setSelection(etable, etable.length());
		}
	}

	@Override
	public void onClick(View v) {
		// Hides the soft keyboard on every click before dispatching by view id; the back icon and
		// the back text both pop the back stack.
		InputMethodManager m = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		m.hideSoftInputFromWindow(v.getWindowToken(), 0);
		switch (v.getId()) {
		case R.id.iv_back:
		case R.id.back:
			popBackStack();
			break;
		case R.id.send:
			requestCode();
			break;
		case R.id.regist:
			submitRegister();
			break;
		case R.id.regist_notice:
			// Opens the notice screen with noticeType 0.
			Bundle bundle = new Bundle();
			bundle.putInt("noticeType", 0);
			addFragment(new NoticeFragment(), bundle, "EntrustNoticeFragment");
			break;
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Registered only on the password field. On losing focus, a trimmed length of 7 or less
		// shows the warning, using the same 8-character minimum as updateRegistButton; for
		// example, abc12345 hides it.
		if(!hasFocus){
			if (passwordInput.getText().toString().trim().length() <= 7) {
				warningIcon.setVisibility(View.VISIBLE);
			}else{
				warningIcon.setVisibility(View.GONE);
			}
		}
	}

}
