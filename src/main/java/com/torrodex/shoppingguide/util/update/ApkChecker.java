package com.torrodex.shoppingguide.util.update;

import android.content.Context;
import android.os.Environment;

import com.torrodex.shoppingguide.model.db.Update_Info_Bean;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Tells whether a release was already downloaded: the kept apk is there and has the release's MD5;
 * and where a saved video goes.
 */
public class ApkChecker {

    public static boolean isApkExist(Context context, Update_Info_Bean release) {
        File apk = new File(ApkPathUtil.getApkPath());
        return apk.isFile() && md5(apk).equalsIgnoreCase(String.valueOf(release.getMd5_file()));
    }

    /** The path for a saved video: fileName in the app's external movies folder (its files folder without one). */
    public static String getVideoPath(Context context, String fileName) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        dir.mkdirs();
        return new File(dir, fileName).getPath();
    }

    /** The file's MD5 as 32 hex digits, or "" when it can't be read. */
    static String md5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
            return String.format("%032x", new BigInteger(1, digest.digest()));
        } catch (IOException | NoSuchAlgorithmException e) {
            return "";
        }
    }
}
