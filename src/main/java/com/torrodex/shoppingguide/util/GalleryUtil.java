package com.torrodex.shoppingguide.util;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * Tells the media scanner about a saved file, so that the gallery lists it.
 */
public class GalleryUtil {

    public static void scanFile(String path, Context context) {
        // The application context is used because the scan runs after this returns; null MIME
        // types let the scanner go by the file extension.
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
    }
}
