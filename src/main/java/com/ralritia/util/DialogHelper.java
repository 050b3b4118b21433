/*
 * Builds the app's modal dialogs from layout resources and keeps one shared full-screen loading
 * popup. Every create method first dismisses the dialog it built last and then stores the new one
 * in the static dialog field, so only the newest dialog is tracked. Buttons carry tag 1 on the
 * cancel side and tag 2 on the confirm side, and they share a single listener, which tells them
 * apart by reading the clicked view's tag. Dialogs are returned unshown and non-cancelable, so the
 * caller shows them and code must close them.
 */
package com.ralritia.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralritia.R;

public class DialogHelper {
    /**
     * Built on the first request and then returned as is, so later calls get the view inflated
     * with the first caller's Context.
     */
    private static PopupWindow popupWindow = null;
    /**
     * Last dialog built by any create method; dismissDialog closes and clears it before each new
     * one is built.
     */
    private static Dialog dialog = null;

    /**
     * Single-button variant: a null title, content or button text falls back to a built-in
     * default, and the only button gets tag 2, so the listener always sees the confirm case.
     */
    public static Dialog createLogoutDialog(Context context, String title,
                                            String content, String buttonText, View.OnClickListener listener) {
        dismissDialog();
        Button mEnsureLogoutButton = null;
        TextView mTitleDialogTextView, mContentDialogTextView;
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog, null);
        mTitleDialogTextView = (TextView) v.findViewById(R.id.tv_title_logout);
        mContentDialogTextView = (TextView) v.findViewById(R.id.tv_content_logout);
        mEnsureLogoutButton = (Button) v.findViewById(R.id.btn_ensure_logout);
        mTitleDialogTextView.setText(title == null ? "温馨提示" : title);
        mContentDialogTextView.setText(content == null ? "" : content);
        mEnsureLogoutButton.setText(buttonText == null ? "继续" : buttonText);
        dialog = new Dialog(context, R.style.dialog);
        mEnsureLogoutButton.setTag(2);
        mEnsureLogoutButton.setOnClickListener(listener);
        dialog.setContentView(v);
        // The back key and outside touches cannot close the dialog, so closing is left to code
        // such as the button listener.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    /*
    * 退出登录账号重新登录
    * */
    public static Dialog createConfirmDialog(Context context, String title,
                                             String content, String contentCancel, String contentConfirm, View.OnClickListener listener) {
        // Closes the previously built dialog even if a caller still holds it, so opening a new
        // dialog closes the one before it.
        dismissDialog();
        Button mEnsureLogoutButton = null, mCancelButton;
        TextView mTitleDialogTextView, mContentDialogTextView;
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_logout, null);
        mTitleDialogTextView = (TextView) v.findViewById(R.id.tv_title_logout);
        mContentDialogTextView = (TextView) v.findViewById(R.id.tv_content_logout);
        mCancelButton = (Button) v.findViewById(R.id.btn_cancel_logout);
        mEnsureLogoutButton = (Button) v.findViewById(R.id.btn_ensure_logout);
        mTitleDialogTextView.setText(title == null ? "温馨提示" : title);
        mContentDialogTextView.setText(content == null ? "" : content);
        mCancelButton.setText(contentCancel == null ? "继续" : contentCancel);
        mEnsureLogoutButton.setText(contentConfirm == null ? "取消" : contentConfirm);
        dialog = new Dialog(context, R.style.dialog);
        // Tag 1 marks the cancel button and tag 2 the confirm button; the shared listener switches
        // on getTag to decide what was pressed.
        mCancelButton.setTag(1);
        mEnsureLogoutButton.setTag(2);
        mCancelButton.setOnClickListener(listener);
        mEnsureLogoutButton.setOnClickListener(listener);
        dialog.setContentView(v);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    /*
    * 绑定电视
    * */
    public static Dialog createBindDialog(Context context, String title,
                                          String contentone, String contenttwo, String contentthree,
                                          String cancel,
                                          String confirm,
                                          View.OnClickListener listener) {
        // Unlike contentone, contenttwo and contentthree get no null fallback before setText.
        dismissDialog();
        Button mEnsureLogoutButton = null, mCancelButton;
        TextView mTitleDialogTextView, mContentOneDialogTextView, mContentTwoDialogTextView, mContentThreeDialogTextView;
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_bind, null);
        mTitleDialogTextView = (TextView) v.findViewById(R.id.tv_title_logout);
        mContentOneDialogTextView = (TextView) v.findViewById(R.id.tv_content_one);
        mContentTwoDialogTextView = (TextView) v.findViewById(R.id.tv_content_two);
        mContentThreeDialogTextView = (TextView) v.findViewById(R.id.tv_content_three);
        mEnsureLogoutButton = (Button) v.findViewById(R.id.btn_ensure_logout);
        mCancelButton = (Button) v.findViewById(R.id.btn_cancel_logout);
        mTitleDialogTextView.setText(title == null ? "温馨提示" : title);
        mContentOneDialogTextView.setText(contentone == null ? "" : contentone);
        mContentTwoDialogTextView.setText(contenttwo);
        mContentThreeDialogTextView.setText(contentthree);
        // A null or empty third line is hidden with GONE so it takes no space; for example,
        // contentthree "" removes that row.
        if (TextUtils.isEmpty(contentthree)) {
            mContentThreeDialogTextView.setVisibility(View.GONE);
        }
        // A null or empty cancel text hides that button and leaves only confirm; the setText below
        // still runs and gives the hidden button an empty label.
        if (TextUtils.isEmpty(cancel)) {
            mCancelButton.setVisibility(View.GONE);
        }

