/*
 * Describes a page whose view is built from the application object, along with the scale, alpha,
 * width, height and span count it reports.
 */
package com.garlario.flash.obfuscated;

import android.view.View;

import com.garlario.flash.FlashDreamApplication;

public interface PageViewProvider {
    /**
     * 创建页面视图。
     */
    View createView(FlashDreamApplication application);
    
    float getScale();
    
    float getAlpha();
    
    int getWidth();
    
    int getHeight();
    
    int getSpanCount();
}
