/*
 * Holds shared static constants: three string keys, a page size of twenty items, and a fixed-off
 * developer-mode flag.
 */
package com.raldevex.bian1001.utility;

public class BiAnConst {

    public static final String PAGE_NUMBER = "page_number";
    public static final int ITEM_PER_PAGE = 20;

    public static final String NEWS_ID = "news_id";

    public static final String TOTAL_NEWS = "total_news";

    /**
     * Private constructor stops instantiation of this constants holder.
     */
    private BiAnConst() {}

    public static class Config {
        public static final boolean DEVELOPER_MODE = false;
    }
}
