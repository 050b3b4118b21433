/*
 * Queries the scanned box's account details when the view is created and binds the box when the
 * bind button is tapped. The bind sends two requests side by side: bindByCode on the shared remote
 * helper, whose JSON answer arrives in onResult, and ApiClient.bindStb, whose reply goes to
 * BoxBindCallback. The first query's reply goes to UserProfileCallback, which is given this
 * fragment.
 */
package com.ralritia.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ralritia.R;
import com.ralritia.api.ApiClient;
import com.ralritia.util.DialogHelper;
import com.ralritia.util.PrefsHelper;
import com.talnoto.control.HelperCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opened after a box code is scanned (pref "bindStb"): shows the box's bill account (2002) and binds
 * the box to the user (2003, and through the remote helper's bindByCode). Once the helper reports the
 * bind, the box is the one the remote controls (pref "stbName").
 */
public class BoxInfoFragment extends BaseFragment implements View.OnClickListener, HelperCallback {
	TextView tvName;
	TextView tvAddress;
	TextView tvCertId;
	Dialog dialog;
	private Button bindButton;
	private Context context;
	private String code;
	private String userId;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.box_info_fragment, null);
		// Application context, used by onResult to save the box id, so that write does not depend
		// on the activity.
		context = getActivity().getApplicationContext();
		code = PrefsHelper.getString(getActivity(), "bindStb");
		userId = PrefsHelper.getString(getActivity(), "userId");
		tvName = (TextView) rootView.findViewById(R.id.name);
		tvAddress = (TextView) rootView.findViewById(R.id.address);
		tvCertId = (TextView) rootView.findViewById(R.id.cert_no);
		((TextView) rootView.findViewById(R.id.mac)).setText(code);
		bindButton = (Button) rootView.findViewById(R.id.bind);
		bindButton.setOnClickListener(this);
		rootView.findViewById(R.id.iv_back).setOnClickListener(this);
		rootView.findViewById(R.id.back).setOnClickListener(this);
		// Sent on every view creation, so returning to this fragment queries the box again.
		ApiClient.queryStbByMac(getActivity(), userId, code, new UserProfileCallback(this));
		return rootView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
		case R.id.back:
			popBackStack();
			break;
		case R.id.bind:
			// Disabled to block a second tap; handleError turns it back on when
			// BoxBindCallback.onError runs.
			bindButton.setEnabled(false);
			// remoteClient is static on PhoneMainFragment; the callback is set before bindByCode
			// so the helper's answer reaches this fragment's onResult.
			PhoneMainFragment.remoteClient.setCallback(this);
			PhoneMainFragment.remoteClient.bindByCode(code);
			// Cert id and address are read from the text views at tap time, so they carry whatever
			// those views show then.
			ApiClient.bindStb(getActivity(), code, userId, tvCertId.getText().toString(),
					tvAddress.getText().toString(), new BoxBindCallback(this));
			break;
		default:
			break;
		}
	}

	void showMessage(String message) {
		dialog = DialogHelper.createLogoutDialog(getActivity(), null, message, "确定",
				new BoxInfoDialogListener(this));
		dialog.show();
	}

	void handleError() {
		bindButton.setEnabled(true);
	}

	@Override
	public void onResult(String result) {
		try {
			JSONObject json = new JSONObject(result);
			// Only a bind answer with Result 1 saves Stbid as stbName; a missing key or non-JSON
			// text throws JSONException, which is printed and dropped.
			if (json.getString("Type").equals("bind") && json.getInt("Result") == 1) {
				PrefsHelper.putString(context, "stbName", json.getString("Stbid"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(String error) {
	}

	@Override
	public void onConnected() {
	}

	@Override
	public void onDisconnected() {
	}
}
