/*
 * Full-screen popup remote control for a set-top box. The constructor connects the shared
 * remoteClient, registers this popup as its callback, shows the popup and wires every control.
 * Direction, scan, back, quit and mute send commands on touch-down, and other controls act on
 * click. Text input is posted over HTTP on worker threads by SendInputTask and ClearInputTask.
 * Replies reach onResult, which may open the bind dialog or set the owner's boxAcceptsInput flag
 * that gates text sending. Dialog, scan and timeout state live in the owning PhoneMainFragment,
 * and every handler first restarts that timeout.
 */
package com.ralritia.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import com.talnoto.control.HelperCallback;
import com.ralritia.R;
import com.ralritia.api.ApiClient;
import com.ralritia.util.DialogHelper;
import com.ralritia.util.PrefsHelper;
import com.ralritia.views.MyGrideView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoteControlPopup extends PopupWindow implements TextWatcher,
		View.OnClickListener, View.OnTouchListener, CompoundButton.OnCheckedChangeListener,
		HelperCallback {
	/**
	 * Package-private so InputToggleListener can swap the visible panels and clear inputText
	 * directly.
	 */
	ViewGroup numberLayout;
	ViewGroup directionLayout;
	ViewGroup inputLayout;
	ViewGroup keyButtonLayout;
	EditText inputText;
	private ImageView upIcon;
	private ImageView downIcon;
	private ImageView leftIcon;
	private ImageView rightIcon;
	private ImageView quitIcon;
	private ImageView scanIcon;
	private ImageView backIcon;
	private ImageView muteIcon;
	/**
	 * Holds the shared state that all handlers read and write: dialog, flags, sound, vibrator,
	 * timeout handler and stbName.
	 */
	final PhoneMainFragment owner;
	private ScrollView scrollView;
	private ViewGroup infoLayout;
	private ViewGroup payLayout;
	private ViewGroup virtualLayout;
	private ViewGroup titleTopLayout;

	public void onConnected() {
	}

	public void onDisconnected() {
	}

	/**
	 * Shows the popup at once, attached to anchor. PhoneMainFragment.remoteClient is dereferenced
	 * here without a check, so it must already be set.
	 */
	public RemoteControlPopup(final PhoneMainFragment owner, Context context, View anchor) {
		
		this.owner = owner;
		View view = LayoutInflater.from(context)
				.inflate(R.layout.phone_control_fragment, null);
		ViewGroup titleLayout = (ViewGroup) view.findViewById(R.id.title);
		titleTopLayout = (ViewGroup) view.findViewById(R.id.title_top);
		scrollView = (ScrollView) view.findViewById(R.id.scrollView1);
		infoLayout = (ViewGroup) view.findViewById(R.id.xunxi);
		payLayout = (ViewGroup) view.findViewById(R.id.pay_ll);
		virtualLayout = (ViewGroup) view.findViewById(R.id.xuni);
		numberLayout = (ViewGroup) view.findViewById(R.id.number);
		directionLayout = (ViewGroup) view.findViewById(R.id.direction);
		inputLayout = (ViewGroup) view.findViewById(R.id.input);
		keyButtonLayout = (ViewGroup) view.findViewById(R.id.buntton_key);
		inputText = (EditText) view.findViewById(R.id.textinput);

		// Connects first, then registers this popup as the client's callback so that replies
		// arrive in onResult.
		PhoneMainFragment.remoteClient.connect();
		PhoneMainFragment.remoteClient.setCallback(this);
		
		ImageView payIcon = (ImageView) view.findViewById(R.id.pay_icon);
		Button bindButton = (Button) view.findViewById(R.id.bind);
		Button up = (Button) view.findViewById(R.id.up);
		upIcon = (ImageView) view.findViewById(R.id.up_icon);
		Button down = (Button) view.findViewById(R.id.down);
		downIcon = (ImageView) view.findViewById(R.id.down_icon);
		Button left = (Button) view.findViewById(R.id.left);
		leftIcon = (ImageView) view.findViewById(R.id.left_icon);
		Button right = (Button) view.findViewById(R.id.right);
		rightIcon = (ImageView) view.findViewById(R.id.right_icon);
		Button ok = (Button) view.findViewById(R.id.ok);
		Button random = (Button) view.findViewById(R.id.random);
		scanIcon = (ImageView) view.findViewById(R.id.saotai);
		Button back = (Button) view.findViewById(R.id.back);
		backIcon = (ImageView) view.findViewById(R.id.fanhui);
		Button quit = (Button) view.findViewById(R.id.quit);
		quitIcon = (ImageView) view.findViewById(R.id.tuichu);
		Button mute = (Button) view.findViewById(R.id.mute);
		muteIcon = (ImageView) view.findViewById(R.id.jingyin);
		Button sure = (Button) view.findViewById(R.id.sure);
		Button clean = (Button) view.findViewById(R.id.clean);
		Button back_button = (Button) view.findViewById(R.id.back_button);
		CheckBox number = (CheckBox) view.findViewById(R.id.number_button);
		CheckBox text_number = (CheckBox) view.findViewById(R.id.text_input);
		MyGrideView numPad = (MyGrideView) view.findViewById(R.id.num_grid);
		// The adapter's cells reach back through this popup to owner.stbName when they send keys.
		numPad.setAdapter(new NumberPadAdapter(this));

		setAnimationStyle(R.style.PopupAnimation);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// PopupWindow only reacts to outside touches and the back key when it has a background, so
		// an empty BitmapDrawable is set. Together with the focusable and outside-touchable
		// settings, this lets the popup be closed that way.
		setBackgroundDrawable(new BitmapDrawable());
		setFocusable(true);
		setOutsideTouchable(true);
		setContentView(view);
		// Shown at offset 0,0 below the anchor before the listeners are attached. update then
		// applies the settings above to the showing window.
		showAsDropDown(anchor, 0, 0);
		view.setOnTouchListener(this);
		update();

		// Editing the text only restarts the timeout. Nothing is sent until sure is pressed.
		inputText.addTextChangedListener(this);
		sure.setOnClickListener(this);
		clean.setOnClickListener(this);
		back_button.setOnClickListener(this);
		// Touches on the root view and the scroll view also go through onTouch, so they restart
		// the timeout.
		scrollView.setOnTouchListener(this);
		ok.setOnClickListener(this);
		// These keys use touch listeners rather than click listeners. This lets the icon show its
		// pressed image while held and sends the command at the moment of the press.
		up.setOnTouchListener(this);
		down.setOnTouchListener(this);
		left.setOnTouchListener(this);
		right.setOnTouchListener(this);
		random.setOnTouchListener(this);
		back.setOnTouchListener(this);
		quit.setOnTouchListener(this);
		mute.setOnTouchListener(this);
		// The number checkbox is handled by onCheckedChanged here, and the text input checkbox by
		// InputToggleListener.
		number.setOnCheckedChangeListener(this);
		text_number.setOnCheckedChangeListener(new InputToggleListener(this));
		titleLayout.setOnClickListener(this);
		bindButton.setOnClickListener(this);
		infoLayout.setOnClickListener(this);
		payLayout.setOnClickListener(this);
		virtualLayout.setOnClickListener(this);

	}

	// Posts the text to the bound set-top box and confirms it with an "ok" action.
	public void sendInput(String str) throws Exception {
		// Blocking network call, so it must run off the UI thread, as SendInputTask and
		// ClearInputTask do. Failures propagate to the caller. The bound box value and the access
		// token are read from preferences and sent as form fields.
		String bindstb = PrefsHelper.getString(owner.getActivity(), "bindStb");
		String accessToken = PrefsHelper.getString(owner.getActivity(), "accessToken");
		// The host comes from a system property, with a built-in fallback. The path is fixed.
		HttpPost httpRequest = new HttpPost(
				System.getProperty("ralritia.boxhost", "http://203.0.113.10") + "/api/tv/input");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mac", bindstb));
		params.add(new BasicNameValuePair("input", str));
		params.add(new BasicNameValuePair("accessToken", accessToken));

		// Sent as a UTF-8 form body, so non-ASCII text keeps its characters.
		HttpEntity httpentity = new UrlEncodedFormEntity(params, "UTF-8");
		httpRequest.setEntity(httpentity);

		// A new client is created for each call. The finally block shuts its connection manager
		// down whether execute succeeds or throws.
		HttpClient httpclient = new DefaultHttpClient();
		try {
			HttpResponse httpResponse = httpclient.execute(httpRequest);
			// Only a 200 reply is followed by an "ok" action over remoteClient, which confirms the
			// text on the box. Any other status sends nothing and raises nothing.
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				// The body is read to consume the entity. Its content is not inspected.
				EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
				PhoneMainFragment.remoteClient.sendCommand(owner.stbName, "action", "ok");
			}
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
	}

	/**
	 * Any edit counts as activity and restarts the owner's timeout.
	 */
	public void afterTextChanged(Editable s) {
		owner.resetTimeout();

	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**
	 * Checking the number box shows the number pad in place of the direction pad, and unchecking
	 * swaps them back. The key and input panels are left as they are.
	 */
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		owner.resetTimeout();

		if (isChecked) {
			numberLayout.setVisibility(View.VISIBLE);
			directionLayout.setVisibility(View.GONE);
		} else {
			numberLayout.setVisibility(View.GONE);
			directionLayout.setVisibility(View.VISIBLE);
		}

	}

	public void onClick(View v) {
		// Every click counts as activity, including clicks that dismiss the popup below.
		owner.resetTimeout();
		switch (v.getId()) {
		case R.id.sure:

			// The text is trimmed, so "  abc " is sent as "abc", and blank input is sent as an
			// empty string, just like clean.
			final String inputString = inputText.getText().toString().trim();
			// boxAcceptsInput comes from the last query reply in onResult. While it is false, a
			// notice dialog replaces the send. The dialog is stored in owner.dialog so that its
			// listener and other handlers can dismiss it.
			if (!owner.boxAcceptsInput) {
				owner.dialog = DialogHelper.createLogoutDialog(owner.getActivity(),
						null, "该功能仅支持服务专区", "确定",
						new ServiceZoneNoticeListener(this));
				owner.dialog.show();
			} else {
				(new Thread(new SendInputTask(this, inputString)))
						.start();
			}
			break;

		// Leaves input mode by restoring the key and direction panels and hiding the input panel.
		// The number pad's visibility is not changed.
		case R.id.back_button:
			keyButtonLayout.setVisibility(View.VISIBLE);
			directionLayout.setVisibility(View.VISIBLE);
			inputLayout.setVisibility(View.GONE);
			break;

		case R.id.clean:
			// The field is cleared locally even when the box does not accept input. Only the
			// remote clear is gated.
			inputText.setText("");
			if (!owner.boxAcceptsInput) {
				owner.dialog = DialogHelper.createLogoutDialog(owner.getActivity(),
						null, "该功能仅支持服务专区", "确定",
						new ServiceZoneClearListener(this));
				owner.dialog.show();
			} else {
				(new Thread(new ClearInputTask(this))).start();
			}
			break;

		case R.id.ok:
			// Sound and vibration follow the owner's flags before any command is sent.
			if (owner.soundOn) {
				owner.soundPool.play(owner.soundId, 1, 1, 0, 0, 1);
			}

			if (owner.vibratorOn) {
				owner.vibrator.vibrate(100);
			}
			
			// While channel scanning is on, pressing ok only stops it, with no command sent. While
			// scanning is off, ok is sent only when the socket is connected and stbName is set.
			if(!owner.switching){
				if (PhoneMainFragment.remoteClient.isSocketConnected() && owner.stbName != null) {
					PhoneMainFragment.remoteClient.sendCommand(owner.stbName, "action", "ok");
					ApiClient.reportInBackground(owner.getActivity(),"确定");				
			}
			}
			// Reset unconditionally, so a single ok press always ends scanning.
			owner.switching = false;

			break;

		case R.id.xuni:
			ApiClient.reportInBackground(owner.getActivity(),
					"服务专区");		
			// After reporting the tap, sends a hotkey command with a fixed code to the box.
			PhoneMainFragment.remoteClient.sendCommand(owner.stbName, "hotkey", "999");
			break;

		case R.id.xunxi:
			// Clears what-0 messages from the timeout handler before the popup closes. The
			// appraise fragment is then added under its tag.
			owner.timeoutHandler.removeMessages(0);
			this.dismiss();
			owner.addFragment(new AppraiseFragment(), null,
					"HouserAppraiseFragment");
			break;

		case R.id.pay_ll:
			ApiClient.reportInBackground(owner.getActivity(),
					"电视支付");
			owner.timeoutHandler.removeMessages(0);
			this.dismiss();
			// Closes the popup and switches the home tab group to index 3, instead of opening a
			// fragment.
			HomeFragment.tabGroup.setCurrentTab(3);
			break;

		case R.id.title:
			owner.timeoutHandler.removeMessages(0);
			// Closing through the title also stops the key sound and any vibration in progress.
			owner.soundPool.stop(owner.soundId);
			owner.vibrator.cancel();
			this.dismiss();
			break;

		case R.id.bind:
			// The popup stays open while the capture activity starts.
			owner.startCaptureActivity();
			break;
		default:
			break;
		}
	}

	public boolean onTouch(View v, MotionEvent event) {
		// Every touch event, including moves, restarts the timeout.
		owner.resetTimeout();

		switch (v.getId()) {
		case R.id.up:
			// The command is sent once per press, on ACTION_DOWN. ACTION_UP only restores the
			// normal icon.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				upIcon.setImageResource(R.drawable.tv_up_press);

				if (owner.soundOn) {
					owner.soundPool.play(owner.soundId, 1, 1, 0, 0, 1);
				}

				if (owner.vibratorOn) {
					owner.vibrator.vibrate(100);
				}

				PhoneMainFragment.remoteClient.sendCommand(owner.stbName, "action", "up");
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				upIcon.setImageResource(R.drawable.tv_up);
			}
			break;

		case R.id.down:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				downIcon.setImageResource(R.drawable.tv_down_press);

				if (owner.soundOn) {
					owner.soundPool.play(owner.soundId, 1, 1, 0, 0, 1);
				}

				if (owner.vibratorOn) {
					owner.vibrator.vibrate(100);
				}

				PhoneMainFragment.remoteClient.sendCommand(owner.stbName, "action", "down");
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				downIcon.setImageResource(R.drawable.tv_down);
			}
			break;

		case R.id.left:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				leftIcon.setImageResource(R.drawable.tv_left_press);

				if (owner.soundOn) {
					owner.soundPool.play(owner.soundId, 1, 1, 0, 0, 1);
				}

				if (owner.vibratorOn) {
					owner.vibrator.vibrate(100);
				}

				PhoneMainFragment.remoteClient.sendCommand(owner.stbName, "action", "left");
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				leftIcon.setImageResource(R.drawable.tv_left);
			}
			break;

		case R.id.right:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				rightIcon.setImageResource(R.drawable.tv_right_press);

				if (owner.soundOn) {
					owner.soundPool.play(owner.soundId, 1, 1, 0, 0, 1);
				}

				if (owner.vibratorOn) {
					owner.vibrator.vibrate(100);
				}

				PhoneMainFragment.remoteClient.sendCommand(owner.stbName, "action", "right");
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				rightIcon.setImageResource(R.drawable.tv_right);
			}
			break;

		case R.id.random:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				scanIcon.setImageResource(R.drawable.saotai_press);
				// Each press restarts the scan at index 0 and flips switching. Only turning it on
				// is reported, and generateRandomNumbers runs in both cases.
				owner.switchIndex = 0;
				// Toggles channel scanning on or off
				if (owner.switching) {
					owner.switching = false;
				} else {
					owner.switching = true;
					ApiClient.reportInBackground(owner.getActivity(),
							"扫台");
				}
				owner.generateRandomNumbers();
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				scanIcon.setImageResource(R.drawable.saotai);
			}
			break;

		case R.id.back:
			// Back, quit and mute send their commands without the sound and vibration feedback
			// that the direction keys give.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				backIcon.setImageResource(R.drawable.fanhui_press);
				PhoneMainFragment.remoteClient.sendCommand(owner.stbName, "action", "back");
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				backIcon.setImageResource(R.drawable.fanhui);
			}
			break;

		case R.id.quit:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				quitIcon.setImageResource(R.drawable.tuichu_press);
				PhoneMainFragment.remoteClient.sendCommand(owner.stbName, "action", "quit");
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				quitIcon.setImageResource(R.drawable.tuichu);
			}
			break;

		case R.id.mute:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				muteIcon.setImageResource(R.drawable.jingyin_press);
				PhoneMainFragment.remoteClient.sendCommand(owner.stbName, "action", "mute");
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				muteIcon.setImageResource(R.drawable.jingyin);
			}
			break;

		}
		// Returning false leaves the event unconsumed, so the view's own touch handling, such as
		// its pressed state and click, still runs.
		return false;
	}

	/**
	 * Handles replies from remoteClient as JSON with the string fields Type, Result and Content.
	 * All three are required: if any is missing, getString throws, the exception is printed and
	 * nothing changes.
	 */
	public void onResult(String result) {
		
		try {
			JSONObject jsonobject = new JSONObject(result);
			String type = jsonobject.getString("Type");
			String rslt = jsonobject.getString("Result");
			String content = jsonobject.getString("Content");

			// An action reply with Result "6" replaces any showing dialog with the bind prompt.
			if (type.equals("action") && rslt.equals("6")) {
				if ((owner.dialog != null) && owner.dialog.isShowing()) {
					owner.dialog.dismiss();
				}

				owner.dialog = DialogHelper.createConfirmDialog(owner.getActivity(),
						"温馨提示", "请点击左下方的\"扫一扫\"按钮绑定机顶盒", "取消", "绑定",
						new BindDialogClickListener(this));
				// Not cancelable, so it closes only through one of its buttons, which
				// BindDialogClickListener handles.
				owner.dialog.setCancelable(false);
				owner.dialog.show();
			}
			
			
			// A query reply with Result "1" sets boxAcceptsInput: Content "input" gives true and
			// anything else gives false. For example,
			// {"Type":"query","Result":"1","Content":"menu"} disables sending. Other Result values
			// leave the flag unchanged.
			if (type.equals("query") && rslt.equals("1")) {
				if (content.equals("input")) {
					owner.boxAcceptsInput = true;
				} else {
					owner.boxAcceptsInput = false;
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	

	}

	public void onError(String error) {
	}
}
