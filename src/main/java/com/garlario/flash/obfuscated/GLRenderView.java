/*
 * Contract for an OpenGL-backed view. Callers set the renderer, filter, matrix, render mode and
 * source, then capture single frames or record to a file.
 */
package com.garlario.flash.obfuscated;

import android.graphics.Bitmap;
import android.view.View;

import java.io.File;

public interface GLRenderView {
    Bitmap captureFrame();

    void startRecording(File file, boolean enabled, RecordingCallback callback);

    void setSource(BitmapCallback callback, boolean isFromPreview);

    void stopRecording();

    View getRenderView();

    void setGLEffectFilter(MarkerInterface2 filter);

    void setGLMVPMatrix(float[] matrix);

    void setGLRenderer(GLRenderer renderer);

    void setRenderMode(int mode);
}
