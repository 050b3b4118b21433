/*
 * Runs the phone and password login screen. bindViews wires the inputs, the show-password box and
 * the buttons to this fragment, which is their text watcher and click listener. afterTextChanged
 * enables the login button only for usable input. A click sends the credentials through ApiClient
 * with a LoginResultHandler, which saves the session and calls onLoginSuccess, which in turn binds
 * the channel through BindChannelHandler. The progress view is shown before each request, and
 * hideLoading hides it.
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
import com.ralritia.util.PrefsHelper;

public class LoginFragment extends BaseFragment implements TextWatcher, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private EditText phoneInput;
    private EditText passwordInput;
    private Button loginButton;
    /**
     * Package-visible; LoginResultHandler reads it to hide the progress view.
     */
    View rootView;
    private CheckBox showPasswordBox;
    /**
     * Holds the current failure dialog: LoginResultHandler creates it and LoginDialogCloseListener
     * dismisses it.
     */
    Dialog dialog;
    /**
     * Set by LoginResultHandler before onLoginSuccess runs, which then sends it with the channel
     * binding.
     */
    protected String userId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.login_fragment, null);
        bindViews(rootView);
        return rootView;
    }

    private void bindViews(View rootView) {
        ImageView ivback = (ImageView) rootView.findViewById(R.id.iv_back);
        TextView tvback = (TextView) rootView.findViewById(R.id.back);
        TextView forgetText = (TextView) rootView.findViewById(R.id.forget);
        phoneInput = (EditText) rootView.findViewById(R.id.edit_phone);
        // Input is capped at 11 characters for the phone and 15 for the password.
        phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        passwordInput = (EditText) rootView.findViewById(R.id.edit_password);
        passwordInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        showPasswordBox = (CheckBox) rootView.findViewById(R.id.show_password);
        loginButton = (Button) rootView.findViewById(R.id.login);
        loginButton.setOnClickListener(this);
        tvback.setOnClickListener(this);
        ivback.setOnClickListener(this);
        showPasswordBox.setOnCheckedChangeListener(this);
        forgetText.setOnClickListener(this);
        phoneInput.addTextChangedListener(this);
        passwordInput.addTextChangedListener(this);
    }

    private void submitLogin() {
        String phone = phoneInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();
        showLoading(rootView);
        // The trimmed phone is also handed to the handler, which stores it after a successful
        // login.
        ApiClient.getLoginToken(getActivity(), "03", phone, password, new LoginResultHandler(this, phone));
    }

    private void showLoading(View rootView) {
        rootView.findViewById(R.id.register_progress).setVisibility(View.VISIBLE);

    }

    protected void hideLoading(View rootView) {
        rootView.findViewById(R.id.register_progress).setVisibility(View.INVISIBLE);

    }

    protected void closeLogin() {
        this.popToStack("LoginRegistFragment");
        this.popBackStack();
    }

    /**
     * Runs after either field changes and checks both. The button is enabled when the trimmed
     * phone is non-empty and the trimmed password has at least 8 characters. For example,
     * "12345678" enables it, while "1234567" or a phone of only spaces disables it. The background
     * colour follows the same state.
     */
    @Override
    public void afterTextChanged(Editable input) {
        String phone = phoneInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();
        if (!TextUtils.isEmpty(phone) && password.length() > 7) {
            loginButton.setBackgroundResource(R.color.registbutton);
            loginButton.setEnabled(true);
            loginButton.setClickable(true);
        } else {
            loginButton.setBackgroundResource(R.color.button_disclikable);
            loginButton.setEnabled(false);
            loginButton.setClickable(false);
        }

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // After each switch the selection goes back to the end of the text, so typing continues
        // after the last character.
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
        // 隐藏键盘
        InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Every click hides the soft keyboard first, including the back and login clicks.
        mgr.hideSoftInputFromWindow(v.getWindowToken(), 0);
        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.back:
                popBackStack();
                break;
            case R.id.login:
                submitLogin();
                break;
            case R.id.forget:
                Bundle forget = new Bundle();
                // Type "2" opens SafeCheckFragment in the same mode that SafeCheckHandler uses for
                // its type 1 request.
                forget.putString("type", "2");
                addFragment(new SafeCheckFragment(), forget, "SafeCheckFragment");
                break;
        }

    }

    final void onLoginSuccess() {
        showLoading(rootView);
        // A missing channel id falls back to "000000", so the binding request always carries a
        // value.
        String strChannelId = PrefsHelper.getString(getActivity(), "channelId");
        if (TextUtils.isEmpty(strChannelId)) {
            strChannelId = "000000";
        }
        ApiClient.bindChannel(getActivity(), this.userId, strChannelId, new BindChannelHandler(this));
    }
}
