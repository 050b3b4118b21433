/*
 * Handles a tap on a row's delete button. It first dismisses any confirm dialog already showing,
 * then builds and shows a new one whose confirm action is a ConfirmDeleteListener for the same
 * adapter and the position fixed when getView bound the row.
 */
package com.ralritia.adapter;

import android.view.View;

import com.ralritia.util.DialogHelper;

class BoxDeleteListener implements View.OnClickListener {
    private final BoxAdapter adapter;
    private final int position;

    BoxDeleteListener(BoxAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.dialog != null && adapter.dialog.isShowing()) {
            adapter.dialog.dismiss();
        }
        //弹出对话框
        adapter.dialog = DialogHelper.createConfirmDialog(v.getContext(), null, "确定要解除该机顶盒的绑定", "确定", "取消", new ConfirmDeleteListener(adapter, position));
        adapter.dialog.show();


    }
}
