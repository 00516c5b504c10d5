package com.dtk.lib_base.entity;

/**
 * The user's points and sign state: whether the sign entry shows and today is signed (1 = yes), the
 * days missed since the last sign, and the share switch of the new-user page (1 = show share).
 */
public class PointInfoBean {

    /**
     * The flags are ints compared with 1. A flag the answer leaves out stays 0, which reads as
     * off.
     */
    private int point;
    private int displaySign;
    private int hasSign;
    private int notSignDays;
    private int shareGoodsSwitch;

    public int getPoint() {
        return point;
    }

    public int getDisplaySign() {
        return displaySign;
    }

    public int getHasSign() {
        return hasSign;
    }

    public int getNotSignDays() {
        return notSignDays;
    }

    public int getShareGoodsSwitch() {
        return shareGoodsSwitch;
    }
}
