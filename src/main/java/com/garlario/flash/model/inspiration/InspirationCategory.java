/*
 * Describes one category tab with a fixed name and id, plus an optional label. Which constructor
 * is used decides whether that label comes from a string resource or a plain string.
 * hasDisplayText and getDisplayText apply the same test, so a caller can check first and then
 * read.
 */
package com.garlario.flash.model.inspiration;

import com.garlario.flash.FlashDreamApplication;

/**
 * 灵感分类（一个页签）：名称、分类ID，以及可选的显示文字（字符串资源或 display 字段）
 */
public class InspirationCategory {
    private final String name;
    private final String categoryId;
    /**
     * 0 marks "no resource", because Android never assigns id 0 to a resource.
     */
    private int stringResId;
    private String display;

    public InspirationCategory(String name, String categoryId) {
        this.name = name;
        this.categoryId = categoryId;
    }

    /**
     * Passing 0 here gives the same object as the two-argument constructor.
     */
    public InspirationCategory(String name, String categoryId, int stringResId) {
        this(name, categoryId);
        this.stringResId = stringResId;
    }

    public InspirationCategory(String name, String categoryId, String display) {
        this(name, categoryId);
        this.display = display;
    }

    public String getName() {
        return name;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public boolean hasDisplayText() {
        // True when a resource id is set or display holds at least one character. A null display
        // with id 0 gives false.
        return stringResId != 0 || (display != null && !display.isEmpty());
    }

    /**
     * The string resource wins over the display text; null when there is neither.
     */
    public CharSequence getDisplayText() {
        if (stringResId != 0) {
            // The text is looked up through the application instance at call time, so
            // FlashDreamApplication.instance must already be set.
            return FlashDreamApplication.instance.getText(stringResId);
        }
        return display;
    }
}
