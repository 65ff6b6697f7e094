package com.garlario.flash.model.common;

/**
 * One entry of common/getTypePoints: the points a kind of creation costs, e.g. {"name":"创作","points":"5"}.
 */
public class TypePointBean {
    private String name;
    private String points;

    public String getName() {
        return name;
    }

    public String getPoints() {
        return points;
    }
}
