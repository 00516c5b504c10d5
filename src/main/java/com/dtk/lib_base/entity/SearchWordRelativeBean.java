package com.dtk.lib_base.entity;

/**
 * A suggested search word for the word being typed.
 */
public class SearchWordRelativeBean {

    /**
     * null unless filled; the suggestion only, with no count or type.
     */
    private String word;

    public String getWord() {
        return word;
    }
}
