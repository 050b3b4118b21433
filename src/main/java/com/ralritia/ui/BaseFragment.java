/*
 * Common base for the app's pages, which are pushed onto the activity's back stack as fragments
 * and popped again. replaceFragment hides the current page, adds the new one to a container and
 * records the stack name it used. The next push from the same page first pops that recorded page.
 * addFragment and addFragmentWithId route through replaceFragment into fragment_container. The
 * class also keeps one Serializable value across state saves, tells a target fragment when this
 * page's view is destroyed, and can load province and city names from a bundled XML asset for
 * subclasses.
 */
package com.ralritia.ui;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.ViewGroup;

import java.io.InputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import com.ralritia.R;
import com.ralritia.model.City;
import com.ralritia.model.Province;
import com.ralritia.service.ProvinceXmlHandler;

public class BaseFragment extends Fragment {

	/**
	 * These names serve as fragment tags and, through addFragment, as back-stack names, so
	 * popToStack with one of them removes that page and everything above it.
	 */
	protected static final String HOUSE_FRAGMENT = "HouseFragment";

	protected static final String USER_INFO_FRAGMENT = "UserInfoFragment";

	protected static final String MY_BOX_FRAGMENT = "MyBoxFragment";

	protected static final String SETTING_FRAGMENT = "SettingFragment";
	
	protected static final String LOGIN_REGIST_FRAGMENT = "LoginRegistFragment";
	
	protected static final String BIND_CARD_FRAGMENT = "BindCardFragment";
	
	protected static final String MY_CARD_FRAGMENT = "MyCardFragment";
	
	protected static final String MY_INFO_FRAGMENT = "MyInfoFragment";
	
	protected static final String ENTRUST_NOTICE_FRAGMENT = "EntrustNoticeFragment";
	
	// 扫码标识
	public static final int CERT_SCAN_CODE = 1;
	
	// 存放序列化参数的特定key名称
	protected static final String SERIALIZABLE_PARAMS = "SerializableParams";


	/**
	 * savedInstanceState自定义参数key名称
	 */
	private static final String STACK_NAME_KEY = "cn.ocn.fragment.stackName";
	private static final String KEY_FRAGMENT = "cn.ocn.phonecontrol.key";

	/**
	 * Stack name of the last page this fragment pushed; it is cleared once that page is popped at
	 * the start of the next push.
	 */
	private String stackName;
	/**
	 * Restored in onCreate and written in onSaveInstanceState under SERIALIZABLE_PARAMS.
	 */
	private Serializable serializableParams;
	private int requestCode = -1;

	// 定义省份数组
	protected String[] provinces;

	// 缓存省份
	protected String provinceName;

	// 缓存市区
	protected String cityName;

	// 存放省份对应的城市列表
	protected Map<String, String[]> cityMap = new HashMap<String, String[]>();

	/**
	 * 弹出回退栈顶部的页面
	 */
	public void popBackStack() {
		FragmentActivity activity = getActivity();
		if (activity != null) {
			// An IllegalStateException from the fragment manager is swallowed, so a pop that
			// cannot be made is simply dropped.
			try {
				activity.getSupportFragmentManager().popBackStack();
			} catch (IllegalStateException e) {
			}
		}
	}
	
