package com.dtk.lib_base.entity;

import java.io.Serializable;

/**
 * One search: the word shown in the search box, the word searched (desc) and, for a word from the
 * search rank, the rank's id and word type.
 */
public class SearchBean implements Serializable {

    private String searchWord;
    private String desc;
    /**
     * No setters: the rank fields are fixed at construction.
     */
    private String rankId;
    private String rankWordType;
    /** The kind of search; every caller passes 0, a word search. */
    private int type;

    /**
     * Leaves rankId and rankWordType null, for a word not taken from the search rank.
     */
    public SearchBean(String searchWord, String desc, int type) {
        this(searchWord, desc, null, null, type);
    }

    public SearchBean(String searchWord, String desc, String rankId, String rankWordType, int type) {
        this.searchWord = searchWord;
        this.desc = desc;
        this.rankId = rankId;
        this.rankWordType = rankWordType;
        this.type = type;
    }

    public String getSearchWord() {
        return searchWord;
    }

    /**
     * Only the shown word and the searched word change after construction.
     */
    public void setSearchWord(String searchWord) {
        this.searchWord = searchWord;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getRankId() {
        return rankId;
    }
}
