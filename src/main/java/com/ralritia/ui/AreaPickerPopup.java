/*
 * Shows a full-screen popup with two wheels for picking a province and then one of its cities,
 * using the province list and city map held by the bind-card fragment. The constructor inflates
 * and animates the layout, attaches this class as the change listener of both wheels and fills
 * them. Turning the province wheel rebuilds the city wheel and resets it to its first entry, while
 * turning the city wheel only refreshes the city name. Choices are written straight into the
 * fragment's provinceName and cityName fields, and confirm copies them into the fragment's area
 * text.
 */
package com.ralritia.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.ralritia.R;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class AreaPickerPopup extends PopupWindow implements kankan.wheel.widget.OnWheelChangedListener {
	final BindCardFragment fragment;
	/**
	 * 省的WheelView控件
	 */
	private WheelView provinceWheel;
	/**
	 * 市的WheelView控件
	 */
	private WheelView cityWheel;

	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public AreaPickerPopup(final BindCardFragment bindCardFragment, Context context, View view) {
		super();
		this.fragment = bindCardFragment;
		View inflate = View.inflate(context, R.layout.area_pick_layout, null);
		inflate.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_ins));
		LinearLayout ll_popup = (LinearLayout) inflate.findViewById(R.id.ll_popup);
		ll_popup.startAnimation(AnimationUtils.loadAnimation(context, R.anim.push_bottom_in_3));

		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		// A PopupWindow on older platform versions only reacts to outside touches and the back key
		// when it has a background, so an empty drawable is set.
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setContentView(inflate);
		this.update();

		provinceWheel = (WheelView) inflate.findViewById(R.id.id_province);
		cityWheel = (WheelView) inflate.findViewById(R.id.id_city);

		provinceWheel.addChangingListener(this);
		cityWheel.addChangingListener(this);
		// The wheels must be found and listening before this runs, because initWheels fills them
		// and sets provinceName and cityName from the first entries.
		initWheels();
		Button btn_confirm = (Button) inflate.findViewById(R.id.btn_confirm);
		Button btn_cancel = (Button) inflate.findViewById(R.id.btn_cancel);
		// 设置按钮监听
		btn_cancel.setOnClickListener(new PopupDismissListener(this));

		btn_confirm.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// The two names are joined with no separator, so province "A" and city "B" show
				// "AB"; setting the text also fires the fragment's text watcher, which re-checks
				// the next button.
				fragment.areaNameView.setText(
						fragment.provinceName + fragment.cityName);
				AreaPickerPopup.this.dismiss();
			}
		});
	}

	private void initWheels() {
		// Loads the data first because the adapter below and updateCity both read
		// fragment.provinces and fragment.cityMap.
		fragment.loadProvinceData();
		provinceWheel.setViewAdapter(new ArrayWheelAdapter<String>(fragment.getActivity(), fragment.provinces));
		// 省份点击滑动的数据量
		provinceWheel.setVisibleItems(7);
		cityWheel.setVisibleItems(7);
		// 城市
		updateCity();
		updateCityName();
	}

	/**
	 * 更新所选城市名称
	 */
	private void updateCityName() {
		int pCurrent = cityWheel.getCurrentItem();
		// The index comes from the city wheel, and the list is looked up by the province name that
		// updateCity stored.
		fragment.cityName = fragment.cityMap.get(fragment.provinceName)[pCurrent];
	}

	/*
	 * 对于城市的添加
	 */
	private void updateCity() {
		int pCurrent = provinceWheel.getCurrentItem();
		fragment.provinceName = fragment.provinces[pCurrent];
		String[] cities = fragment.cityMap.get(fragment.provinceName);

		// A province with no city list gets one empty entry, so the wheel still has an item and
		// cityName becomes "".
		if (cities == null) {
			cities = new String[] { "" };
		}

		cityWheel.setViewAdapter(new ArrayWheelAdapter<String>(fragment.getActivity(), cities));

		// 默认选中第一项
		cityWheel.setCurrentItem(0);
		updateCityName();
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Both wheels share this listener, so the wheel reference decides which update runs.
		if (wheel == provinceWheel) {
			updateCity();
		} else if (wheel == cityWheel) {
			updateCityName();
		}
	}

}
