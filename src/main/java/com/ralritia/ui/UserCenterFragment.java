/*
 * User center page with menu rows, each of which pushes a page with addFragment. Personal info and
 * my cards need a login: openMenuItem reads the login flag from preferences at click time and
 * opens the login page instead when the flag is false. My box and settings open without that
 * check, and the back controls pop this page.
 */
package com.ralritia.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralritia.R;
import com.ralritia.util.PrefsHelper;

/**
 * 用户中心页面
 */
public class UserCenterFragment extends BaseFragment implements View.OnClickListener {

	private View rootView;
	private String userId;
	private boolean loggedIn;

	/**
	 * 初始化页面
	 */
	private void initViews() {
		// 顶部布局
		ImageView ivBack = (ImageView) rootView.findViewById(R.id.iv_back);
		TextView backText = (TextView) rootView.findViewById(R.id.back);
		ivBack.setOnClickListener(this);
		backText.setOnClickListener(this);

		
		// 个人信息布局
		ViewGroup myInfoItem = (ViewGroup) rootView.findViewById(R.id.four);
		myInfoItem.setOnClickListener(this);
		
		// 我的盒子布局
		ViewGroup myBoxItem = (ViewGroup) rootView.findViewById(R.id.five);
		myBoxItem.setOnClickListener(this);
		
		// 我的卡布局
		ViewGroup myCardItem = (ViewGroup) rootView.findViewById(R.id.six);
		myCardItem.setOnClickListener(this);
		
		// 设置布局
		ViewGroup settingItem = (ViewGroup) rootView.findViewById(R.id.seven);
		settingItem.setOnClickListener(this);
		
		ViewGroup userInfoItem = (ViewGroup) rootView.findViewById(R.id.eight);
		userInfoItem.setOnClickListener(this);
		
	}
	
	/**
	 * 打开需要登录的菜单项，未登录时进入登录注册页面
	 */
	private void openMenuItem(int position) {
		userId = PrefsHelper.getString(getActivity(), "userId");
		// The login flag is read on every call, so a login made on another page takes effect at
		// once.
		loggedIn = PrefsHelper.getBoolean(getActivity(), "isLogin");
		if (loggedIn) {
			// Position 0 is personal info and position 1 is my cards; any other position opens
			// nothing when the user is logged in.
			if (position == 0) {
				addFragment(new MyInfoFragment(), null, BaseFragment.MY_INFO_FRAGMENT);
			}
			if (position == 1) {
				addFragment(new MyCardFragment(), null, BaseFragment.MY_CARD_FRAGMENT);
			}
		} else {
			// A logged-out user is sent to login whichever row was tapped.
			addFragment(new LoginRegistFragment(), null, BaseFragment.LOGIN_REGIST_FRAGMENT);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.user_info_fragment, null);
		initViews();
		return rootView;
	}

	/**
	 * 监听点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.four:
			openMenuItem(0);
			break;
		case R.id.five:
			addFragment(new MyBoxFragment(), null, BaseFragment.MY_BOX_FRAGMENT);
			break;
		case R.id.six:
			openMenuItem(1);
			break;
		case R.id.seven:
			addFragment(new SettingFragment(), null, BaseFragment.SETTING_FRAGMENT);
			break;
		// Row eight pushes a new UserCenterFragment under the USER_INFO_FRAGMENT tag.
		case R.id.eight:
			addFragment(new UserCenterFragment(), null, BaseFragment.USER_INFO_FRAGMENT);
			break;
		case R.id.iv_back:
		case R.id.back:
			popBackStack();
			break;
		default:
			break;
		}
	}

}
