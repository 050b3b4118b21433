/*
 * Shows an entry screen with close, login and register buttons. The full-screen window flag is set
 * in onCreate, cleared when the fragment is hidden or paused, and set again when it is shown or
 * resumed while visible, so the flag follows this fragment's visibility on the activity window.
 * Login and register add new fragments on top; close pops the back stack.
 */
package com.ralritia.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import com.ralritia.R;

public class LoginRegistFragment extends BaseFragment
	implements android.view.View.OnClickListener
{

	private View rootView;

	private void bindClickListeners()
	{
		Button closeButton = (Button)rootView.findViewById(R.id.close);
		Button loginButton = (Button)rootView.findViewById(R.id.login);
		Button registButton = (Button)rootView.findViewById(R.id.regist);
		closeButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		registButton.setOnClickListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
	{
		rootView = layoutinflater.inflate(R.layout.loginregist_fragment, null);
		bindClickListeners();
		return rootView;
	}

	@Override
	public void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		// full screen while this fragment is shown
		getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	@Override
	public void onHiddenChanged(boolean hidden)
	{
		super.onHiddenChanged(hidden);
		if (hidden)
		{
			// This clears only the full-screen bit set in onCreate and keeps every other flag.
			WindowManager.LayoutParams layoutparams = getActivity().getWindow().getAttributes();
			layoutparams.flags = ~WindowManager.LayoutParams.FLAG_FULLSCREEN & layoutparams.flags;
			getActivity().getWindow().setAttributes(layoutparams);
			// FLAG_LAYOUT_NO_LIMITS is cleared too, although this fragment never sets it itself.
			getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			return;
		} else
		{
			getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			return;
		}
	}

	@Override
	public void onPause()
	{
		// Same clearing as the hidden branch of onHiddenChanged, done before super.onPause so the
		// window leaves full screen whenever the fragment pauses; onResume sets it again.
		WindowManager.LayoutParams layoutparams = getActivity().getWindow().getAttributes();
		layoutparams.flags = ~WindowManager.LayoutParams.FLAG_FULLSCREEN & layoutparams.flags;
		getActivity().getWindow().setAttributes(layoutparams);
		getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		super.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// full screen again while this fragment is shown, as onPause cleared it
		if (!isHidden())
			getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	@Override
	public void onClick(View view)
	{
		// Ids other than these three take no action; return and break end the method the same way
		// here.
		switch (view.getId())
		{
		case R.id.login: 
			addFragment(new LoginFragment(), null, "LoginFragment");
			return;

		case R.id.close: 
			popBackStack();
			return;

		case R.id.regist: 
			addFragment(new RegisterFragment(), null, "RegistFragment");
			break;
		}
	}


}
