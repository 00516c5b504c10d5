/*
 * Renders a View into an ARGB_8888 bitmap and writes it as a PNG into an "image" folder under
 * external storage. saveViewAsPng chains convertViewToBitmap with saveBitmapToFile, naming the
 * file with a timestamp. convertViewToSizedBitmap draws at a size the caller chooses instead of
 * the view's own size. After writing, a media scanner broadcast announces the file, and outcomes
 * are reported through logs and toasts.
 */
package com.torrodex.shoppingguide.page.detail.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.torrodex.shoppingguide.widget.toast.ToastUtils;
import com.dtk.lib_base.log.LogUtil;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ViewScreenshotUtil {

    /**
     * quality is forwarded to Bitmap.compress, which ignores it for lossless PNG output.
     */
    public static void saveViewAsPng(View view, Context context, int quality, ImageView image) {
        Bitmap bitmap = convertViewToBitmap(view);
        if(bitmap != null) {
            // The timestamp has one-second resolution, so two saves in the same second share a
            // name and the later one replaces the earlier file.
            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US);
            String date = sDateFormat.format(new Date());
            String fileName = "screenshot_" + date + ".png";
            saveBitmapToFile(context, bitmap, quality, fileName);
        } else {
            LogUtil.print("ViewToPngUtil---createAndSave-->保存失败");
        }
    }

    public static Bitmap convertViewToBitmap(View view){
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_AUTO);
        view.setDrawingCacheBackgroundColor(0);

        int w = view.getWidth();
        int h = view.getHeight();

        LogUtil.print("ViewToPngUtil-convertViewToBitmap-w->" + w);
        LogUtil.print("ViewToPngUtil-convertViewToBitmap-h->" + h);

        Bitmap bmp = null;
        // A view that has not been laid out reports 0 width or height, and Bitmap.createBitmap
        // rejects zero sizes, so this returns null instead.
        if(w != 0 && h != 0) {
            bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
        if (bmp == null) {
            return null;
        }
        Canvas c = new Canvas(bmp);
        // Color 0 is fully transparent, so areas the view leaves undrawn stay clear in the PNG.
        c.drawColor(0);
        // Re-lays the view at the origin with its current size before drawing, so the canvas
        // receives it from 0,0.
        view.layout(0, 0, w, h);
        view.draw(c);
        view.destroyDrawingCache();

        return bmp;
    }

    public static Bitmap convertViewToSizedBitmap(View view, int w, int h){
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
        view.setDrawingCacheBackgroundColor(0);

        LogUtil.print("ViewToPngUtil-convertViewToBitmap-w->" + w);
        LogUtil.print("ViewToPngUtil-convertViewToBitmap-h->" + h);

        int w1 = view.getWidth();
        int h1 = view.getHeight();
        LogUtil.print("ViewToPngUtil-convertViewToBitmap-w1->" + w1);
        LogUtil.print("ViewToPngUtil-convertViewToBitmap-h1->" + h1);

        // w and h must both be positive, because this path has no zero check and createBitmap
        // rejects zero sizes.
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        c.drawColor(0);
        // Lays the view out to the requested w×h, so its bounds follow the bitmap size rather than
        // its on-screen size.
        view.layout(0, 0, w, h);
        view.draw(c);
        view.destroyDrawingCache();//释放cache

        return bmp;
    }

    //保存图片到外部存储并通知媒体库扫描
    public static void saveBitmapToFile(Context context, Bitmap bitmap, int quality, String fileName) {
        LogUtil.print("ViewToPngUtil---saveBitmap-->开始保存");
        if (null != bitmap) {
            String path = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/image";
            File file = new File(path);
            // If mkdirs fails, opening the stream below throws FileNotFoundException, which the
            // first catch handles.
            if (!file.exists()) {
                file.mkdirs();//创建文件夹
            }
            File bitmapFile = new File(path, fileName);

            if (bitmapFile.exists()) {
                bitmapFile.delete();//如果文件存在，就先删除后覆盖
            }
            // try-with-resources closes the stream on both success and failure.
            try (FileOutputStream out = new FileOutputStream(bitmapFile)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, quality, out);
                out.flush();

                // The scan broadcast lets the gallery index the new file right away.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);// 通知媒体库扫描该文件
                Uri uri = Uri.fromFile(bitmapFile);//这里传入文件
                intent.setData(uri);
                context.sendBroadcast(intent);//发送
                ToastUtils.showShort("");
                LogUtil.print("ViewToPngUtil---saveBitmap-->保存成功");
            } catch (FileNotFoundException e) {
                LogUtil.print("ViewToPngUtil---createAndSave-->保存失败");
                ToastUtils.showShort("");
                ThrowableExtension.printStackTrace(e);
            } catch (IOException e) {
                LogUtil.print("ViewToPngUtil---createAndSave-->保存失败");
                ToastUtils.showShort("");
                ThrowableExtension.printStackTrace(e);
            }
        } else {
            ToastUtils.showShort("");
            LogUtil.print("ViewToPngUtil---createAndSave-->null");
        }
    }

}
