/*
 * Holds one listener for image-to-video generate events in a lazily created, synchronized
 * singleton. dispatchGenerateEvent forwards the given params to that listener when one is set, and
 * setting a listener replaces the previous one.
 */
package com.garlario.flash.callback;

import com.garlario.flash.model.video.Image2VideoParams;
import com.garlario.flash.obfuscated.Image2VideoListener;

/**
 * 图生视频回调管理器，管理图生视频生成请求的监听器
 */
public class Image2VideoCallbackManager {
    private static final String TAG = "I2VCallbackManager";
    private static Image2VideoCallbackManager instance;
    private Image2VideoListener listener;

    private Image2VideoCallbackManager() {
        // 私有构造函数，防止外部实例化
    }

    /**
     * 获取单例实例
     */
    public static synchronized Image2VideoCallbackManager getInstance() {
        if (instance == null) {
            instance = new Image2VideoCallbackManager();
        }
        return instance;
    }
    
    /**
     * 清除生成监听器
     */
    public void clearOnGenerateListener() {
        this.listener = null;
    }
    
    /**
     * 派发生成事件
     * 
     * @param params 图生视频生成参数
     */
    public void dispatchGenerateEvent(Image2VideoParams params) {
        // The description's value is not used, but this call throws NullPointerException when
        // params is null, before the listener is checked.
        params.getDescription();
        
        if (listener != null) {
            listener.onGenerate(params);
        }
    }
    
    /**
     * 获取生成监听器
     */
    public Image2VideoListener getOnGenerateListener() {
        return listener;
    }
    
    /**
     * 设置生成监听器
     */
    public void setOnGenerateListener(Image2VideoListener listener) {
        this.listener = listener;
    }
}
