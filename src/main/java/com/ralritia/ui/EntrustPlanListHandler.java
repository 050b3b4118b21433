/*
 * Splits a fetched BillPlanList between two lists on EntrustInfoFragment by each plan's isBinding
 * flag and hands them to the fragment's two adapters. onFinished passes the result to
 * onPlansReceived. onResponse reaches an empty method, and onError only hides the progress view.
 */
package com.ralritia.ui;

import android.content.Context;

import com.ralritia.api.RequestCallback;
import com.ralritia.api.ResponseInfo;
import com.ralritia.model.BillPlan;
import com.ralritia.model.BillPlanList;

class EntrustPlanListHandler extends RequestCallback<BillPlanList> {

    final EntrustInfoFragment host;

    EntrustPlanListHandler(EntrustInfoFragment owner) {
        this.host = owner;
    }

    @Override
    public void onFinished(Context ctx, BillPlanList obj, String info, ResponseInfo options) {
        BillPlanList ret = obj;
        onPlansReceived(ctx, ret, info, options);
    }

    public void onPlansReceived(Context context, BillPlanList ret,
                                 String resultStr, ResponseInfo info) {
        // extraBills is replaced even when the new content is null or empty, and in that case
        // nothing else changes.
        host.extraBills = ret.content;
        if (host.extraBills != null && host.extraBills.size() > 0) {
            // isBinding 1 goes to entrustBills and any other value, such as 0 or 2, goes to
            // disentrustBills. Both lists are only appended to here and are never cleared.
            for (BillPlan plan : host.extraBills) {
                if (plan.isBinding == 1) {
                    host.entrustBills.add(plan);
                } else {
                    host.disentrustBills.add(plan);
                }
            }

            // Each adapter receives the list instance itself. entrustAdapter is reached through
            // the class, so it is a static field.
            host.disentrustAdapter.replaceItems(host.entrustBills);
            EntrustInfoFragment.entrustAdapter.replaceItems(host.disentrustBills);

        }
    }

    @Override
    public void onResponse(Context ctx, BillPlanList data, String info, ResponseInfo options) {
        BillPlanList ret = data;
        onQueryFailed(ctx, ret, info, options);
    }

    public void onQueryFailed(Context context, BillPlanList ret,
                              String resultStr, ResponseInfo info) {
    }

    @Override
    public void onError(Context ctx, ResponseInfo info) {
        host.hideProgress(host.rootView);
    }

}
