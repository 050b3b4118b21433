/*
 * Shows a full-screen logout confirmation popup at the bottom of the given parent view as soon as
 * it is constructed, with a fade on the whole view and a slide-in on its panel. Its two buttons
 * get listeners that hold this window. Confirm clears the login and closes it, and cancel only
 * closes it. The fragment passed in is kept so the confirm listener can reach its activity and
 * back stack.
 */
package com.ralritia.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.ralritia.R;

public class LogoutPopupWindow extends PopupWindow{
    final MyInfoFragment host;

    public LogoutPopupWindow(MyInfoFragment host, Context context, View parent)
	{
		super();
		this.host = host;
		View view = View.inflate(context, R.layout.item_popupwindows, null);
		view.startAnimation(AnimationUtils.loadAnimation(context,
				R.anim.fade_ins));
		LinearLayout ll_popup = (LinearLayout) view
				.findViewById(R.id.ll_popup);
		ll_popup.startAnimation(AnimationUtils.loadAnimation(context,
				R.anim.push_bottom_in_3));
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.setContentView(view);
		this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);	
		this.update();
		Button bt_sure = (Button) view.findViewById(R.id.item_popupwindows_sure);
		Button bt_cancel = (Button)view.findViewById(R.id.item_popupwindows_cancel);
		bt_sure.setOnClickListener(new LogoutConfirmListener(this));
		bt_cancel.setOnClickListener(new LogoutCancelListener(this));
		
	}
	
}
