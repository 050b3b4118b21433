/*
 * Lists the user's bank cards and runs the add-card action through a pay-password check. loadCards
 * shows the progress view and requests the cards with a callback holding this fragment.
 * checkPayPassword requests the password type with a callback that also carries a list position.
 * The protected members, such as createPayPasswordView, hideProgress, bindCard and
 * changePayPassword, are not called in this class; the callback and listener objects created here
 * receive this fragment, and most receive a position. userId is re-read from preferences in each
 * onResume().
 */
package com.ralritia.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralritia.R;
import com.ralritia.adapter.CardAdapter;
import com.ralritia.api.ApiClient;
import com.ralritia.model.CardChannel;
import com.ralritia.util.PrefsHelper;
import com.ralritia.views.DialogWidget;
import com.ralritia.views.PayPasswordView;

import java.util.List;

public class MyCardFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private ListView cardListView;
    private String userId;
    protected List<CardChannel> cards;
    CardAdapter cardAdapter;
    DialogWidget payDialog;
    Dialog bindDialog;
    View rootView;
    /**
     * Holds the last flag passed to onHiddenChanged(). It stays false until then, so the first onResume() loads the
     * cards.
     */
    private boolean hidden;


    /**
     * Shows the progress view, which the error path of MyCardListCallback hides again.
     */
    private void loadCards() {
        this.showProgressAt(rootView);
        // Sends the userId stored by the most recent onResume().
        ApiClient.queryBankCards(getActivity(), userId, "", new MyCardListCallback(this));
    }



    private void initViews() {
        ImageView back = (ImageView) rootView.findViewById(R.id.iv_back);
        TextView backText = (TextView) rootView.findViewById(R.id.back);
        ImageView add = (ImageView) rootView.findViewById(R.id.add);
        cardListView = (ListView) rootView.findViewById(R.id.card_list);
        // The adapter is created empty here, and onItemClick later reads cards back from it by the
        // clicked position.
        cardAdapter = new CardAdapter();
        cardListView.setAdapter(cardAdapter);
        cardListView.setOnItemClickListener(this);
        add.setOnClickListener(this);
        back.setOnClickListener(this);
        backText.setOnClickListener(this);

    }

    private void checkPayPassword(int position) {
        // The position goes into the callback, so it travels with the request; the add button
        // passes 1.
        ApiClient.checkPasswordType(getActivity(), userId, "01", new MyCardPayPasswordStatusCallback(this, position));
    }

    private void showProgressAt(View rootView) {
        rootView.findViewById(R.id.register_progress).setVisibility(View.VISIBLE);
    }

    protected View createPayPasswordView(int is_set, int position) {
        View view;
        // An is_set of 0 gives the set-password view with MyCardSetPayPasswordListener. Any other
        // value, e.g. 1, gives the input view with MyCardInputPayPasswordListener. Both listeners
        // get this fragment and the position.
        if (is_set == 0) {
            view = PayPasswordView.getInstance("设置支付密码", "", getActivity(), new MyCardSetPayPasswordListener(this, position)).getView();
        } else {
            view = PayPasswordView.getInstance("输入支付密码", "", getActivity(), new MyCardInputPayPasswordListener(this, position)).getView();
        }
        return view;
    }


    // Inflates the layout and sets up its views.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so rootView is the layout's own root. It must be assigned
        // before initViews(), because every lookup there goes through it.
        rootView = inflater.inflate(R.layout.my_card_fragment, null);
        initViews();
        return rootView;
    }


    protected void hideProgress(View rootView) {
        // INVISIBLE rather than GONE keeps the progress view's space in the layout.
        rootView.findViewById(R.id.register_progress).setVisibility(View.INVISIBLE);
    }

    protected void bindCard(String payPassword, int position) {
        // Sends the entered password for verification, and the result goes to
        // MyCardBindCardCallback, which receives only this fragment and not the position.
        ApiClient.verifyPassword(getActivity(), userId, payPassword, "01",new MyCardBindCardCallback(this));
    }

    protected void changePayPassword(String password, int position) {

        // Sends the new password, and the callback keeps the position passed in.
        ApiClient.setPayPwd(getActivity(), userId, password, new MyCardPayPasswordInputCallback(this, position));
    }

    // Remembers the flag and reloads the cards when it is false.
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Stored for onResume(), which skips its own load while the last flag was true.
        this.hidden = hidden;
        if (!hidden)
            this.loadCards();
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add:
                this.checkPayPassword(1);
                break;
            // The back icon and the back text both pop the back stack.
            case R.id.iv_back:
                popBackStack();
                break;
            case R.id.back:
                popBackStack();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Bundle bundle = new Bundle();
        // Hands the card at the clicked position to the details fragment as a Serializable under
        // "myCard".
        bundle.putSerializable("myCard", cardAdapter.getCard(position));
        addFragment(new CardDetailsFragment(), bundle, "CardDetailsFragment");
    }

    // Reads the user id and reloads the cards unless the flag is set.
    @Override
    public void onResume() {

        // Refreshed on each resume so later requests use the id currently in preferences.
        userId = PrefsHelper.getString(getActivity(), "userId");
        if (!hidden) {
            this.loadCards();
        }
        super.onResume();
    }


}
