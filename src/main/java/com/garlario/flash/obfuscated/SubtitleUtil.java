package com.garlario.flash.obfuscated;

import com.google.android.exoplayer2.text.TextOutput;

import java.util.List;

/**
 * 字幕工具类
 */
public abstract class SubtitleUtil {
    /**
     * 空实现，不处理字幕
     * @param output 输出
     * @param cues 字幕Cue
     */
    public static void emitCues(TextOutput output, List cues) {
    }
}
