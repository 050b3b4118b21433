/*
 * Lists the boxes bound to the stored user and handles adding and unbinding them. The list reloads
 * on every resume and every time the fragment is shown again. The add button opens the scanner,
 * whose result either saves a bindStb preference and opens BoxInfoFragment or passes its extras to
 * CertNumberFragment. onStatus(position) sends an unbind request for that adapter row, while the
 * remote client from PhoneMainFragment is connected with this fragment as its callback and
 * onResult resets stbName after a successful unbind message.
 */
package com.ralritia.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralritia.R;
import com.ralritia.callback.ValueCallback;
import com.ralritia.api.ApiClient;
import com.ralritia.util.PrefsHelper;
import com.talnoto.control.HelperCallback;
import com.talnoto.control.InteControlHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class MyBoxFragment extends BaseFragment implements android.view.View.OnClickListener, HelperCallback, ValueCallback {
    com.ralritia.adapter.BoxAdapter adapter;
    Dialog dialog;
    InteControlHelper boxManager;
    private View rootView;
    private com.ralritia.views.MyListView listView;
    private String userId;

    private void initViews() {
        // boxManager is the static PhoneMainFragment.remoteClient, so it must be set before this
        // view is created; this fragment becomes its callback before connect is called.
        boxManager = PhoneMainFragment.remoteClient;
        ImageView imageview = (ImageView) rootView.findViewById(R.id.iv_back);
        TextView textview = (TextView) rootView.findViewById(R.id.back);
        RelativeLayout relativelayout = (RelativeLayout) rootView.findViewById(R.id.add);
        listView = (com.ralritia.views.MyListView) rootView.findViewById(R.id.myboxlsit);
        adapter = new com.ralritia.adapter.BoxAdapter();
        adapter.setListener(this);
        listView.setAdapter(adapter);
        boxManager.setCallback(this);
        boxManager.connect();
        relativelayout.setOnClickListener(this);
        imageview.setOnClickListener(this);
        textview.setOnClickListener(this);
    }

    private void openScanner() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), com.ertanhydro.zxing.CaptureActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 1 is the one onActivityResult checks; the type extra 0 goes to the scanner.
        intent.putExtra("type", 0);
        startActivityForResult(intent, 1);
    }

    private void loadBoxList() {
        // userId is re-read on each load and is the value onStatus later sends with the unbind
        // request.
        userId = PrefsHelper.getString(getActivity(), "userId");
        ApiClient.queryBoundStbList(getActivity(), userId, new BoxListCallback(this));
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        rootView = layoutinflater.inflate(R.layout.my_box_fragment, null);
        initViews();
        return rootView;
    }

    /**
     * onConnected, onDecimalValue, onIntValue, onDisconnected and onError take no action.
     */
    @Override
    public void onConnected() {
    }

    @Override
    public void onDecimalValue(double d) {
    }

    @Override
    public void onIntValue(int i) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A null intent ends handling. For request code 1, result 0 stores resultString as bindStb
        // and opens BoxInfoFragment, and result 1 passes the whole extras bundle, resultString
        // included, to CertNumberFragment tagged AddListFragment.
        if (intent != null) {
            switch (requestCode) {
                default:
                    break;

                case 1:
                    if (resultCode == 0) {
                        String s = intent.getExtras().getString("resultString");
                        PrefsHelper.putString(getActivity(), "bindStb", s);
                        addFragment(new BoxInfoFragment(), null, "BoxInfoFragment");
                    }
                    if (resultCode == 1) {
                        Bundle bundle = intent.getExtras();
                        bundle.getString("resultString");
                        addFragment(new CertNumberFragment(), bundle, "AddListFragment");
                    }
                    break;
            }
        }
    }

    @Override
    public void onResult(String s) {
        try {
            // Type, Result and Content must all be present or getString throws a JSONException,
            // which is only printed. Only Type "unbind" with Result "1" changes state:
            // {"Type":"unbind","Result":"1","Content":""} sets stbName to an empty string.
            JSONObject jsonobject = new JSONObject(s);
            String type = jsonobject.getString("Type");
            String result = jsonobject.getString("Result");
            jsonobject.getString("Content");
            if (type.equals("unbind") && result.equals("1")) {
                PrefsHelper.putString(getActivity(), "stbName", "");
            }
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
    }

    @Override
    public void onDisconnected() {
    }

    @Override
    public void onStatus(int position) {
        // The box at this adapter position has its stbMac sent for unbinding.
        String s = adapter.getItemAt(position).stbMac;
        // The position goes to BoxUnbindCallback along with this fragment.
        ApiClient.unbindStb(getActivity(), userId, s, new BoxUnbindCallback(this, position));
    }

    @Override
    public void onError(String s) {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The list reloads before super.onHiddenChanged, and only when the fragment becomes
        // visible.
        if (!hidden) {
            loadBoxList();
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.back:
                popBackStack();
                break;

            case R.id.add: {
                openScanner();
                break;
            }

        }
    }

    @Override
    public void onResume() {
        loadBoxList();
        super.onResume();
    }
}
