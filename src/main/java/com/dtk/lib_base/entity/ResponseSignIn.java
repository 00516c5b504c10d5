package com.dtk.lib_base.entity;

/**
 * The answer to a sign: status 0 when today's sign is recorded, else the server's message says why.
 */
public class ResponseSignIn {

    private int status;
    private String msg;
    /**
     * Read data only when status is 0; otherwise msg carries the reason.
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

    /** The points this sign gave and the days signed in a row. */
    public static class Data {

        private int point;
        /**
         * The run as counted by the server, including this sign.
         */
        private int continuousDays;

        public int getPoint() {
            return point;
        }

        public int getContinuousDays() {
            return continuousDays;
        }
    }
}
