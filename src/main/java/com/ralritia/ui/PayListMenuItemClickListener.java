/*
 * Handles taps on a row's swipe menu. Index 0, the delete item, opens a confirm dialog naming the
 * row's serviceId, stores it in the fragment's dialog field and gives it an UnbindClickListener
 * carrying the row position; other indexes do nothing.
 */
package com.ralritia.ui;

import com.ralritia.util.DialogHelper;

class PayListMenuItemClickListener implements com.baoyz.swipemenulistview.OnMenuItemClickListener {
    final PayListFragment fragment;

    PayListMenuItemClickListener(PayListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMenuItemClick(int position, com.baoyz.swipemenulistview.SwipeMenu menu, int index) {
        switch (index) {
            case 0:
                fragment.dialog = DialogHelper.createConfirmDialog(fragment.getActivity(), null, "确定要解除与账单:" + fragment.items.get(position).serviceId + "的绑定关系？", "取消", "确定", new UnbindClickListener(this, position));
                fragment.dialog.show();
                break;
        }
    }
}
