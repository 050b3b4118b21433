/*
 * Shows the user's account details and routes taps on its rows to other screens. loadUserInfo
 * reads the user id, shows the progress view and requests the account info with a MyInfoCallback
 * that holds this fragment, whose text view fields and address list are package-visible. Tapping
 * the address row passes the current list to an address fragment. The logout button opens
 * LogoutPopupWindow over this fragment's view, and both back controls pop the back stack.
 */
package com.ralritia.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralritia.R;
import com.ralritia.api.ApiClient;
import com.ralritia.util.PrefsHelper;

import java.util.ArrayList;

public class MyInfoFragment extends BaseFragment implements
        View.OnClickListener {

    TextView nickNameView, nameView, accountView, phoneView;
    View rootView;
    /**
     * Starts empty. MyInfoCallback replaces it only with a non-empty list from the server.
     */
    ArrayList<String> addresses = new ArrayList<String>();

    private void loadUserInfo() {
        // The user id is read from preferences on every load rather than kept in a field.
        String userId = PrefsHelper.getString(getActivity(), "userId");
        showProgressAt(rootView);
        ApiClient.queryAccountInfo(getActivity(), userId, new MyInfoCallback(this));
    }

    private void initViews() {
        ImageView back = (ImageView) rootView.findViewById(R.id.iv_back);
        TextView backText = (TextView) rootView.findViewById(R.id.back);
        RelativeLayout name = (RelativeLayout) rootView.findViewById(R.id.name);
        RelativeLayout account = (RelativeLayout) rootView.findViewById(R.id.account);
        RelativeLayout nickName = (RelativeLayout) rootView.findViewById(R.id.nick_name);
        RelativeLayout phone = (RelativeLayout) rootView.findViewById(R.id.phone);
        RelativeLayout address = (RelativeLayout) rootView.findViewById(R.id.address);
        Button logout = (Button) rootView.findViewById(R.id.logout);
        // Only these four text views are kept in fields; the rows themselves only need a click
        // listener.
        nameView = (TextView) rootView.findViewById(R.id.user_name);
        accountView = (TextView) rootView.findViewById(R.id.account_id);
        nickNameView = (TextView) rootView.findViewById(R.id.user_nick_name);
        phoneView = (TextView) rootView.findViewById(R.id.phone_number);
        back.setOnClickListener(this);
        backText.setOnClickListener(this);
        name.setOnClickListener(this);
        account.setOnClickListener(this);
        account.setOnClickListener(this);
        nickName.setOnClickListener(this);
        phone.setOnClickListener(this);
        logout.setOnClickListener(this);
        // The name, account, nick name and phone rows also get this listener, but onClick has no
        // case for them, so their clicks reach the default branch.
        address.setOnClickListener(this);

    }

    private void showProgressAt(View rootView) {
        rootView.findViewById(R.id.register_progress).setVisibility(View.VISIBLE);
    }

    // Inflates the layout and sets up its views.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so rootView is the layout's own root. It must be set before
        // initViews(), which looks up every view through it.
        rootView = inflater.inflate(R.layout.my_info_fragment, null);
        initViews();
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected void hideProgress(View rootView) {
        // Protected and not called in this class; INVISIBLE keeps the progress view's space in the
        // layout.
        rootView.findViewById(R.id.register_progress).setVisibility(View.INVISIBLE);
    }

    // Reloads the user info when the flag is false.
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Runs the same load as onResume(), so both paths can request the info.
        if (!hidden)
            this.loadUserInfo();
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onClick(View v) {
        // A new bundle is built on each click, but only the address case fills it.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.address:
                // Passes whatever list is current, which is still the empty starting list if no
                // info has arrived yet.
                bundle.putStringArrayList("address", addresses);
                addFragment(new AddressListFragment(), bundle, "AddressFragment");

                break;
            case R.id.iv_back:
                popBackStack();
                break;
            case R.id.back:
                popBackStack();
                break;
            case R.id.logout:
                // getView() returns the root from onCreateView and is used as the popup's parent.
                // The popup shows itself in its constructor, so the new object need not be kept.
                new LogoutPopupWindow(this, v.getContext(), getView());
                break;
            default:
                break;
        }
    }

    // Reloads the user info.
    @Override
    public void onResume() {
        // Runs on every call, unlike MyCardFragment.onResume(), which skips when its flag is set.
        this.loadUserInfo();
        super.onResume();
    }
}
