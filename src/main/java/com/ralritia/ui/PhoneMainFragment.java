/*
 * Home screen that maps image clicks to tab switches, opens CaptureActivity for binding and shows
 * a remote control popup that DismissHandler closes after 10 seconds. initData builds the remote
 * client, sound pool and exclusion list when the view is created. onResume rebinds the channel and
 * reloads the settings. generateRandomNumbers, switchStep and SwitchTask form a loop that sends
 * three random switch commands to stbName, five seconds apart.
 */
package com.ralritia.ui;

import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.ertanhydro.zxing.CaptureActivity;
import com.ralritia.R;
import com.ralritia.api.ApiClient;
import com.ralritia.util.PrefsHelper;
import com.talnoto.control.InteControlHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PhoneMainFragment extends BaseFragment implements
		View.OnClickListener {
	private ImageView notification_one;
	private ImageView notification_two;
	boolean vibratorOn;
	boolean soundOn;
	private View topView;
	Dialog dialog;
	String stbName;
	/**
	 * switchStep acts only while this is true, and it clears this once every random number has
	 * been sent.
	 */
	boolean switching;
	/**
	 * Static, so all instances share one client; initData replaces it each time the view is
	 * created.
	 */
	public static InteControlHelper remoteClient;
	int soundId;
	SoundPool soundPool;
	Vibrator vibrator;
	RemoteControlPopup stbPopup;
	boolean boxAcceptsInput;
	private List<Integer> imageResIds = new ArrayList<Integer>();
	private View rootView;
	/**
	 * Index into randomNumbers of the next command; SwitchTask adds one before each later step.
	 */
	int switchIndex;
	/**
	 * Copied into excludedNumbers, so none of these values is ever picked as a random number.
	 */
	private int[] switchCodes = { 41, 42, 43, 44, 45, 46, 47, 48, 49, 91, 92, 93, 94,
			95, 96, 97, 98, 99 };
	private ArrayList<Integer> excludedNumbers = new ArrayList<Integer>();
	private ArrayList<Integer> randomNumbers;
	private String userId;


	Handler timeoutHandler = new DismissHandler(this);

	/**
	 * 启动捕获Activity
	 * */
	final void startCaptureActivity() {

		Intent intent = new Intent();
		intent.setClass(getActivity(), CaptureActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Request code 1 is the case handled in onActivityResult.
		startActivityForResult(intent, 1);
	}

	/**
	 * 重置停顿时间
	 * */
	final void resetTimeout() {
		// Removing the pending what-0 message first keeps only one dismissal queued, 10 seconds
		// from now.
		timeoutHandler.removeMessages(0);
		Message message = timeoutHandler.obtainMessage(0);
		timeoutHandler.sendMessageDelayed(message, 10000);
	}

	/**
	 * 生成随机数
	 * */
	final void generateRandomNumbers() {
		// Draws from 0 to 99 until it holds three distinct values outside excludedNumbers, then
		// starts sending at the current switchIndex, which is not reset here.
		randomNumbers = new ArrayList<Integer>();
		while (randomNumbers.size() < 3) {
			int random = new Random().nextInt(100);
			if (!randomNumbers.contains(random)
					&& !excludedNumbers.contains(random))
				randomNumbers.add(random);
		}
		switchStep(switchIndex);
	}

	/**
	 * 绑定渠道号
	 * */
	private void bindChannel() {
		String channelCode = PrefsHelper.getString(getActivity(), "channelId");
		if (TextUtils.isEmpty(channelCode))
			channelCode = "000000";
		ApiClient.bindChannel(getActivity() , userId, channelCode, new HomeBindChannelCallback(
				this));
	}

	/**
	 * 初始化数据
	 * */
	private void initData() {
		userId = PrefsHelper.getString(getActivity(), "userId");
		remoteClient = new InteControlHelper(getActivity(), userId,
				"YOUR_APP_KEY");
		// Each onCreateView appends the codes again; repeats do not change the contains checks
		// that read this list.
		for (int i = 0; i < switchCodes.length; i++)
			excludedNumbers.add(switchCodes[i]);

		soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		soundId = soundPool.load(getActivity(), R.raw.buttonsound, 1);
		vibrator = (Vibrator) getActivity().getSystemService(
				Service.VIBRATOR_SERVICE);
		imageResIds.add(R.drawable.fang2);
		imageResIds.add(R.drawable.fang3);
		notification_one = (ImageView) rootView
				.findViewById(R.id.notification_one);
		notification_two = (ImageView) rootView
				.findViewById(R.id.notification_two);
		ImageView pay = (ImageView) rootView.findViewById(R.id.pay);
		topView = rootView.findViewById(R.id.top);
		ImageView conduct = (ImageView) rootView.findViewById(R.id.conduct);
		ImageView bannel = (ImageView) rootView.findViewById(R.id.bannel);
		ViewGroup title = (ViewGroup) rootView.findViewById(R.id.title);
		Button bind_phone = (Button) rootView.findViewById(R.id.bind_phone);
		bind_phone.setOnClickListener(this);
		pay.setOnClickListener(this);
		conduct.setOnClickListener(this);
		bannel.setOnClickListener(this);
		title.setOnClickListener(this);
	}

	/**
	 * The else pairs with the inner if, so switching is cleared only when it is set and the index
	 * has passed the list. With three numbers and index 0, commands go out at 0, 5 and 10 seconds,
	 * and the call at 15 seconds with index 3 ends the loop.
	 */
	void switchStep(int index) {
		if (switching)
			if (index < randomNumbers.size()) {
				remoteClient.sendCommand(stbName, "switch",
						randomNumbers.get(index) + "");
				new Handler().postDelayed(new SwitchTask(this), 5000);
			} else
				switching = false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.phone_main_fragment, null);
		initData();
		return rootView;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null result intent returns before requestCode is checked.
		if (data == null)
			return;
		switch (requestCode) {
		case 1:
			// Result code 0 stores the scanned text as bindStb and opens BoxInfoFragment.
			if (resultCode == 0) {
				Bundle extras = data.getExtras();
				String extra = extras.getString("resultString");
				PrefsHelper.putString(getActivity(), "bindStb", extra);
				BoxInfoFragment boxInfoFragment = new BoxInfoFragment();
				addFragment(boxInfoFragment, null, "BoxInfoFragment");
			}
			// Result code 1 moves to tab 3 and passes the returned extras, with flag set to 1, to
			// PayListFragment.
			if (resultCode == 1) {
				Bundle extras = data.getExtras();
				extras.getString("resultString");
				HomeFragment.tabGroup
						.setCurrentTab(3);
				extras.putInt("flag", 1);
				addFragment(new PayListFragment(), extras, "PayListFragment");
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bind_phone:
			startCaptureActivity();
			break;
		case R.id.title:
			stbName = PrefsHelper.getString(getActivity(), "stbName");
			stbPopup = new RemoteControlPopup(this, v.getContext(), topView);
			// An earlier pending dismissal is removed, so the new popup gets its full 10 seconds.
			timeoutHandler.removeMessages(0);
			Message message = timeoutHandler.obtainMessage(0);
			timeoutHandler.sendMessageDelayed(message, 10000);
			clickedView = v;
			break;
		case R.id.pay:
			// Each image reports its slot label in the background before switching tab.
			ApiClient.reportInBackground(getActivity() , "首页广告位1");
			HomeFragment.tabGroup
					.setCurrentTab(3);
			break;
		case R.id.bannel:
			ApiClient.reportInBackground(getActivity() , "首页广告位2");
			HomeFragment.tabGroup
					.setCurrentTab(1);
			break;
		case R.id.conduct:
			ApiClient.reportInBackground(getActivity() , "首页广告位3");
			HomeFragment.tabGroup
					.setCurrentTab(2);
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Binding is queried again every time onResume() runs, and the vibration and sound preferences
		// are reloaded.
		bindChannel();
		vibratorOn = PrefsHelper.getBoolean(getActivity(),
				"vibrator_on_off");
		soundOn = PrefsHelper.getBoolean(getActivity(),
				"sound_on_off");
	}

	private View clickedView;

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// This release pairs with the SoundPool built in initData, which runs again if the view is
		// recreated.
		soundPool.release();
	}

}
