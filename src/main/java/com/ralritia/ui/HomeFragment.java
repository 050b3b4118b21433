/*
 * Builds the main screen's five-tab group and reacts to tab switches. initTabs registers the
 * fragments in a fixed order, so the tab ids in onTabChanged are their positions: 0 phone main, 1
 * house, 2 conduct, 3 pay, 4 user center. Switching to tabs 1 to 4 checks connectivity and shows a
 * dialog when offline. Tabs 1 to 3 also report the visit through ApiClient.
 */
package com.ralritia.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralritia.R;
import com.ralritia.api.ApiClient;
import com.ralritia.tab.FragmentHostTabGroup;
import com.ralritia.tab.TabChangeListener;
import com.ralritia.util.DialogHelper;
import com.ralritia.util.NetworkUtil;

/**
 * 主界面，包含5个tab，
 */
public class HomeFragment extends BaseFragment implements TabChangeListener {

    Dialog dialog;
    /**
     * Static, so it is shared across instances and reachable without a HomeFragment; each
     * onCreateView overwrites it.
     */
    public static FragmentHostTabGroup tabGroup;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.home_fragment, null);

        initTabs();
        return rootView;
    }

    private void initTabs() {
        tabGroup = (FragmentHostTabGroup) rootView.findViewById(R.id.main_tabgroup);
        tabGroup.setup(0);
        tabGroup.addTab(PhoneMainFragment.class, "PhoneMainFragment", null);
        tabGroup.addTab(HouseFragment.class, "TvHouseFragment", null);
        tabGroup.addTab(ConductFragment.class, "ConductFragment", null);
        tabGroup.addTab(PayEntryFragment.class, "PayFragment", null);
        tabGroup.addTab(UserCenterFragment.class, "UserInfoFragment", null);
        tabGroup.setCurrentTab(0);
        tabGroup.setOnTabChangeListener(this);
    }

    @Override
    public void onTabChanged(int tabId, View v) {
        switch (tabId) {

            case 1://上海房产
                checkNetwork();
                ApiClient.reportInBackground(getActivity(), "上海房产");
                break;
            case 2://理财
                checkNetwork();
                ApiClient.reportInBackground(getActivity(), "理财");
                break;
            case 3://便民缴费
                checkNetwork();
                ApiClient.reportInBackground(getActivity(), "便民缴费");
                break;
            case 4://用户中心
                checkNetwork();
                break;

            default:
                break;
        }

    }

    private void checkNetwork() {
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            showMessage("网络无法连接，请检查您的网络设置");
        }

    }

    /**
     * Each message creates a new dialog and stores it in the dialog field, where
     * HomeDialogOkListener finds it to dismiss; an earlier dialog is no longer referenced here.
     */
    private void showMessage(String message) {
        dialog = DialogHelper.createLogoutDialog(getActivity(), "温馨提示",
                message, "确定",
                new HomeDialogOkListener(HomeFragment.this));
        dialog.show();
    }

}
