package com.torrodex.shoppingguide.util.update;

import com.torrodex.shoppingguide.GuideApplication;

import java.io.File;

/**
 * Where a downloaded release is kept: update/update.apk in the app's files folder.
 */
public class ApkPathUtil {

    public static String getApkPath() {
        return new File(GuideApplication.getAppContext().getFilesDir(), "update/update.apk").getPath();
    }
}
