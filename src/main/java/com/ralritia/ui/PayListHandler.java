/*
 * Runs deferred navigation and unbind prompts for PayListFragment on the handler's thread. 998
 * adds CertNumberFragment with the fragment's own arguments, and 999 adds EntrustInfoFragment. Any
 * other what value is used as an index into items to build a confirm dialog, stored in the
 * fragment's dialog field, whose listener unbinds that row.
 */
package com.ralritia.ui;

import android.os.Handler;
import android.os.Message;

import com.ralritia.util.DialogHelper;

class PayListHandler extends Handler {
    final PayListFragment fragment;

    PayListHandler(PayListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 998:
                fragment.addFragment(new CertNumberFragment(), fragment.bundle, "AddListFragment");
                break;
            case 999:
                fragment.addFragment(new EntrustInfoFragment(), null, "EntrustInfoFragment");
                break;
            default:
                fragment.dialog = DialogHelper.createConfirmDialog(fragment.getActivity(), null, "确定要解除与账单:" + fragment.items.get(msg.what).serviceId + "的绑定关系？", "确定", "取消", new UnbindDialogListener(this, msg.what));
                fragment.dialog.show();
                break;
        }
    }
}
