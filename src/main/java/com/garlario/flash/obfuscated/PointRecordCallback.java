/*
 * Handles the reply to a point-record page request for CreationValueActivity. On success it clears
 * the activity's records unless appending, adds the page's records, and then either shows the list
 * and hands the records to its adapter or shows the empty view. On failure or an unsuccessful
 * response it lowers the page number by one, but never below 1.
 */
package com.garlario.flash.obfuscated;

import android.view.View;

import com.garlario.flash.model.user.PointCostRecordBean;
import com.garlario.flash.ui.activity.CreationValueActivity;
import com.garlario.flash.utils.JsonParseUtil;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PointRecordCallback implements Callback {
    public boolean append;
    /**
     * Held as Object and cast to CreationValueActivity in each callback, so it must be set to that
     * type before a reply arrives.
     */
    public Object activity; // CreationValueActivity
    public String value;

    @Override
    public void onFailure(Call call, Throwable e) {
        CreationValueActivity activity = (CreationValueActivity) this.activity;
        if (activity.pageNum > 1) {
            activity.pageNum--;
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        CreationValueActivity activity = (CreationValueActivity) this.activity;
        if (!this.append) {
            activity.records.clear();
        }

        if (!response.isSuccessful()) {
            if (activity.pageNum > 1) {
                activity.pageNum--;
            }
            return;
        }

        PointCostRecordBean respBody = (PointCostRecordBean) response.body();
        activity.records.addAll(respBody.getRecords());
        JsonParseUtil.toJSONString(activity.records);

        ArrayList records = activity.records;
        // Emptiness is judged on the merged list, so an empty later page still shows the list when
        // earlier pages had records.
        if (records.isEmpty()) {
            if (activity.recordsList != null) {
                activity.recordsList.setVisibility(View.GONE);
            }
            if (activity.emptyView != null) {
                activity.emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            if (activity.recordsList != null) {
                activity.recordsList.setVisibility(View.VISIBLE);
            }
            if (activity.emptyView != null) {
                activity.emptyView.setVisibility(View.GONE);
            }
            if (activity.recordsAdapter != null) {
                // The adapter gets the activity's own list rather than a copy, so both refer to
                // the same records.
                activity.recordsAdapter.records = records;
                activity.recordsAdapter.notifyDataSetChanged();
            }
        }
    }
}
