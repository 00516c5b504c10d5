package com.dtk.lib_base.entity;

/**
 * The sign detail answer: status 0 on success, the message, and the user's sign state.
 */
public class ResponseSignInfo {

    private int status;
    private String msg;
    /**
     * Holds the sign state only when status is 0; msg explains a failure.
     */
    private Data data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    /** Signed today (1 = yes), days signed in a row, points held, points a sign today gives. */
    public static class Data {

        /**
         * If the answer leaves this out, it stays 0, which reads as not signed.
         */
        private int hasSign;
        private int continuousDays;
        private int point;
        private int signPoint;

        public int getHasSign() {
            return hasSign;
        }

        public int getContinuousDays() {
            return continuousDays;
        }

        public int getPoint() {
            return point;
        }

        public int getSignPoint() {
            return signPoint;
        }
    }
}
