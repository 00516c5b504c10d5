package com.dtk.lib_base.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.view.View;

import com.dtk.lib_base.log.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Draws a laid-out view into a bitmap, and saves a bitmap as a JPEG among the app's pictures.
 */
public class ViewBitmapUtil {

    public static Bitmap viewToBitmap(View view) {
        // The view must be laid out: a width or height of 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Writes the bitmap into the app's external pictures folder (its files folder when there is no
     * external storage), tells the media scanner, and returns the file's path; null when writing fails.
     */
    public static String saveBitmap(Context context, Bitmap bitmap, int quality, String fileName) {
        // null when shared storage is not available.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        // The result is not checked; a folder that cannot be made shows up as the IOException
        // below.
        dir.mkdirs();
        // An existing file of the same name is overwritten.
        File file = new File(dir, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // quality runs from 0 to 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            LogUtil.e("ViewBitmapUtil---saveBitmap-->" + e);
            return null;
        }
        // The scan starts with no callback, so the path returns before the scan ends.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
        return file.getAbsolutePath();
    }
}
