package com.dtk.lib_base.entity;

import java.util.List;

/**
 * The rank card shown above the results of a rank word: its place in the rank, theme, hot count
 * (hotType 1: rising), description and the rank's related words.
 */
public class SearchResultCardBean {

    /**
     * Place in the rank as numbered in the data; 0 when the field is absent.
     */
    private int sortNum;
    private String theme;
    private String count;
    /**
     * 1 marks a rising word; no other value is told apart here.
     */
    private int hotType;
    private String descWord;
    /**
     * null unless filled, so check it before iterating; each entry is itself a rank word.
     */
    private List<RankSearchWordSubCardBean> rankSearchWordSubRespVOS;

    public int getSortNum() {
        return sortNum;
    }

    public String getTheme() {
        return theme;
    }

    public String getCount() {
        return count;
    }

    public int getHotType() {
        return hotType;
    }

    public String getDescWord() {
        return descWord;
    }

    public List<RankSearchWordSubCardBean> getRankSearchWordSubRespVOS() {
        return rankSearchWordSubRespVOS;
    }

    /** A related word of the card, itself a rank word. */
    public static class RankSearchWordSubCardBean {

        /**
         * Same fields as SearchRankBean, minus the hot count.
         */
        private String id;
        private String word;
        private String rankWordType;

        public String getId() {
            return id;
        }

        public String getWord() {
            return word;
        }

        public String getRankWordType() {
            return rankWordType;
        }
    }
}
