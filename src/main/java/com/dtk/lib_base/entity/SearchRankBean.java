package com.dtk.lib_base.entity;

/**
 * A word of the search rank: its id, the word, its word type and how hot it is.
 */
public class SearchRankBean {

    /**
     * No setter or constructor fills these fields, so only reflection sets them, as a JSON parser
     * does.
     */
    private String id;
    private String word;
    private String rankWordType;
    /**
     * Kept as text, so parse it before comparing or adding counts.
     */
    private String count;

    public String getId() {
        return id;
    }

    public String getWord() {
        return word;
    }

    public String getRankWordType() {
        return rankWordType;
    }

    public String getCount() {
        return count;
    }
}
