package com.dtk.lib_base.entity;

/**
 * The signed-in user at the top of the personal tab: Taobao authorisation (1 = done), level (1-4),
 * balance, invite code and picture.
 */
public class ProxyMineTopUserModel {

    private int isAuthorized;
    /**
     * Level 1 to 4. If the answer leaves it out, it stays 0, outside that range.
     */
    private int identity;
    /**
     * Kept as the server's string, so no rounding happens here.
     */
    private String accountAmount;
    private String inviteCode;
    private String img;

    public int getIsAuthorized() {
        return isAuthorized;
    }

    public int getIdentity() {
        return identity;
    }

    public String getAccountAmount() {
        return accountAmount;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getImg() {
        return img;
    }
}
