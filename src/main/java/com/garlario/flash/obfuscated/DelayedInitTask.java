package com.garlario.flash.obfuscated;

import com.garlario.flash.R;
import com.garlario.flash.ui.activity.Image2VideoActivity;
import com.garlario.flash.ui.dialog.LoadingDialog;
import com.garlario.flash.view.editor.EditorContainer;

/**
 * Finishes Image2VideoActivity's setup once its first frame is up: the loading dialog, the editor
 * (generate listener, host with the activity's photo picker, the controls the intent asked for)
 * and the generate button (DispatchingClickListener kind 5).
 */
public final class DelayedInitTask implements Runnable {
    public final Image2VideoActivity activity;
    public final int kind;

    public DelayedInitTask(Image2VideoActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        Image2VideoActivity a = activity;
        if (a.isFinishing() || a.isDestroyed()) {
            return;
        }
        // Like the app's other loading screens: neither back nor a tap outside closes it.
        LoadingConfig loadingConfig = new LoadingConfig(3);
        loadingConfig.cancelOnTouchOutside = loadingConfig.cancelable = Boolean.FALSE;
        a.loadingDialog = new LoadingDialog(a);
        a.loadingDialog.config = loadingConfig;
        EditorContainer editor = a.findViewById(R.id.create_view);
        a.editorContainer = editor;
        editor.setOnGenerateListener(a);
        editor.setHostComponent(a, a.photoPickerUtils);
        editor.configureDisplay(a.showImageUploader, a.showSmartOptimize, a.showGenerateNow, a.showSuggestion,
                false, a.showStyleSelector, a.showMusicSelector, a.showAspectRatioSelector);
        editor.onViewResume();
        a.findViewById(R.id.next_step_button).setOnClickListener(new DispatchingClickListener(a, 5));
    }
}
