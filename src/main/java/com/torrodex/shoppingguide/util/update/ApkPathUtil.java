package com.torrodex.shoppingguide.util.update;

import com.torrodex.shoppingguide.GuideApplication;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * Where a downloaded release is kept: update/update.apk in the app's files folder; and the
 * download state posted to the pages (EventBus, an Integer such as 4097 when one starts).
 */
public class ApkPathUtil {

    public static String getApkPath() {
        return new File(GuideApplication.getAppContext().getFilesDir(), "update/update.apk").getPath();
    }

    public static void postEvent(int state) {
        EventBus.getDefault().post(state);
    }
}
