/*
 * Collects one new password and submits it as a login-password reset (type "2", sent with mp) or a
 * pay-password reset (type "3", sent with the stored userId). onCreate reads type and mp from the
 * arguments, and initViews shapes the input field by type. afterTextChanged enables the next
 * button once the text is long enough, and onClick sends the request. The chosen callback reports
 * back through the package-visible dialog field and, on success, navigateToSafeCheck.
 */
package com.ralritia.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralritia.R;
import com.ralritia.api.ApiClient;
import com.ralritia.util.PrefsHelper;

/**
 * Screen for a new login password (type "2") or pay password (type "3"). type and mp are read from
 * the bundle in onCreate(Bundle).
 */
public class PasswordResetFragment extends BaseFragment implements TextWatcher,
		OnClickListener, OnCheckedChangeListener {
 
	private View v;
	private String type;
	/**新密码*/
	private EditText newPasssword;
	/**下一步*/
	private Button next;
	private String mp;
	
	/**
	 * Dialog now on screen; the reset callbacks dismiss any shown one before replacing it, and
	 * their button listeners close it through this field.
	 */
	Dialog dialog;
	
	/**
	 * Pay reset is keyed on the customer id rather than on mp; PayPasswordResetCallback shows the
	 * result.
	 */
	private void resetPayPassword(String customerId,String payPassword){

		ApiClient.setPayPwd(getActivity(), customerId, payPassword, 
				new PayPasswordResetCallback(this));
	}
	
	
	
	/**
	 * Login reset is keyed on mp from the arguments; LoginPasswordResetCallback shows the result.
	 */
	private void resetLoginPassword(final String mp,String password){
		ApiClient.resetLoginPwd(getActivity(), mp, password, 
				new LoginPasswordResetCallback(this));
	}
	
	/**
	 * Reached from both success-dialog buttons after they have dismissed the dialog.
	 */
	protected void navigateToSafeCheck() {
		//返回到安全验正
		popToStack("SafeCheckFragment");
		popBackStack();
	}
	
	private void initViews() {
		
		ImageView iv_back = (ImageView)v.findViewById(R.id.iv_back);
		TextView tv_back = (TextView)v.findViewById(R.id.back);
		
		TextView notice = (TextView)v.findViewById(R.id.notice);
		
		newPasssword = (EditText)v.findViewById(R.id.new_password);
		newPasssword.addTextChangedListener(this);
		
		CheckBox shownumber = (CheckBox) v.findViewById(R.id.shownumber);
		TextView title = (TextView)v.findViewById(R.id.title);
		
		// Login password keeps the layout's input type and is capped at 15 characters.
		if (type.equals("2")) {
			title.setText("重置登录密码");
			newPasssword.setFilters(new InputFilter[] { new LengthFilter(15) });
			shownumber.setChecked(false);
		}
		
		// Pay password gets a numeric password keyboard and a 6-character cap; with the
		// more-than-5 check in afterTextChanged, exactly 6 digits enable next.
		if (type.equals("3")) {
			title.setText("重置支付密码");
			notice.setText("密码由6位数字组成");
			InputFilter[] textFilter = {new LengthFilter(6)};
			newPasssword.setFilters(textFilter);
			newPasssword.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_VARIATION_PASSWORD);
			shownumber.setChecked(false);
		}
		
		// Attached after the setChecked(false) calls above, so that initial reset does not reach
		// onCheckedChanged.
		shownumber.setOnCheckedChangeListener(this);
		
		next = (Button)v. findViewById(R.id.next);
		iv_back.setOnClickListener(this);
		tv_back.setOnClickListener(this);
		next.setOnClickListener(this);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Reads type and mp before super.onCreate, so both are set before onCreateView runs
		// initViews.
		Bundle bundle = getArguments();
		if (bundle != null) {
			type = bundle.getString("type");
			mp = bundle.getString("mp");
		}
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// v must be assigned before initViews, which looks every view up from it.
		v = inflater.inflate(R.layout.password_reset_fragment, null);
		initViews();
		return v;
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Type "2" needs more than 7 characters (8 to 15); any other type needs more than 5, e.g.
		// 6 pay digits. This runs on every edit, so deleting below the limit disables next again.
		if (type.equals("2")) {
			if (s.length() > 7) {
				next.setBackgroundResource(R.color.button_clikable);
				next.setTextColor(getResources().getColor(R.color.font_white));
				next.setEnabled(true);
				next.setClickable(true);
			} else {
				next.setBackgroundResource(R.color.button_disclikable);
				next.setTextColor(getResources().getColor(R.color.font_white));
				next.setEnabled(false);
				next.setClickable(false);
			}
		} else {
			if (s.length() > 5) {
				next.setBackgroundResource(R.color.button_clikable);
				next.setTextColor(getResources().getColor(R.color.font_white));
				next.setEnabled(true);
				next.setClickable(true);
			} else {
				next.setBackgroundResource(R.color.button_disclikable);
				next.setTextColor(getResources().getColor(R.color.font_white));
				next.setEnabled(false);
				next.setClickable(false);
			}
		}

	}



	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checked shows the text plainly, unchecked masks it; either way the cursor is then placed
		// at the end of the text.
		if (isChecked) {
			newPasssword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			Editable etext = newPasssword.getText();
			Selection.setSelection(etext, etext.length());
		}else {
			newPasssword.setTransformationMethod(PasswordTransformationMethod.getInstance());
			Editable etext = newPasssword.getText();
			Selection.setSelection(etext, etext.length());
		}
	}

	
	/**
	 * Hides the soft keyboard for any click, then dispatches on the clicked view's id.
	 */
	@Override
	public void onClick(View v) {
		((InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(v.getWindowToken(),
						InputMethodManager.RESULT_UNCHANGED_SHOWN);
		switch (v.getId()) {
		case R.id.next:
			// Read on every submit but used only by the type "3" branch; surrounding whitespace is
			// trimmed from the password.
			String customerId = PrefsHelper.getString(getActivity(), "userId");
			String newPassword = newPasssword.getText().toString().trim();
			
			if (type.equals("2")) {
				resetLoginPassword(mp,newPassword);
			}
			if (type.equals("3")) {
				resetPayPassword(customerId,newPassword);
			}
			
			break;

		case R.id.iv_back:
		case R.id.back:
			// Both back views leave the screen without sending anything.
			popBackStack();
			break;	
		default:
			break;
		}
		
	}
	
}