	/**
	 * 加载省份数据
	 */
	protected void loadProvinceData () {
		AssetManager am = getActivity().getAssets();
		try {
			InputStream in = am.open("province_data.xml");
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			ProvinceXmlHandler handler = new ProvinceXmlHandler();
			parser.parse(in, handler);
			in.close();
			// 获取解析出来的数据
			List<Province> provinceList = handler.getProvinceList();
			// 得到当前的省份和城市
			if (provinceList != null && !provinceList.isEmpty()) {
				// The first province and its first city become the cached current selection.
				provinceName = provinceList.get(0).getName();
				List<City> cityList = provinceList.get(0).getCityList();
				if (cityList != null && !cityList.isEmpty()) {
					cityName = cityList.get(0).getName();
				}
			}
			// 生成省份和城市数组
			provinces = new String[provinceList.size()];
			// Each province name goes into provinces in file order, and its cities go into cityMap
			// keyed by that name; a repeated province name overwrites the earlier entry.
			for (int i = 0; i < provinceList.size(); i++) {
				provinces[i] = provinceList.get(i).getName();
				List<City> cityList = provinceList.get(i).getCityList();
				String[] cities = new String[cityList.size()];
				for (int j = 0; j < cityList.size(); j++) {
					cities[j] = cityList.get(j).getName();
				}
				cityMap.put(provinceList.get(i).getName(), cities);
			}
		} catch (Throwable e) {
			// Any failure in opening, parsing or building is only printed, so the fields may be
			// left unset or only partly filled.
			e.printStackTrace();
		}
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			serializableParams = savedInstanceState
					.getSerializable(SERIALIZABLE_PARAMS);
		}
	}

	/**
	 * 替换当前的Fragment<br/>
	 * 先弹出上次记录的栈，再隐藏当前页面，把fragment添加到指定容器并加入stack栈。<br/>
	 * stackName为空时自动生成，key为空时使用stackName。
	 */
	public void replaceFragment(Fragment fragment, int viewId,
			Bundle parcelable, String stackName, String key) {

		// Pops the page this fragment pushed last, together with everything above it, so a second
		// push replaces the first page instead of stacking on top of it.
		if (!TextUtils.isEmpty(this.stackName)) {
			popToStack(this.stackName);
			this.stackName = null;
		}

		if (parcelable == null) {
			parcelable = new Bundle();
		}

		// A generated name joins the current milliseconds and the fragment's hash code; for
		// example, 1000 and 42 give "100042".
		if (stackName == null) {
			stackName = "" + System.currentTimeMillis() + fragment.hashCode();
		}

		// The new page can read its stack name and its tag from its arguments under these keys.
		parcelable.putString(STACK_NAME_KEY, stackName);
		this.stackName = stackName;

		if (key == null) {
			key = stackName;
		}

		parcelable.putString(KEY_FRAGMENT, key);

		// Without an activity nothing is committed, even though the stack name has already been
		// recorded above.
		FragmentActivity activity = getActivity();
		if (activity != null) {

			FragmentTransaction trans = activity.getSupportFragmentManager().beginTransaction();
			fragment.setArguments(parcelable);
			// The current page is hidden, not removed, so it keeps its views and shows again when
			// this entry is popped.
			trans.hide(this).add(viewId, fragment, key);
			// Naming the entry lets popToStack pop exactly this push.
			trans.addToBackStack(stackName);
			trans.commit();
			// Runs the commit at once, so the new fragment is attached by the time this method
			// returns.
			activity.getSupportFragmentManager().executePendingTransactions();
		}

	}

	/**
	 * The key is also used as the stack name, which is why the name constants work with
	 * popToStack.
	 */
	public void addFragment(Fragment fragment, Bundle parcelable, String key) {
		addFragmentWithId(fragment, parcelable, key, key);
	}

	public void addFragmentWithId(Fragment fragment, Bundle parcelable,
			String stackName, String key) {

		replaceFragment(fragment, R.id.fragment_container, parcelable,
				stackName, key);
	}

	/**
	 * Hook for a target fragment, called from a page's onDestroyView with that page's target
	 * request code.
	 */
	protected void onStackPopped(int stackId) {
	}

	/**
	 * 弹出到指定的stack栈（连同该栈一起弹出）
	 */
	public void popToStack(String stackName) {
		FragmentActivity activity = getActivity();
		if (activity != null) {
			try {
				// Pops back to the named entry and removes that entry too; an
				// IllegalStateException is swallowed, as in popBackStack.
				activity.getSupportFragmentManager().popBackStack(stackName, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			} catch (IllegalStateException e) {
			}
		}
	}

	@Override
	public void onDestroyView() {
		// 通知目标页面当前页面已出栈
		Fragment fragment = getTargetFragment();
		if (fragment != null && fragment instanceof BaseFragment) {
			((BaseFragment) fragment).onStackPopped(getTargetRequestCode());
		}

		if (getView() != null) {
			ViewGroup group = (ViewGroup) getView();
			group.removeAllViews();
		}

		super.onDestroyView();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Only a non-null value is saved, so after a restore a missing key leaves the field null.
		if (serializableParams != null) {
			outState.putSerializable(SERIALIZABLE_PARAMS, serializableParams);
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onPause() {
		super.onPause();
	}

}
