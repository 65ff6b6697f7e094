/*
 * Builds the share sheet in code and docks it at the bottom of the screen, full width. Its opener
 * sets title, description, imageUrl, shareUrl and possibly bitmap before the dialog is shown. If a
 * bitmap is already set, onViewCreated shows it at once. Otherwise a background task fetches
 * imageUrl, and ShareImageLoadedTask later stores the picture in bitmap and calls showPreview on
 * the main thread. Each button gets a ShareDialogClickListener with its action number: 3 save, 4
 * copy link, 5 complaint, 0 cancel.
 */
package com.garlario.flash.obfuscated;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.garlario.flash.utils.ImageUtils;

/**
 * The share sheet of a screen (its opener fills title, description, imageUrl and shareUrl): the
 * picture, and "保存图片" (3), "复制链接" (4), "投诉" (complaint) and "取消" (0), each a
 * ShareDialogClickListener. The picture is fetched in the background (MultiTypeTask 22) so that
 * saving needs no second download.
 */
public class ShareDialog extends DialogFragment {
    /**
     * Shared with ShareImageLoadedTask, which sets it after a fetch. The dialog keeps it, so a
     * save can reuse it without downloading the picture again.
     */
    public Bitmap bitmap;
    public String title;
    public String description;
    public String imageUrl;
    public String shareUrl;
    /**
     * Null until onCreateView runs, and so is progress. showPreview and setLoading therefore check
     * for null and do nothing before the views exist.
     */
    private ImageView preview;
    private ProgressBar progress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int padding = ImageUtils.dpToPx(16);
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundColor(Color.parseColor("#2A2438"));

        preview = new ImageView(requireContext());
        preview.setAdjustViewBounds(true);
        preview.setMaxHeight(ImageUtils.dpToPx(240));
        root.addView(preview, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        progress = new ProgressBar(requireContext());
        progress.setVisibility(View.GONE);
        root.addView(progress);

        LinearLayout actions = new LinearLayout(requireContext());
        actions.setPadding(0, padding, 0, padding);
        // The numbers are the action codes ShareDialogClickListener switches on; the complaint
        // button uses 5, and cancel, added below, uses 0.
        addAction(actions, "保存图片", 3);
        addAction(actions, "复制链接", 4);
        addAction(actions, "投诉", 5);
        root.addView(actions);
        TextView cancel = new TextView(requireContext());
        cancel.setText("取消");
        cancel.setTextColor(Color.WHITE);
        cancel.setGravity(Gravity.CENTER);
        cancel.setOnClickListener(new ShareDialogClickListener(this, 0));
        root.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ImageUtils.dpToPx(44)));
        return root;
    }

    private void addAction(LinearLayout row, String label, int action) {
        TextView button = new TextView(requireContext());
        button.setText(label);
        button.setTextColor(Color.WHITE);
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(new ShareDialogClickListener(this, action));
        // Zero width with weight 1 gives each action an equal share of the row: three actions each
        // take a third.
        row.addView(button, new LinearLayout.LayoutParams(0, ImageUtils.dpToPx(44), 1f));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A bitmap set by the opener is shown without a fetch. A null or empty imageUrl starts no
        // fetch and leaves the preview empty.
        if (bitmap != null) {
            showPreview();
        } else if (imageUrl != null && !imageUrl.isEmpty()) {
            // The fetch runs on a plain thread, so a dialog reopened quickly can start a second
            // fetch. ShareImageLoadedTask drops a result whose URL no longer matches imageUrl.
            new Thread(new MultiTypeTask(22, this, imageUrl)).start();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Runs in onStart because the window must exist by then. The transparent window
            // background leaves the root's own dark colour as the only background.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * Called from the opener's path in onViewCreated and from ShareImageLoadedTask.
     */
    public void showPreview() {
        if (preview != null) {
            preview.setImageBitmap(bitmap);
        }
    }

    public void setLoading(boolean loading) {
        if (progress != null) {
            progress.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }
}
