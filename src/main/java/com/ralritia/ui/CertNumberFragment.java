/*
 * Page where the user enters a certificate number, either typed or scanned with the barcode
 * scanner, and submits it. The next button is enabled only while the trimmed input is non-empty,
 * and afterTextChanged keeps it in step with every edit. A scan result arrives either as the
 * "resultString" argument read in onCreate or through onActivityResult. Submitting shows a
 * progress bar and hands the request to ApiClient.bindBill with a CertNumberCallback. That
 * callback hides the bar on error, shows the server's message, and pops this page when finished.
 */
package com.ralritia.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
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

import com.ertanhydro.zxing.CaptureActivity;
import com.ralritia.R;
import com.ralritia.api.ApiClient;
import com.ralritia.util.PrefsHelper;

/**
 * 实名认证
 */
public class CertNumberFragment extends BaseFragment implements
		TextWatcher, View.OnClickListener {
	
	/**
	 * Package-visible so that CertNumberCallback can hide the progress bar inside it.
	 */
	View rootView;
	/**
	 * Scan result taken from the arguments; it is placed in the input once the views exist.
	 */
	private String scannedCode;
	private EditText certNumEdit;
	private Button nextButton;
	/**
	 * Set by CertNumberCallback when the result dialog is shown.
	 */
	Dialog alertDialog;
	
	/**
	 * 打开扫码器
	 */
	private void openScanner() {
		Intent intent = new Intent();
		intent.setClass(getActivity(), CaptureActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The result comes back to onActivityResult under CERT_SCAN_CODE.
		startActivityForResult(intent, CERT_SCAN_CODE);
	}
	
	/**
	 * 提交证件号
	 */
	private void submitCertNum() {
		showProgress(rootView);
		String userId = PrefsHelper.getString(getActivity(), "userId");
		// Leading and trailing spaces are trimmed before sending, matching the check that enables
		// the button.
		String cardNumberInfo = certNumEdit.getText().toString().trim();
		ApiClient.bindBill(getActivity(), userId, cardNumberInfo, new CertNumberCallback(this));
	}

	
	/**
	 * 初始化页面
	 */
	private void initViews() {
		// 顶部布局
		nextButton = (Button) rootView.findViewById(R.id.next);
		ImageView ivBack = (ImageView) rootView.findViewById(R.id.iv_back);
		TextView backText = (TextView) rootView.findViewById(R.id.back);
		TextView noticeInfo = (TextView) rootView.findViewById(R.id.notice_info);
		certNumEdit = (EditText) rootView.findViewById(R.id.cert_num);
		ImageView cameraButton = (ImageView) rootView.findViewById(R.id.camera);
		ivBack.setOnClickListener(this);
		backText.setOnClickListener(this);
		noticeInfo.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		cameraButton.setOnClickListener(this);
		// The watcher is attached before the scanned code is set, so setting that code also
		// enables the next button.
		certNumEdit.addTextChangedListener(this);
		// 如果扫码结果不为空，则显示出来
		if (!TextUtils.isEmpty(scannedCode)) {
			certNumEdit.setText(scannedCode);
		}
	}
	
	/**
	 * 显示进度条
	 * @param rootView
	 */
	private void showProgress(View rootView) {
		rootView.findViewById(R.id.register_progress).setVisibility(View.VISIBLE);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.add_list_fragment, null);
		initViews();
		return rootView;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			switch (requestCode) {
			case CERT_SCAN_CODE:
				// The scanner reports success with result code 1, and the text arrives in the
				// "resultString" extra; setting it runs afterTextChanged, which updates the
				// button.
				if (resultCode == 1) { // ok
					Bundle bundle = data.getExtras();
					// 显示扫描到的内容
					String resultString = bundle.getString("resultString");
					certNumEdit.setText(resultString);
				}
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			scannedCode = bundle.getString("resultString");
		}
	}

	/**
	 * 隐藏进度条
	 * @param rootView 
	 */
	protected void hideProgress(View rootView) {
		// Called by CertNumberCallback on error, with this fragment's rootView.
		rootView.findViewById(R.id.register_progress).setVisibility(View.INVISIBLE);
	}
	
	@Override
	public void afterTextChanged(Editable arg0) {
		// 验证输入
		String cardNumberInfo = certNumEdit.getText().toString().trim();
		// Input made only of spaces counts as empty: "  " trims to "" and leaves the button
		// disabled.
		if (!TextUtils.isEmpty(cardNumberInfo)) {
			nextButton.setBackgroundResource(R.color.button_clikable);
			nextButton.setTextColor(getResources().getColor(R.color.font_white));
			nextButton.setEnabled(true);
			nextButton.setClickable(true);
		} else {
			nextButton.setBackgroundResource(R.color.button_disclikable);
			nextButton.setTextColor(getResources().getColor(R.color.font_white));
			nextButton.setEnabled(false);
			nextButton.setClickable(false);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	/**
	 * The soft keyboard is hidden first on every click, whichever control was tapped.
	 */
	@Override
	public void onClick(View v) {
		((InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
				v.getWindowToken(), 0);
		switch (v.getId()) {
		case R.id.iv_back:
		case R.id.back:
			// 返回上一页
			popBackStack();
			break;
		case R.id.next:
			submitCertNum();
			break;
		case R.id.camera:
			openScanner();
			break;
		case R.id.notice_info:
			Bundle bundle = new Bundle();
			bundle.putInt("noticeType", 0);
			// The notice page opens with noticeType 0, under the ENTRUST_NOTICE_FRAGMENT tag and
			// stack name.
			addFragment(new NoticeFragment(), bundle, BaseFragment.ENTRUST_NOTICE_FRAGMENT);
			break;
		default:
			break;
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}

}
