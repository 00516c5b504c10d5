package com.dtk.lib_base.entity;

import java.util.List;

/**
 * The words that narrow a Taobao search (e.g. a colour or a style for a kind of goods).
 */
public class SearchResultSubFilterWords {

    /**
     * null unless filled; each word narrows the search further.
     */
    private List<String> words;

    public List<String> getWords() {
        return words;
    }
}
