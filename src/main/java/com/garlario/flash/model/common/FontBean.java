/*
 * Pairs a font's Chinese display name with its English name as two plain mutable strings; nothing
 * checks that either is set, so both getters can return null.
 */
package com.garlario.flash.model.common;

/**
 * 字体数据模型
 */
public class FontBean {

    /**
     * 字体中文名称
     */
    private String fontCNName;

    /**
     * 字体英文名称
     */
    private String fontENName;

    // ==================== Getter方法 ====================

    public String getFontCNName() {
        return fontCNName;
    }

    public String getFontENName() {
        return fontENName;
    }

    // ==================== Setter方法 ====================

    public void setFontCNName(String fontCNName) {
        this.fontCNName = fontCNName;
    }

    public void setFontENName(String fontENName) {
        this.fontENName = fontENName;
    }
}
