package com.ralritia.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ralritia.util.DialogHelper;

import java.lang.ref.WeakReference;

/**
 * Results are applied on this handler's looper thread. Handling stops once the fragment is gone
 * or no longer added, as when the user left the screen before the reply.
 */
class RegisterHandler extends Handler {
	final RegisterFragment outer;
	private WeakReference<RegisterFragment> fragmentRef;

	public RegisterHandler(RegisterFragment registerFragment,
			RegisterFragment fragment) {
		this.outer = registerFragment;
		fragmentRef = new WeakReference<RegisterFragment>(fragment);
	}

	@Override
	public void handleMessage(Message msg) {
		if (fragmentRef.get() == null || !outer.isAdded())
			return;
		outer.hideProgress();
		switch (msg.what) {
		case 0:
			Toast.makeText(outer.getActivity(), "注册成功，请登录", Toast.LENGTH_SHORT)
					.show();
			// The back stack is popped first, so the login screen replaces registration instead of
			// stacking above it.
			outer.popBackStack();
			outer.addFragment(new LoginFragment(), null, "LoginFragment");
			break;

		// Every non-zero what value shows the stored server message in a dialog.
		default:
			outer.dialog = DialogHelper.createLogoutDialog(
					outer.getActivity(), null, outer.message, "确定",
					new HandlerDismissListener(this));
			outer.dialog.show();
			break;
		}
	}
}
