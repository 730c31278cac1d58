/*
 * Holds one news row as six values, all set once by the constructor and only read afterwards
 * through the getters. In the tests, time is a short clock text such as "12:07", content is HTML,
 * and urlIcon may be empty.
 */
package com.raldevex.bian1001.model;

/**
 * One row of the News table.
 */
public class ItemNews {
    private int id;
    private String title;
    private String time;
    private String content;
    /**
     * An empty string means there is no icon, and the list row then shows its empty-icon drawable.
     */
    private String urlIcon;
    private String subContent;

    public ItemNews(int id, String title, String time, String content, String urlIcon, String subContent) {
        this.id = id;
        this.title = title;
        this.time = time;
        this.content = content;
        this.urlIcon = urlIcon;
        this.subContent = subContent;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    public String getUrlIcon() {
        return urlIcon;
    }

    public String getSubContent() {
        return subContent;
    }
}
