/*
 * Draws the banner's page indicator as a row of round dots in which the current page is a wider
 * pill, and collapses to nothing when there is one page or none. The count comes from
 * setIndicatorCount or from each page change. onMeasure sizes the row to fit the dots exactly, and
 * onDraw lays them out left to right, using the library config's current position to pick the
 * pill.
 */
package com.garlario.flash.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.garlario.flash.utils.ImageUtils;
import com.youth.banner.indicator.BaseIndicator;

/**
 * 首页轮播指示器：indicatorCount 个圆点，当前页为加长的胶囊
 */
public class HomeBannerIndicator extends BaseIndicator {
    private int indicatorCount;
    private final int dotSize = ImageUtils.dpToPx(6);
    private final int selectedWidth = ImageUtils.dpToPx(14);
    private final int space = ImageUtils.dpToPx(5);
    private final RectF rect = new RectF();

    public HomeBannerIndicator(Context context) {
        super(context);
    }

    public void setIndicatorCount(int indicatorCount) {
        this.indicatorCount = indicatorCount;
        config.setIndicatorSize(indicatorCount);
    }

    @Override
    public void onPageChanged(int count, int currentPosition) {
        super.onPageChanged(count, currentPosition);
        // The count reported with each page change replaces the one given to setIndicatorCount, so
        // the dots follow the pager's actual page count.
        indicatorCount = count;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (indicatorCount <= 1) {
            setMeasuredDimension(0, 0);
            return;
        }
        // One pill plus the other dots, each dot followed by a gap. For example, 4 pages at 6, 14
        // and 5 dp give 3 × (6 + 5) + 14 = 47 dp wide and 6 dp tall.
        setMeasuredDimension((indicatorCount - 1) * (dotSize + space) + selectedWidth, dotSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (indicatorCount <= 1) {
            return;
        }
        int current = config.getCurrentPosition();
        float left = 0;
        for (int i = 0; i < indicatorCount; i++) {
            int width = i == current ? selectedWidth : dotSize;
            // The current page is opaque white, and the other dots are the same white at about
            // half alpha.
            mPaint.setColor(i == current ? 0xFFFFFFFF : 0x80FFFFFF);
            rect.set(left, 0, left + width, dotSize);
            // A corner radius of half the height makes the dots fully round and gives the pill
            // semicircular ends.
            canvas.drawRoundRect(rect, dotSize / 2f, dotSize / 2f, mPaint);
            left += width + space;
        }
    }
}
