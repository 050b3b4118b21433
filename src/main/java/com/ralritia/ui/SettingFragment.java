/*
 * Shows the settings screen with sound and vibration switches and an entry to account safety. Each
 * switch change is saved at once under its own preference key. onResume reads both keys back into
 * the switches each time the screen returns to the front.
 */
package com.ralritia.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralritia.R;
import com.ralritia.util.PrefsHelper;

public class SettingFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	private View rootView;
	private CheckBox soundSwitch;
	private CheckBox vibratorSwitch;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.setting_fragment, null);
		initViews();
		return rootView;
	}

	private void initViews() {
		ImageView backIcon = (ImageView) rootView.findViewById(R.id.iv_back);
		TextView backText = (TextView) rootView.findViewById(R.id.back);
		RelativeLayout accountSafe = (RelativeLayout) rootView.findViewById(R.id.account_safe);
		soundSwitch = (CheckBox) rootView.findViewById(R.id.sound_on_off);
		vibratorSwitch = (CheckBox) rootView.findViewById(R.id.vibrator_on_off);
		accountSafe.setOnClickListener(this);
		backIcon.setOnClickListener(this);
		backText.setOnClickListener(this);
		soundSwitch.setOnCheckedChangeListener(this);
		vibratorSwitch.setOnCheckedChangeListener(this);
	}

	

	@Override
	public void onCheckedChanged(CompoundButton button, boolean on) {
		// These keys are the same ones onResume reads, so the two must stay in step.
		switch (button.getId()) {
		case R.id.sound_on_off:
			PrefsHelper.putBoolean(getActivity(), "sound_on_off", on);
			break;
		case R.id.vibrator_on_off:
			PrefsHelper.putBoolean(getActivity(), "vibrator_on_off", on);
			break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_back:
		case R.id.back:
			popBackStack();
			break;
		case R.id.account_safe:
			// Opens the account safety screen without arguments.
			addFragment(new AccountSafeFragment(), null, "AccountSafeFragment");
			break;
		}

	}
	@Override
	public void onResume() {
		// Setting the checked state fires onCheckedChanged only when the state actually changes,
		// and that listener writes the same value back to preferences.
		boolean soundOn = PrefsHelper.getBoolean(getActivity(), "sound_on_off");
		boolean vibratorOn = PrefsHelper.getBoolean(getActivity(), "vibrator_on_off");
		soundSwitch.setChecked(soundOn);
		vibratorSwitch.setChecked(vibratorOn);
		super.onResume();
	}

}
