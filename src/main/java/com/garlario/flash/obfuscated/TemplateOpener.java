/*
 * Opens the template explorer for a tapped inspiration item and passes the item's id plus the
 * aspect ratio of the image shown in the tapped row. It finds the row through the fragment's
 * recyclerView and measures the image drawable. When the row's image view exists, the activity
 * starts with a shared-element transition named shared_image_transition; otherwise it starts
 * plainly. Any exception along the way shows a fixed message instead.
 */
package com.garlario.flash.obfuscated;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.core.app.ActivityOptionsCompat;

import com.garlario.flash.R;
import com.garlario.flash.model.inspiration.InspirationItem;
import com.garlario.flash.ui.activity.TemplateExplorerActivity;
import com.garlario.flash.view.MediaContentView;

public final class TemplateOpener {
    public final InspirationFragmentFactory fragment;

    public TemplateOpener(InspirationFragmentFactory fragment) {
        this.fragment = fragment;
    }

    public final void openTemplateExplorer(InspirationItem inspirationItem, int position) {
        // Stays 1.0, a square, when the image view or drawable is missing or the drawable's height
        // is not positive.
        float imageAspectRatio = 1.0f;
        InspirationFragmentFactory fragment = this.fragment;
        try {
            // findViewHolderForAdapterPosition returns null for a row that is not laid out, such
            // as one scrolled off screen. The resulting exception lands in the catch below, and no
            // activity starts.
            MediaContentView mediaContentView = fragment.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.mediaContent);
            if (mediaContentView != null) {
                ImageView contentImageView = mediaContentView.getImageView();
                if (contentImageView != null && contentImageView.getDrawable() != null) {
                    Drawable drawable = contentImageView.getDrawable();
                    int intrinsicWidth = drawable.getIntrinsicWidth();
                    int intrinsicHeight = drawable.getIntrinsicHeight();
                    // Requiring a positive height avoids dividing by zero. A drawable with no
                    // intrinsic size reports -1 and also keeps the default. For example, a 1080 by
                    // 1920 drawable gives 0.5625.
                    if (intrinsicHeight > 0) {
                        imageAspectRatio = (float) intrinsicWidth / (float) intrinsicHeight;
                    }
                }
            }
            Intent intent = new Intent(fragment.getActivity(), TemplateExplorerActivity.class);
            intent.putExtra("template_id", inspirationItem.getId());
            intent.putExtra("image_aspect_ratio", imageAspectRatio);
            if (mediaContentView != null) {
                View contentImageView2 = mediaContentView.getImageView();
                if (contentImageView2 != null) {
                    // The view and makeSceneTransitionAnimation get the same name, so the target
                    // activity can match its shared view by that name.
                    contentImageView2.setTransitionName("shared_image_transition");
                    Bundle bundle = ActivityOptionsCompat.makeSceneTransitionAnimation(fragment.getActivity(), contentImageView2, "shared_image_transition").toBundle();
                    fragment.startActivity(intent, bundle);
                    return;
                }
            }
            // Reached when the row has no media view or image view; the intent still carries the
            // id and the ratio.
            fragment.startActivity(intent);
        } catch (Exception e) {
            // Any Exception, such as a missing row or a detached fragment, ends here and shows the
            // message "无法打开模板页面" (unable to open the template page).
            fragment.showMessage("无法打开模板页面");
        }
    }
}
