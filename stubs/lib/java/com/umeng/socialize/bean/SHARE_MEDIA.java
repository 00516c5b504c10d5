// Stand-in for the umeng share SDK (not served by the registry): the share platforms the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * The SDK's enum names many more platforms; only these four exist here.
     */
    QQ, WEIXIN, WEIXIN_CIRCLE, SINA
}
