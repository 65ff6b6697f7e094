/*
 * An EditText that keeps vertical drags for itself when its text overflows. On touch-down it asks
 * its parent to stop intercepting, and on release or cancel it allows interception again.
 */
package com.garlario.flash.view.editor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatEditText;

public class ScrollableEditText extends AppCompatEditText {
    public ScrollableEditText(Context context) {
        super(context);
    }

    public ScrollableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event){
        // 允许EditText处理自己的滚动，阻止父容器拦截滚动事件
        if (event.getAction() == MotionEvent.ACTION_DOWN){
            // 如果文本超过了EditText的高度，允许EditText滚动
            if (canScrollVertically(1) || canScrollVertically(-1)){
                // Checked only on ACTION_DOWN. If the text can scroll in either direction, the
                // parent is told not to steal the following moves, and ViewGroup passes that
                // request up to each ancestor.
                ViewParent parent = getParent();
                if (parent != null){
                    parent.requestDisallowInterceptTouchEvent(true);
                }
            }
        }else if (event.getAction() == MotionEvent.ACTION_UP ||
                   event.getAction() == MotionEvent.ACTION_CANCEL){
            // Released on every UP or CANCEL, whether or not the text could scroll, so the parent
            // regains interception for the next gesture.
            ViewParent parent = getParent();
            if (parent != null){
                parent.requestDisallowInterceptTouchEvent(false);
            }
        }
        return super.onTouchEvent(event);
    }
}
