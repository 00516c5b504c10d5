package com.dtk.lib_base.entity;

import java.util.List;

/**
 * A goods' comments with their keyword tags; the question list comes in the same shape, one
 * question an entry.
 */
public class GoodsDCommentsResponse {

    private List<Keyword> keywords;
    /**
     * The same shape carries comments or questions; the caller knows which by the request it made.
     */
    private List<Comment> comments;

    public List<Keyword> getKeywords() {
        return keywords;
    }

    public List<Comment> getComments() {
        return comments;
    }

    /** A keyword buyers used and how many comments use it. */
    public static class Keyword {

        private String word;
        private int count;

        public String getWord() {
            return word;
        }

        public int getCount() {
            return count;
        }
    }

    /** One comment (or question): who wrote it, what and when. */
    public static class Comment {

        private String nick;
        private String content;
        /**
         * Kept as the server's text; nothing here parses it.
         */
        private String date;

        public String getNick() {
            return nick;
        }

        public String getContent() {
            return content;
        }

        public String getDate() {
            return date;
        }
    }
}
