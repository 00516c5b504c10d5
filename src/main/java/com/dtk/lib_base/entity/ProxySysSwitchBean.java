package com.dtk.lib_base.entity;

/**
 * The proxy system's switches; 1 turns a switch on.
 */
public class ProxySysSwitchBean {

    /**
     * Left out of the answer, the switch stays 0, which reads as off.
     */
    private int shareGoodsOriginSwitch;

    public int getShareGoodsOriginSwitch() {
        return shareGoodsOriginSwitch;
    }
}
