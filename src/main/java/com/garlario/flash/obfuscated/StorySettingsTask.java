/*
 * Runs one of three steps for StorySettingsActivity, picked by mode: loading the story list,
 * building a music picker dialog, or clearing the loading flag. After building the dialog, mode 1
 * posts a mode-2 task to the activity's main handler, so loading is cleared on that handler's
 * thread. If building fails, loading and the dialog are cleared at once.
 */
package com.garlario.flash.obfuscated;

import com.garlario.flash.ui.activity.StorySettingsActivity;

public final class StorySettingsTask implements Runnable {
    /** 操作模式：0=加载故事列表 1=创建音乐选择弹窗 其他=重置加载状态 */
    public final int mode;
    /** 关联的StorySettingsActivity实例 */
    public final StorySettingsActivity activity;

    /**
     * 构造函数
     *
     * @param activity StorySettingsActivity实例
     * @param mode     操作模式：0=加载故事列表 1=创建音乐选择弹窗 其他=重置加载状态
     */
    public StorySettingsTask(StorySettingsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        StorySettingsActivity activity = this.activity;
        switch (mode) {
            // 加载故事列表
            case 0:
                StorySettingsActivity.loadStories(activity);
                break;

            // 创建音乐选择弹窗
            case 1:
                try {
                    activity.storyData = new MusicPickerDialog();
                    // The picker reports a selection back to the same activity through a
                    // MusicLoadCallback created with mode 1.
                    activity.storyData.selectionListener = new MusicLoadCallback(activity, 1);
                    activity.mainHandler.post(new StorySettingsTask(activity, 2));
                } catch (Exception exception) {
                    activity.loading = false;
                    activity.storyData = null;
                }
                break;

            // 重置加载状态
            default:
                activity.loading = false;
                break;
        }
    }
}
