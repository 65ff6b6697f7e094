/*
 * Groups one series section: its title, its type id and its cards. Every value is settable, so a
 * section can be assembled piece by piece before display.
 */
package com.garlario.flash.model.series;

import java.util.ArrayList;

/**
 * 一个系列：标题、类型（系列ID，即 sealedId）和它的卡片
 */
public class SeriesCardListResponse {
    private String sectionTitle;
    private String type;
    /**
     * Null until setData is called. getData returns this list itself, so changes made through it
     * alter the section.
     */
    private ArrayList<SeriesCardItem> data;

    public String getSectionTitle() {
        return sectionTitle;
    }

    public void setSectionTitle(String sectionTitle) {
        this.sectionTitle = sectionTitle;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ArrayList<SeriesCardItem> getData() {
        return data;
    }

    public void setData(ArrayList<SeriesCardItem> data) {
        this.data = data;
    }
}
