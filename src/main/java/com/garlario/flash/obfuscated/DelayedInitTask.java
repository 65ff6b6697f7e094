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
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // Like the app's other loading screens: neither back nor a tap outside closes it.
        LoadingConfig loadingConfig = new LoadingConfig(3);
        loadingConfig.cancelOnTouchOutside = loadingConfig.cancelable = Boolean.FALSE;
        activity.loadingDialog = new LoadingDialog(activity);
        activity.loadingDialog.config = loadingConfig;
        EditorContainer editor = activity.findViewById(R.id.create_view);
        activity.editorContainer = editor;
        editor.setOnGenerateListener(activity);
        editor.setHostComponent(activity, activity.photoPickerUtils);
        editor.configureDisplay(activity.showImageUploader, activity.showSmartOptimize, activity.showGenerateNow, activity.showSuggestion,
                false, activity.showStyleSelector, activity.showMusicSelector, activity.showAspectRatioSelector);
        editor.onViewResume();
        activity.findViewById(R.id.next_step_button).setOnClickListener(new DispatchingClickListener(activity, 5));
    }
}
