/*
 * Screen for binding a bank card: the user types or scans a card number and picks an area, then
 * the next button sends the number without spaces to the card-detail query. initViews looks up the
 * views, attaches a formatting watcher to the number field and builds the area picker once. The
 * fragment itself watches the area text. Package-private fields such as dialog, nextButton,
 * areaNameView, cardNumberInput and cardBundle are shared state that the picker, the formatter and
 * CardCheckCallback read and write.
 */
package com.ralritia.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralritia.R;

/** 绑卡 */
public class BindCardFragment extends BaseFragment implements TextWatcher,
		View.OnClickListener {

	private View rootView;

	/**
	 * Sent to the scanner activity as its devCode extra.
	 */
	private String devCode = "YOUR_DEV_CODE";
	String errorMessage;
	Dialog dialog;
	Button nextButton;
	TextView areaNameView;
	EditText cardNumberInput;
	private AreaPickerPopup areaPicker;
	String cardType;

	String bankName;

	private int requestCode2 = 100;
	Bundle cardBundle;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// rootView must be set before initViews, because every view lookup goes through it.
		rootView = inflater.inflate(R.layout.bind_card_fragment, null);
		initViews();
		return rootView;
	}

	private void submitBindCard() {
		String cardNum = cardNumberInput.getText().toString().trim();
		// trim only removes outer spaces, and stripSpaces removes the separators the formatter
		// inserts, so "6222 0212 3456" is sent as "622202123456".
		cardNum = stripSpaces(cardNum);
		com.ralritia.api.ApiClient.queryCardDetail(getActivity(), cardNum, new CardCheckCallback(this));
	}

	/**
	 * Splits on single spaces and joins the pieces; runs of spaces only add empty pieces, so every
	 * space is dropped. CardCheckCallback also uses it to rebuild the card number.
	 */
	String stripSpaces(String cardNum) {
		StringBuilder stringBuilder = new StringBuilder();
		String[] splitStr = cardNum.split(" ");
		for (int i = 0; i < splitStr.length; i++) {
			stringBuilder.append(splitStr[i]);
		}
		return stringBuilder.toString();
	}

	private void initViews() {

		ImageView iv_back = (ImageView) rootView.findViewById(R.id.iv_back);
		TextView tv_right = (TextView) rootView.findViewById(R.id.back);
		TextView accept_card_list = (TextView) rootView
				.findViewById(R.id.accept_card_list);
		ImageView get_card_num = (ImageView) rootView
				.findViewById(R.id.get_card_num);
		nextButton = (Button) rootView.findViewById(R.id.next);
		cardNumberInput = (EditText) rootView.findViewById(R.id.card_num);
        // 23 characters hold 19 digits plus the four separators the formatter places after every
        // fourth digit.
        cardNumberInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(23) });
        attachCardNumberWatcher(cardNumberInput);
		areaNameView = (TextView) rootView.findViewById(R.id.area_name);
		// Built once here; its constructor already reads the province data and sets provinceName
		// and cityName from the first entries.
		areaPicker = new AreaPickerPopup(this, getActivity(), rootView);

		// 增加点击事件
		iv_back.setOnClickListener(this);
		tv_right.setOnClickListener(this);
		accept_card_list.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		get_card_num.setOnClickListener(this);
		// 所在地区
		areaNameView.setOnClickListener(this);
		// Watching the area text re-checks the next button when the picker's confirm fills it in.
		areaNameView.addTextChangedListener(this);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != Activity.RESULT_CANCELED) {
			switch (requestCode) {
			// Request code 3 is the scanner launched by onScanPress; writing its "card" extra into
			// the field runs the formatter as if the user had typed it.
			case 3:
				String card = data.getStringExtra("card");
				// 写入EditText
				cardNumberInput.setText(card);
				break;
			default:
				break;
			}
		}
	}

	protected void attachCardNumberWatcher(EditText input) {
		input.addTextChangedListener(new CardNumberFormatter(this, input));
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The length counts spaces. Sixteen digits format to "xxxx xxxx xxxx xxxx", 19 characters,
		// which enables the button. Fifteen digits give 18 characters, which keeps it disabled.
		if (!TextUtils.isEmpty(cardNumberInput.getText().toString().trim())
				&& cardNumberInput.getText().toString().trim().length() > 18
				&& !TextUtils.isEmpty(areaNameView.getText().toString().trim())) {
			nextButton.setBackgroundResource(R.color.button_clikable);
			nextButton.setEnabled(true);
			nextButton.setClickable(true);
		} else {
			nextButton.setBackgroundResource(R.color.button_disclikable);
			nextButton.setEnabled(false);
			nextButton.setClickable(false);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void onClick(View v) {
		// Hides the keyboard before any click is handled, so it does not cover the picker or the
		// next screen.
		InputMethodManager mInputManager = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		mInputManager.hideSoftInputFromWindow(areaNameView.getWindowToken(), 0);

		switch (v.getId()) {

		// 返回按钮
		case R.id.iv_back:
		// Both back views fall through to the same pop of the back stack.
		case R.id.back:
			popBackStack();
			break;

		case R.id.next:
			submitBindCard();
			break;

		case R.id.get_card_num:
			onScanPress();
			break;

		case R.id.area_name:
			// Shows the picker built in initViews at the bottom of rootView, keeping the wheel
			// positions from its last use.
			areaPicker.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
			break;

		case R.id.accept_card_list:
			addFragment(new UsableBankFragment(), null, "CardAcceptListFragment");
			break;
		}
	}

	public void onScanPress() { // 启动银行卡识别识别程序
		// The scanner reports back through onActivityResult with request code 3.
		Intent it = new Intent("com.wintone.bankcard.ScanCamera");
		it.putExtra("devCode", devCode);
		it.putExtra("CopyrightInfo", "");
		it.putExtra("ResultAciton", "");
		startActivityForResult(it, 3);
	}

}
