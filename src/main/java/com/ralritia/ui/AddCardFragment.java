/*
 * Binds a card for the user in two network steps. First a verify-code request is built from the
 * card array and the name, ID number and phone typed in. Then a full submission adds the typed
 * code, the credit-only expiry and CVV fields, and the authDate and authNo held in cardVerifyInfo.
 * Every text field reports to afterTextChanged, which enables the next button only when all fields
 * needed for the card type are filled and cardVerifyInfo is set. Each network call gets a callback
 * object holding this fragment, and the dialog field holds whichever message dialog was shown
 * last.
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
import com.ralritia.model.AuthData;
import com.ralritia.model.CertRequest;
import com.ralritia.api.ApiClient;
import com.ralritia.util.DialogHelper;
import com.ralritia.util.PrefsHelper;

public class AddCardFragment extends BaseFragment implements TextWatcher,
        View.OnClickListener {

    /**
     * Created in onCreateView with a 60000 ms span and a 1000 ms step; the timer object holds this
     * fragment.
     */
    CodeCountDownTimer sendCodeTimer;
    private ViewGroup dateLayout;
    private EditText dateLimitInput;
    private EditText cvvInput;
    private EditText phoneInput;
    private EditText codeInput;
    /**
     * Card fields from the "cardInfo" argument: index 0 is shown with the type label, index 1
     * needs at least four characters since its last four are shown and sent, index 3 is the type
     * code, and indexes 2, 4 and 5 go to the API calls as given.
     */
    private String[] cardInfo;
    private String userId;
    /**
     * Loaded from the "isConduct" preference when the view is created; onPause writes false to
     * that preference.
     */
    boolean isConducting;
    private Button nextButton;
    /**
     * Must be non-null before submitCard sends anything; its authDate and authNo go into the full
     * submission, and afterTextChanged keeps the next button disabled while it is null.
     */
    AuthData cardVerifyInfo;
    /**
     * Text shown by showMessageDialog, read at the moment that method runs.
     */
    String dialogMessage;
    CertRequest bindResult;
    Dialog dialog;
    Button sendButton;
    EditText idNumInput;
    EditText adminNameInput;
    View rootView;

    /**
     * userId must be read before checkCardStatus, which sends it in the cert info query.
     */
    private void initUserState() {
        userId = PrefsHelper.getString(getActivity(), "userId");
        isConducting = PrefsHelper.getBoolean(getActivity(), "isConduct");
        checkCardStatus();
    }

    private void bindViews() {
        ImageView backImage = (ImageView) rootView.findViewById(R.id.iv_back);
        TextView back = (TextView) rootView.findViewById(R.id.back);
        TextView lastNumberView = (TextView) rootView
                .findViewById(R.id.last_num);

        TextView protocol = (TextView) rootView.findViewById(R.id.tv_agree);
        // substring(length - 4) keeps the last four characters, so "6222001234" shows "1234";
        // fewer than four characters gives a negative start index and substring throws.
        lastNumberView.setText("尾号 "
                + cardInfo[1].substring(cardInfo[1].length() - 4));
        TextView textView = (TextView) rootView.findViewById(R.id.card_num);

        ViewGroup safeCodeLayout = (ViewGroup) rootView.findViewById(R.id.safe_code);
        dateLayout = (ViewGroup) rootView.findViewById(R.id.date);

        // Any type code other than "1" gets the second label, but only "2" shows the expiry and
        // CVV fields below.
        String str = cardInfo[3].equals("1") ? "借记卡" : "贷记卡";
        textView.setText("  " + cardInfo[0] + "   " + str);

        nextButton = (Button) rootView.findViewById(R.id.next);
        // Starts unclickable; afterTextChanged turns it on once the form is complete.
        nextButton.setClickable(false);

        adminNameInput = (EditText) rootView.findViewById(R.id.admin_name);
        idNumInput = (EditText) rootView.findViewById(R.id.id_num);

        phoneInput = (EditText) rootView.findViewById(R.id.phone_num);
        // LengthFilter drops characters past the limit: 11 for the phone, 6 for the code and 18
        // for the ID number.
        phoneInput.setFilters(new InputFilter[] {new InputFilter.LengthFilter(11)});

        codeInput = (EditText) rootView.findViewById(R.id.code_number);
        codeInput.setFilters(new InputFilter[] {new InputFilter.LengthFilter(6)});


        idNumInput.setFilters(new InputFilter[] {new InputFilter.LengthFilter(18)});

        // card type: 1 for debit card while 2 for credit card.
        if (cardInfo[3].equals("2")) {
            safeCodeLayout.setVisibility(View.VISIBLE);
            dateLayout.setVisibility(View.VISIBLE);

            // cvvInput and dateLimitInput are looked up only for type "2"; for other types they
            // stay null, so every later read of them sits behind the same type check.
            cvvInput = (EditText) rootView.findViewById(R.id.cvv);
            cvvInput.setFilters(new InputFilter[] {new InputFilter.LengthFilter(3)});

            dateLimitInput = (EditText) rootView.findViewById(R.id.date_limit);
            dateLimitInput.setFilters(new InputFilter[] {new InputFilter.LengthFilter(4)});

            cvvInput.addTextChangedListener(this);
            dateLimitInput.addTextChangedListener(this);
        }

        sendButton = (Button) rootView.findViewById(R.id.send);

        backImage.setOnClickListener(this);
        back.setOnClickListener(this);


        protocol.setOnClickListener(this);

        nextButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);

        // Every field routes to afterTextChanged, so the button state is rechecked after each edit
        // to any field.
        adminNameInput.addTextChangedListener(this);
        idNumInput.addTextChangedListener(this);
        phoneInput.addTextChangedListener(this);
        codeInput.addTextChangedListener(this);
    }

    private void createSendCodeTimer() {
        sendCodeTimer = new CodeCountDownTimer(this, 60000L, 1000L);
    }

    private void sendVerifyCode() {
        String phoneNumber = phoneInput.getText().toString().trim();

        // The phone must be 11 digits: 13x, 15x, 18x, 145, 147, 170, 176, 177 or 178, then 8 more
        // digits; "13812345678" passes and "12812345678" fails.
        if (!TextUtils.isEmpty(phoneNumber)
                && phoneNumber.matches("^((1[358][0-9])|(14[57])|(17[0678]))\\d{8}$")) {
            // The request mirrors the first fields of submitFullCardAuth, including the fixed "01"
            // after cardInfo[1].
            ApiClient.submitCardAuth(getActivity(), cardInfo[2], cardInfo[1],
                    "01", idNumInput.getText().toString().trim(), adminNameInput
                            .getText().toString().trim(), phoneNumber, userId, cardInfo[3],
                    new CardAuthCodeCallback(this));
        } else {
            // The dialog field is overwritten with this warning, and DismissPopupListener gets
            // this fragment to close it.
            dialog = DialogHelper.createLogoutDialog(getActivity(), null,
                    "请输入正确的手机号", "确定", new DismissPopupListener(this));
            dialog.show();
        }
    }

    /**
     * Visible to the package; shows whatever dialogMessage holds at call time, with
     * CardDialogDismissListener on its button.
     */
    final void showMessageDialog() {
        dialog = DialogHelper.createLogoutDialog(getActivity(), null,
                dialogMessage, "确定", new CardDialogDismissListener(this));
        dialog.show();
    }

    private void submitCard() {
        // The else branch covers a null cardVerifyInfo as well as an empty code, and both show the
        // same message.
        if (cardVerifyInfo != null
                && (!TextUtils.isEmpty(codeInput.getText().toString().trim()))) {
            showProgress(rootView);

            // Debit cards send empty strings for expiry and CVV, since those fields are never
            // bound for them.
            String expireDate = "";
            String cvvCode = "";
            if (cardInfo[3].equals("2")) {
                expireDate = dateLimitInput.getText().toString().trim();
                cvvCode = cvvInput.getText().toString().trim();
            }

            // Argument order matters: cardInfo[0], [2], [1], "01", ID number, name, phone, userId,
            // type, expiry, CVV, cardInfo[4], cardInfo[5], two empty strings, the code, then
            // authDate and authNo.
            ApiClient.submitFullCardAuth(getActivity(), cardInfo[0],
                    cardInfo[2], cardInfo[1], "01", idNumInput.getText()
                            .toString().trim(), adminNameInput.getText()
                            .toString().trim(), phoneInput.getText().toString().trim(), userId,
                    cardInfo[3], expireDate, cvvCode, cardInfo[4], cardInfo[5], "", "",
                    codeInput.getText().toString().trim(),
                    cardVerifyInfo.authDate, cardVerifyInfo.authNo,
                    new CardAuthSubmitCallback(this));
        } else {
            dialog = DialogHelper.createLogoutDialog(getActivity(), null,
                    "验证码不能为空", "确定", new CardDialogCancelListener(this));
            dialog.show();
        }
    }

    private void checkCardStatus() {
        ApiClient.queryUserCertInfo(getActivity(), userId,
                new ProfileCallback(this));
    }

    private void showProgress(View view) {
        view.findViewById(R.id.register_progress).setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        rootView = layoutinflater.inflate(R.layout.add_card_fragment, null);
        // Order matters: bindViews needs cardInfo from onCreate, and initUserState sends its query
        // only after the views exist.
        bindViews();
        createSendCodeTimer();
        initUserState();
        return rootView;
    }

    protected void requestCardVerify() {
        // Sends only the userId and the last four characters of cardInfo[1]; CardBindCallback gets
        // this fragment for the reply.
        ApiClient.markCardForObhm(getActivity(), userId,
                cardInfo[1].substring(cardInfo[1].length() - 4),
                new CardBindCallback(this));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without arguments cardInfo stays null and bindViews throws on its first use, so the
        // fragment must be created with a "cardInfo" string array.
        Bundle arguments = getArguments();
        if (arguments != null) {
            cardInfo = arguments.getStringArray("cardInfo");
        }
    }

    protected void hideProgress(View view) {
        // INVISIBLE keeps the progress view's space in the layout, unlike GONE.
        view.findViewById(R.id.register_progress).setVisibility(View.INVISIBLE);
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // 验证信息是否全部输入完毕，高亮申请按钮。
        if (cardInfo[3].equals("2")) {
            // Credit cards need six filled fields plus cardVerifyInfo; with all filled but the CVV
            // empty, the button stays on the button_disclikable background and disabled.
            if (!TextUtils.isEmpty(idNumInput.getText().toString())
                    && !TextUtils.isEmpty(adminNameInput.getText().toString())
                    && !TextUtils.isEmpty(dateLimitInput.getText().toString())
                    && !TextUtils.isEmpty(cvvInput.getText().toString())
                    && !TextUtils.isEmpty(phoneInput.getText().toString())
                    && !TextUtils.isEmpty(codeInput.getText().toString())
                    && cardVerifyInfo != null) {

                nextButton
                        .setBackgroundResource(R.color.button_clikable);
                nextButton.setEnabled(true);
                nextButton.setClickable(true);
            } else {
                nextButton
                        .setBackgroundResource(R.color.button_disclikable);
                nextButton.setEnabled(false);
                nextButton.setClickable(false);
            }
        }

        // Debit cards skip expiry and CVV; a type code that is neither "1" nor "2" matches neither
        // block, so the button keeps its last state.
        if (cardInfo[3].equals("1")) {
            if (!TextUtils.isEmpty(idNumInput.getText().toString())
                    && !TextUtils.isEmpty(adminNameInput.getText().toString())
                    && !TextUtils.isEmpty(phoneInput.getText().toString())
                    && !TextUtils.isEmpty(codeInput.getText().toString())
                    && cardVerifyInfo != null) {

                nextButton
                        .setBackgroundResource(R.color.button_clikable);
                nextButton.setEnabled(true);
                nextButton.setClickable(true);
            } else {
                nextButton
                        .setBackgroundResource(R.color.button_disclikable);
                nextButton.setEnabled(false);
                nextButton.setClickable(false);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public void onPause() {
        // Written before super.onPause, so the next initUserState reads false unless the
        // preference is set again.
        PrefsHelper.putBoolean(getActivity(), "isConduct", false);
        super.onPause();
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden before any click is handled.
        InputMethodManager inputmethodmanager = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputmethodmanager.hideSoftInputFromWindow(view.getWindowToken(), 0);

        switch (view.getId()) {

            case R.id.iv_back:
            case R.id.back:
                popBackStack();
                break;
            case R.id.tv_agree: {
                Bundle noticeArgs = new Bundle();
                noticeArgs.putInt("noticeType", 2);
                addFragment(new NoticeFragment(), noticeArgs,
                        "EntrustNoticeFragment");

                break;
            }
            case R.id.next:
                submitCard();
                break;

            case R.id.send:
                sendVerifyCode();
                break;
        }
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
