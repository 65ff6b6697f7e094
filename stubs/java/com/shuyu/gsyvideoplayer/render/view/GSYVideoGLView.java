/*
 * Stand-in for GSYVideoPlayer's GSYVideoGLView (the video player library, not served by any
 * registry). Instead of a GL renderer it is a SurfaceView the player shows the video in: its
 * Surface is handed to the surface listener f when it is created (and null when it goes), and it
 * sizes itself to the video under GSYVideoType's show type, to be centred in the player.
 */
package com.shuyu.gsyvideoplayer.render.view;

import android.content.Context;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

public class GSYVideoGLView extends SurfaceView implements SurfaceHolder.Callback {
    public interface SurfaceListener {
        /** surface is null once the view's surface is gone. */
        void onSurfaceAvailable(Surface surface);
    }

    public SurfaceListener f;
    private int videoWidth;
    private int videoHeight;

    public GSYVideoGLView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        requestLayout();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (f != null) {
            f.onSurfaceAvailable(holder.getSurface());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (f != null) {
            f.onSurfaceAvailable(null);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int type = GSYVideoType.getShowType();
        if (videoWidth > 0 && videoHeight > 0 && type >= 0 && width > 0 && height > 0) {
            float fit = Math.min((float) width / videoWidth, (float) height / videoHeight);
            float fill = Math.max((float) width / videoWidth, (float) height / videoHeight);
            float scale = type == 0 ? fit : fill;
            width = Math.round(videoWidth * scale);
            height = Math.round(videoHeight * scale);
        }
        setMeasuredDimension(width, height);
    }
}
