package com.garlario.flash.model.common;

/**
 * One entry of common/getStrategy: a tips video and its description.
 */
public class StrategyBean {
    private String url;
    private String description;

    public String getUrl() {
        return url;
    }

    public String getDescription() {
        return description;
    }
}
