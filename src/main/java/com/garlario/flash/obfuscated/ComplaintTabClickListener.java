/*
 * Handles every click on the complaint screen through one listener type, with the action fixed at
 * construction. Actions cover type tabs, the photo picker, clearing the attached image, and
 * submitting. Submitting reads the activity's inputs and image URL and validates them. It then
 * posts them as JSON through UserDataApi.complaintTemplate and closes the activity without waiting
 * for the reply.
 */
package com.garlario.flash.obfuscated;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.garlario.flash.FlashDreamApplication;
import com.garlario.flash.network.api.UserDataApi;
import com.garlario.flash.network.base.NetworkManager;
import com.garlario.flash.network.base.RequestBodyFactory;
import com.garlario.flash.ui.activity.ComplaintActivity;
import com.garlario.flash.utils.JsonParseUtil;

import java.util.HashMap;

/**
 * 将投诉操作相关的Click封装在此
 */
public final class ComplaintTabClickListener implements View.OnClickListener {

    public final ComplaintActivity activity;
    public final int action;

    public ComplaintTabClickListener(ComplaintActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            // Actions 0 to 3 pass their own number straight to selectTab, so the tab index and
            // the action value must stay aligned.
            case 0 -> activity.selectTab(0);
            case 1 -> activity.selectTab(1);
            case 2 -> activity.selectTab(2);
            case 3 -> activity.selectTab(3);
            case 4 -> activity.photoPicker.openPhotoPicker();
            case 5 -> {
                // Actions 5 and 6 are identical. Resetting uploadedImageUrl to an empty string is
                // what later keeps the url key out of the submitted map.
                activity.selectedImageUri = null;
                activity.uploadedImageUrl = "";
                // uploadedImageContainer may be null, hence the check; uploadImageContainer is used
                // without one.
                View preview = activity.uploadedImageContainer;
                if (preview != null) {
                    preview.setVisibility(View.GONE);
                }
                activity.uploadImageContainer.setVisibility(View.VISIBLE);
            }
            case 6 -> {
                activity.selectedImageUri = null;
                activity.uploadedImageUrl = "";
                View preview = activity.uploadedImageContainer;
                if (preview != null) {
                    preview.setVisibility(View.GONE);
                }
                activity.uploadImageContainer.setVisibility(View.VISIBLE);
            }
            // Any action outside 0 to 6 submits, so an unexpected value posts the complaint.
            default -> {
                String details = activity.complaintInput.getText().toString().trim();
                String phone = activity.contactInput.getText().toString().trim();
                // Details are trimmed before the check, so input of only spaces counts as empty
                // and is rejected.
                if (details.isEmpty()) {
                    Toast.makeText(activity, "请输入投诉内容", Toast.LENGTH_SHORT).show();
                } else if (!phone.isEmpty() && !ComplaintActivity.PHONE_PATTERN.matcher(phone).matches()) {
                    Toast.makeText(activity, "请输入正确的手机号格式", Toast.LENGTH_SHORT).show();
                } else {
                    // The map becomes the request body with at most five keys: type, details,
                    // phone, an optional url and creatorTemplateId. With no image it holds four,
                    // for example type 2, the details text, an empty phone and the template id.
                    HashMap<String, Object> map = new HashMap<>(5);
                    map.put("type", activity.complaintType);
                    map.put("details", details);
                    map.put("phone", phone);
                    if (!TextUtils.isEmpty(activity.uploadedImageUrl)) {
                        map.put("url", activity.uploadedImageUrl);
                    }
                    map.put("creatorTemplateId", FlashDreamApplication.instance.pendingNavigation);
                    // The request is enqueued asynchronously with SilentCallback(9), and finish()
                    // runs immediately after, so the screen closes before any result arrives.
                    NetworkManager.getIns().createService(UserDataApi.class)
                            .complaintTemplate(new RequestBodyFactory()
                            .createRequestBody(JsonParseUtil.toJSONString(map))).enqueue(new SilentCallback(9));
                    activity.finish();
                }
            }
        }
    }

}