        mCancelButton.setText(cancel == null ? "" : cancel);
        mEnsureLogoutButton.setText(confirm == null ? "继续" : confirm);
        dialog = new Dialog(context, R.style.dialog);
        mCancelButton.setTag(1);
        mEnsureLogoutButton.setTag(2);
        mCancelButton.setOnClickListener(listener);
        mEnsureLogoutButton.setOnClickListener(listener);
        dialog.setContentView(v);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    /**
     * Lazily creates one focusable popup that fills its parent and keeps touches inside it, then
     * returns that same instance on every later call; showing and dismissing it is up to the
     * caller.
     */
    public static PopupWindow getLoadingPopup(Context context) {
        if (popupWindow == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            View contentView = layoutInflater.inflate(R.layout.loading_drop, null);
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            return popupWindow;
        } else {
            return popupWindow;
        }
    }

    /**
     * Does nothing when no dialog is tracked; clearing the field keeps an already dismissed dialog
     * from being dismissed again.
     */
    private static void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public static Dialog createInviteDialog(Context context, String title,
                                            String content,
                                            String cancel, String confirm,
                                            View.OnClickListener listener) {
        dismissDialog();
        Button mEnsureLogoutButton = null, mCancelButton;
        TextView mTitleDialogTextView;
        EditText mContentDialogTextView;
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_invite, null);
        mTitleDialogTextView = (TextView) v.findViewById(R.id.tv_title_logout);
        // The content area is an EditText, so the listener reads the entered text by finding
        // R.id.tv_content_logout in the dialog's view.
        mContentDialogTextView = (EditText) v.findViewById(R.id.tv_content_logout);
        mCancelButton = (Button) v.findViewById(R.id.btn_cancel_logout);
        mEnsureLogoutButton = (Button) v.findViewById(R.id.btn_ensure_logout);
        // A null title falls back to a prompt text instead of the generic default the other
        // dialogs use.
        mTitleDialogTextView.setText(title == null ? "请输入邀请码" : title);
        mCancelButton.setText(cancel == null ? "继续" : cancel);
        mEnsureLogoutButton.setText(confirm == null ? "取消" : confirm);
        dialog = new Dialog(context, R.style.dialog);
        mCancelButton.setTag(1);
        mEnsureLogoutButton.setTag(2);
        mCancelButton.setOnClickListener(listener);
        mEnsureLogoutButton.setOnClickListener(listener);
        dialog.setContentView(v);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }
}
