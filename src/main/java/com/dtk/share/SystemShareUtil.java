/*
 * Shares local image files to WeChat, QQ or Weibo with a multi-image send intent, and opens WeChat
 * through its launch intent. The three public share methods only pick a package name and pass it
 * to shareImages. shareImages turns each path into a file Uri and aims the intent at that app
 * first. When the app has no activity that takes the intent, it falls back to the system chooser.
 */
package com.dtk.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Shares saved pictures straight to an app through Android's own share (not the share service):
 * the app's share screen when it is installed, else the share sheet. openWechat opens WeChat.
 */
public class SystemShareUtil {

    private static final String WECHAT = "com.tencent.mm";
    private static final String QQ = "com.tencent.mobileqq";
    private static final String WEIBO = "com.sina.weibo";

    public static void shareImagesToWechat(Activity activity, List<String> paths) {
        shareImages(activity, paths, WECHAT);
    }

    public static void shareImagesToQQ(Activity activity, List<String> paths) {
        shareImages(activity, paths, QQ);
    }

    public static void shareImagesToWeibo(Activity activity, List<String> paths) {
        shareImages(activity, paths, WEIBO);
    }

    public static void openWechat(Activity activity) {
        // getLaunchIntentForPackage gives null when the package is not installed or has no launch
        // activity, and then nothing is started.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(WECHAT);
        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    private static void shareImages(Activity activity, List<String> paths, String app) {
        ArrayList<Uri> images = new ArrayList<>();
        for (String path : paths) {
            images.add(Uri.fromFile(new File(path)));
        }
        Intent send = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/*").setPackage(app);
        send.putParcelableArrayListExtra(Intent.EXTRA_STREAM, images);
        // When no activity in the chosen package takes the send, the package is cleared and the
        // intent is wrapped in a chooser with a null title. Any app that accepts image streams can
        // then take it.
        if (send.resolveActivity(activity.getPackageManager()) == null) {
            send = Intent.createChooser(send.setPackage(null), null);
        }
        activity.startActivity(send);
    }
}
