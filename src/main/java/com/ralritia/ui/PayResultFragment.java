/*
 * Shows the outcome of a payment and sends the user back through the fragment back stack. onCreate
 * reads the result type and error text from the arguments. onCreateView then inflates the layout,
 * and initViews fills it for success or failure. onClick chooses between popping one entry and
 * popping to the first entry. Both initViews and onClick read the stored result type, so the
 * arguments must be set before the fragment is created.
 */
package com.ralritia.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralritia.R;
import com.ralritia.util.PrefsHelper;

public class PayResultFragment extends BaseFragment implements
		View.OnClickListener {
	private View rootView;
	/**
	 * 0 means success and any other value means failure; with no arguments it stays 0, so the
	 * success screen shows.
	 */
	private int payResultType;
	private String payErrorMsg;

	private void initViews() {
		ImageView back = (ImageView) rootView.findViewById(R.id.iv_back);
		TextView backText = (TextView) rootView.findViewById(R.id.back);
		ImageView pic_result = (ImageView) rootView.findViewById(R.id.pic_result);
		// 支付结果
		TextView result = (TextView) rootView.findViewById(R.id.result);
		// 联系客服
		TextView result_msg = (TextView) rootView.findViewById(R.id.result_msg);
		// 支付错误信息
		TextView result_erro_msg = (TextView) rootView.findViewById(R.id.result_erro_msg);
		// 支付成功提示
		TextView result_success = (TextView) rootView.findViewById(R.id.result_success);
		// 跳转至委托结果
		ViewGroup jump_entrust = (ViewGroup) rootView.findViewById(R.id.jump_entrust);
		// 确定按钮
		Button sure = (Button) rootView.findViewById(R.id.sure);
		if (payResultType == 0) {
			pic_result.setImageResource(R.drawable.pic_sucess);
			result.setText("支付成功");
			result.setTextColor(getResources().getColor(R.color.success_pay));
			result_msg.setVisibility(View.GONE);
			result_erro_msg.setVisibility(View.GONE);
			result_success.setVisibility(View.VISIBLE);
		} else {
			pic_result.setImageResource(R.drawable.pic_failure);
			result.setText("支付失败");
			result.setTextColor(getResources().getColor(R.color.failure_pay));
			result_erro_msg.setText(payErrorMsg);
			result_msg.setText("请联系客服:400-000-0000");
		}

		back.setOnClickListener(this);
		backText.setOnClickListener(this);
		jump_entrust.setOnClickListener(this);
		sure.setOnClickListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.pay_result_fragment, null);
		initViews();
		return rootView;
	}

	/**
	 * 移除其余Fragment，回到首页
	 * */
	protected void popToRoot() {
		// Calls getActivity().getSupportFragmentManager().popBackStack() once per counted entry minus one, leaving one; a count of 4 gives 3
		// calls, and a count of 0 or 1 gives none.
		int backStackCount = getActivity().getSupportFragmentManager()
				.getBackStackEntryCount();
		for (int i = 0; i < backStackCount - 1; i++) {
			getActivity().getSupportFragmentManager().popBackStack();
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Arguments are read before super.onCreate; the error text comes only from the key
		// "payErroMsg", which a caller must use exactly.
		Bundle bundle = getArguments();
		if (bundle != null) {
			payResultType = bundle.getInt("payResultType");
			payErrorMsg = bundle.getString("payErroMsg");
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
		case R.id.back:
			// On success, back returns to the first entry; on failure it pops a single entry, so
			// the screen before this one shows again.
			if (payResultType == 0) {
				// 支付成功
				popToRoot();
			} else {
				// 支付失败
				popBackStack();
			}
			break;
		case R.id.jump_entrust:
			// 不再显示弹框，回到首页
			PrefsHelper.putBoolean(getActivity(), "isDialog", false);
			popToRoot();
			break;
		// Any other registered view, here the sure button, also returns to the first entry.
		default:
			popToRoot();
			break;
		}

	}
}
