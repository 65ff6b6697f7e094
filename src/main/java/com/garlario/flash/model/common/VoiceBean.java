/*
 * Describes one voice option by actor name, a reference text and the URL of its audio file, held
 * as three independent mutable strings with no validation.
 */
package com.garlario.flash.model.common;

/**
 * 声优数据模型
 */
public class VoiceBean {

    /**
     * 声优角色名称
     */
    private String voiceActor;

    /**
     * 参考文本
     */
    private String voiceReferenceText;

    /**
     * 声优音频文件URL
     */
    private String voiceUrl;

    // ==================== Getter方法 ====================

    public String getVoiceActor() {
        return voiceActor;
    }

    public String getVoiceReferenceText() {
        return voiceReferenceText;
    }

    /**
     * Returns the audio URL exactly as stored; nothing checks that it matches the reference text
     * or the actor.
     */
    public String getVoiceUrl() {
        return voiceUrl;
    }

    // ==================== Setter方法 ====================

    public void setVoiceActor(String voiceActor) {
        this.voiceActor = voiceActor;
    }

    public void setVoiceReferenceText(String voiceReferenceText) {
        this.voiceReferenceText = voiceReferenceText;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }
}
