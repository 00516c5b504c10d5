/*
 * Holds four share-channel switches read once from bool resources. The nested Holder builds the
 * single instance at the first getInstance call, and later resource changes are not seen.
 */
package com.torrodex.shoppingguide.config;

import android.content.res.Resources;

import com.dataoke.shoppingguide.app1341866.R;
import com.torrodex.shoppingguide.GuideApplication;

/**
 * Which share channels the app offers, read from the settings in res/values/share_config.xml.
 */
public class ShareConfig {

    private final boolean weixinEnabled;
    private final boolean qqEnabled;
    private final boolean weiboEnabled;
    private final boolean saveVideoEnabled;

    private ShareConfig(Resources resources) {
        weixinEnabled = resources.getBoolean(R.bool.share_weixin_enabled);
        qqEnabled = resources.getBoolean(R.bool.share_qq_enabled);
        weiboEnabled = resources.getBoolean(R.bool.share_weibo_enabled);
        saveVideoEnabled = resources.getBoolean(R.bool.share_save_video_enabled);
    }

    public static ShareConfig getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The Holder class is loaded only at the first getInstance, so the application instance must
     * exist by then. The JVM runs this initialiser once, even when first calls come from several
     * threads.
     */
    private static class Holder {
        private static final ShareConfig INSTANCE = new ShareConfig(GuideApplication.getInstance().getResources());
    }

    public boolean isWeixinEnabled() {
        return weixinEnabled;
    }

    public boolean isQqEnabled() {
        return qqEnabled;
    }

    public boolean isWeiboEnabled() {
        return weiboEnabled;
    }

    public boolean isSaveVideoEnabled() {
        return saveVideoEnabled;
    }
}
