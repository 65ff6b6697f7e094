/*
 * Stand-in for XPopup's ImageViewerPopupView (see BasePopupView): a black full-screen pager over the
 * images in w (URLs, Uris or resource ids, loaded with Glide into PinchImageViews), opened at
 * position x, with a "position/count" label that p() keeps up to date.
 */
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.boycy815.pinchimageview.PinchImageView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ImageViewerPopupView extends BasePopupView {
    public ViewPager p;
    public List<Object> w = new ArrayList<>();
    /** Position of the image shown. */
    public int x;
    private final TextView label;

    public ImageViewerPopupView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        p = new ViewPager(context);
        p.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return w.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PinchImageView image = new PinchImageView(container.getContext());
                Glide.with(image).load(w.get(position)).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        p.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                x = position;
                p();
            }
        });
        addView(p, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public int getRealPosition() {
        return x;
    }

    /** Shows which image is on screen. */
    public void p() {
        label.setText(w.size() > 1 ? (x + 1) + "/" + w.size() : "");
    }

    @Override
    public void show() {
        p.getAdapter().notifyDataSetChanged();
        p.setCurrentItem(x, false);
        p();
        super.show();
    }
}
