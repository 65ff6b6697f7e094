/*
 * Builds a bottom sheet in code from its argument bundle: a 180dp image loaded with Glide, two
 * labelled inputs and a regenerate button. The caller assigns item and listener straight to the
 * fields, and they are not saved, so a recreated instance closes itself. A tap sends the edited
 * text, plus the style and picture-size arguments, as a JSON body to AIDataApi.flush. A
 * successful, non-empty reply is written into item, then the listener is told and the sheet
 * closes.
 */
package com.garlario.flash.obfuscated;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.garlario.flash.R;
import com.garlario.flash.network.api.AIDataApi;
import com.garlario.flash.network.base.NetworkManager;
import com.garlario.flash.network.base.RequestBodyFactory;
import com.garlario.flash.utils.JsonParseUtil;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Edits one shot of a storyboard: its picture, subtitle and description (from the arguments).
 * "重新生成" sends the edited text to user/flush, which draws the shot again; the returned shot
 * replaces the item's text and picture and the listener redraws its card.
 */
public class StoryboardEditFragment extends BottomSheetDialogFragment {
    /**
     * May be null; a successful regenerate then still tells the listener and closes the sheet.
     */
    public StoryboardItem item;
    public IndexedPaymentChangeListener listener;
    private EditText subtitleInput;
    private EditText descriptionInput;
    private TextView regenerateButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated after a rotation or a process restart, it has no item or listener left.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requireArguments throws if the sheet is shown without a bundle; every value shown or
        // sent comes from it.
        Bundle args = requireArguments();
        // Sizes are dp values scaled by density, e.g. 16dp padding at density 3.0 becomes 48px.
        float density = getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#FF1B1B27"));
        root.setPadding(pad, pad, pad, pad);

        ImageView image = new ImageView(requireContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(this).load(args.getString("image_url")).placeholder(R.drawable.placeholder_image).into(image);
        root.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (180 * density)));
        subtitleInput = addInput(root, "字幕信息：", args.getString("subtitle"));
        descriptionInput = addInput(root, "镜头描述：", args.getString("description"));

        regenerateButton = new TextView(requireContext());
        regenerateButton.setText("重新生成");
        regenerateButton.setGravity(Gravity.CENTER);
        regenerateButton.setTextColor(Color.WHITE);
        regenerateButton.setBackgroundResource(R.drawable.bg_login_button_active);
        // Captures the same bundle, so regenerate sends the record, style and size ids the sheet
        // was opened with.
        regenerateButton.setOnClickListener(v -> regenerate(args));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (44 * density));
        lp.topMargin = pad;
        root.addView(regenerateButton, lp);
        return root;
    }

    /**
     * Adds the label, then the input below it, to root, and returns the input so regenerate can
     * read its text later.
     */
    private EditText addInput(LinearLayout root, String label, String value) {
        TextView title = new TextView(requireContext());
        title.setText(label);
        title.setTextColor(getResources().getColor(R.color.text_color_f3));
        title.setPadding(0, (int) (12 * getResources().getDisplayMetrics().density), 0, 0);
        root.addView(title);
        EditText input = new EditText(requireContext());
        input.setText(value);
        input.setTextColor(Color.WHITE);
        input.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        root.addView(input);
        return input;
    }

    private void regenerate(Bundle args) {
        Map<String, Object> params = new HashMap<>();
        params.put("creatorRecordId", args.getString("creatorRecordId"));
        // Both texts are trimmed, so an input of only spaces is sent as an empty string.
        params.put("subtitle", subtitleInput.getText().toString().trim());
        params.put("description", descriptionInput.getText().toString().trim());
        params.put("styleId", args.getString("styleId"));
        params.put("styleName", args.getString("styleName"));
        // getInt yields 0 when this argument is missing.
        params.put("pictureSizeId", args.getInt("pictureSizeId"));
        params.put("pictureSize", args.getString("pictureSize"));
        // Disabling blocks a second request while this one is pending; both callbacks enable the
        // button again.
        regenerateButton.setEnabled(false);
        NetworkManager.getIns().createService(AIDataApi.class)
                .flush(new RequestBodyFactory().createRequestBody(JsonParseUtil.toJSONString(params)))
                .enqueue(new Callback<Object>() {
                    @Override
                    public void onResponse(Call<Object> call, Response<Object> response) {
                        regenerateButton.setEnabled(true);
                        Object shot = response.body();
                        // A failed status, an empty body or a sheet no longer attached stops here,
                        // leaving item unchanged and the sheet as it is.
                        if (!response.isSuccessful() || shot == null || !isAdded()) {
                            return;
                        }
                        if (item != null) {
                            item.subtitle = JsonParseUtil.getStringParamByKey(shot, "subtitle");
                            item.description = JsonParseUtil.getStringParamByKey(shot, "description");
                            String imageUrl = JsonParseUtil.getStringParamByKey(shot, "imageUrl");
                            // An empty imageUrl in the reply keeps the old picture, while subtitle
                            // and description always take whatever the reply yields.
                            if (!TextUtils.isEmpty(imageUrl)) {
                                item.imageUrl = imageUrl;
                            }
                        }
                        if (listener != null) {
                            listener.onItemChanged();
                        }
                        dismiss();
                    }

                    @Override
                    public void onFailure(Call<Object> call, Throwable t) {
                        // A network failure only enables the button again; the sheet stays open
                        // with the edited text for another try.
                        regenerateButton.setEnabled(true);
                    }
                });
    }
}
