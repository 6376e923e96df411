/*
 * Holds an icon resource id, a title and a subtitle, set once by the constructor and afterwards
 * only read back through the three getters.
 */
package com.fendabex.conversation.model;

/**
 * One entry of the More tab.
 */
public class More {
    private int iconId;
    private String title;
    private String subTitle;

    public More(int iconId, String title, String subTitle) {
        this.iconId = iconId;
        this.title = title;
        this.subTitle = subTitle;
    }

    public int getIconId() {
        return iconId;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }
}
