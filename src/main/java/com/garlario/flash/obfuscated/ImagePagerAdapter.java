/*
 * Pager adapter and page-change listener for an ImageViewerPopupView. The page count is the size
 * of the popup's w list. Selecting a page stores its index in the popup's x field and then calls
 * the popup's p method. Page objects are matched to views by identity, and destroyItem removes the
 * page view from the container.
 */
package com.garlario.flash.obfuscated;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lxj.xpopup.core.ImageViewerPopupView;

public final class ImagePagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

    public final ImageViewerPopupView popupView;

    public ImagePagerAdapter(ImageViewerPopupView imageViewerPopupView) {
        this.popupView = imageViewerPopupView;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public final int getCount() {
        return popupView.w.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        FrameLayout frameLayout = new FrameLayout(container.getContext());
        // Each page is a full-size FrameLayout holding an indeterminate spinner 40 dp square,
        // centered and hidden.
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        ProgressBar progressBar = new ProgressBar(container.getContext());
        progressBar.setIndeterminate(true);
        int size = DeviceIdHolder.dpToPx(popupView.p.getContext(), 40.0f);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size, size);
        layoutParams.gravity = Gravity.CENTER;
        progressBar.setLayoutParams(layoutParams);
        progressBar.setVisibility(View.GONE);
        popupView.w.get(position);
        throw null;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // destroyItem casts the page object to View, so a page's object and its view are the same
        // instance, and identity is enough to match them.
        return object == view;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // The index is stored before p is called, so p sees the newly selected position.
        popupView.x = position;
        popupView.p();
    }
}
