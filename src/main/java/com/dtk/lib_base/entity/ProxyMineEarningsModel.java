package com.dtk.lib_base.entity;

/**
 * The user's estimated earnings: today, this month and last month.
 */
public class ProxyMineEarningsModel {

    /**
     * Amounts stay strings as sent, so they are shown without parsing or rounding.
     */
    private String todayEstimate;
    private String monthEstimate;
    private String lastMonthEstimate;

    public String getTodayEstimate() {
        return todayEstimate;
    }

    public String getMonthEstimate() {
        return monthEstimate;
    }

    public String getLastMonthEstimate() {
        return lastMonthEstimate;
    }
}
