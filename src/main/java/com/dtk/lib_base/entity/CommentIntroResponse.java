package com.dtk.lib_base.entity;

/**
 * A goods' comments in brief for its detail page: how many comments and questions it has, and the
 * newest comment.
 */
public class CommentIntroResponse {

    private int totalCount;
    private int questionCount;
    /**
     * nick and content belong to the single newest comment, not to the goods.
     */
    private String nick;
    private String content;

    public int getTotalCount() {
        return totalCount;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public String getNick() {
        return nick;
    }

    public String getContent() {
        return content;
    }
}
