/*
 * Turns each kind of share into one call of UMShareAPI with a platform, a text, a list of image
 * URIs and a listener. Texts are built by join, which keeps the non-empty parts, one per line.
 * Bitmaps are first written to files by ViewBitmapUtil so they can be passed as file URIs. The
 * generic shares pass a null platform, and the listener may also be null.
 */
package com.dtk.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.dtk.lib_base.image.ViewBitmapUtil;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 分享入口：把网页、文字和图片交给分享服务（UMShareAPI）。
 */
public class ShareHelper {

    /**
     * Created eagerly; the helper has no fields, so one instance serves every caller.
     */
    private static final ShareHelper INSTANCE = new ShareHelper();

    public static ShareHelper getInstance() {
        return INSTANCE;
    }

    /**
     * 分享网页：标题、描述和链接，缩略图有则一起分享
     */
    public void shareWeb(Activity activity, SHARE_MEDIA media, String url, String title, String desc, Bitmap thumb, UMShareListener listener) {
        // A missing thumbnail gives a null list, which the private share turns into an empty image
        // list. Example: title "T", an empty desc and url "u" give the text "T\nu".
        share(activity, media, join(title, desc, url), thumb == null ? null : Collections.singletonList(thumb), listener);
    }

    /**
     * 分享链接；text 不为空时（如微博）用它代替标题和描述
     */
    public void share(Activity activity, SHARE_MEDIA media, String url, String title, String desc, int thumbRes, String text, UMShareListener listener) {
        // With a non-empty text, text "W" and url "u" give "W\nu", and the title and description
        // are dropped. No image list is passed.
        String content = TextUtils.isEmpty(text) ? join(title, desc, url) : join(text, url);
        UMShareAPI.get(activity).share(activity, media, content, null, listener);
    }

    /**
     * 文字加图片地址，交给系统分享
     */
    public void shareTextAndImage(Activity activity, String text, String imageUrl) {
        // The image address goes in only as a line of text; no image file is attached and no
        // listener is told of the result.
        UMShareAPI.get(activity).share(activity, null, join(text, imageUrl), null, null);
    }

    public void shareImage(Activity activity, String text, Bitmap bitmap, UMShareListener listener) {
        share(activity, null, text, Collections.singletonList(bitmap), listener);
    }

    public void shareBitmap(Activity activity, int model, Bitmap bitmap, UMShareListener listener) {
        // Only the picture is shared; the text is null.
        share(activity, toMedia(model), null, Collections.singletonList(bitmap), listener);
    }

    public void shareBitmapWithText(Activity activity, int model, Bitmap bitmap, String text, UMShareListener listener) {
        share(activity, toMedia(model), text, Collections.singletonList(bitmap), listener);
    }

    /**
     * 多图加文字，图片为本地文件路径
     */
    public void shareImagesWithText(Activity activity, String text, List<String> localPaths, UMShareListener listener) {
        // Each path becomes a file URI; a null list shares the text alone.
        List<Uri> images = new ArrayList<>();
        if (localPaths != null) {
            for (String path : localPaths) {
                images.add(Uri.fromFile(new File(path)));
            }
        }
        // This method always targets WEIXIN.
        UMShareAPI.get(activity).share(activity, SHARE_MEDIA.WEIXIN, text, images, listener);
    }

    /**
     * 渠道序号：1 微信，2 朋友圈，3 QQ，4 微博
     */
    private static SHARE_MEDIA toMedia(int model) {
        // 1 and any unlisted number, such as 0 or 5, fall through to WEIXIN.
        switch (model) {
            case 2:
                return SHARE_MEDIA.WEIXIN_CIRCLE;
            case 3:
                return SHARE_MEDIA.QQ;
            case 4:
                return SHARE_MEDIA.SINA;
            default:
                return SHARE_MEDIA.WEIXIN;
        }
    }

    private void share(Activity activity, SHARE_MEDIA media, String text, List<Bitmap> bitmaps, UMShareListener listener) {
        List<Uri> images = new ArrayList<>();
        if (bitmaps != null) {
            for (Bitmap bitmap : bitmaps) {
                // A null bitmap or a null activity writes no file. The file name carries the
                // current time in milliseconds.
                String path = bitmap == null || activity == null ? null
                        : ViewBitmapUtil.saveBitmap(activity, bitmap, 90, "share_" + System.currentTimeMillis() + ".jpg");
                // A null path is skipped, so the share goes on with fewer images rather than
                // stopping.
                if (path != null) {
                    images.add(Uri.fromFile(new File(path)));
                }
            }
        }
        UMShareAPI.get(activity).share(activity, media, text, images, listener);
    }

    /**
     * Empty and null parts are skipped, and a newline goes only between kept parts; when every
     * part is empty the result is the empty string.
     */
    private static String join(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            if (!TextUtils.isEmpty(part)) {
                builder.append(builder.length() > 0 ? "\n" : "").append(part);
            }
        }
        return builder.toString();
    }
}
