/*
 * Builds QR code bitmaps with zxing and provides two bitmap helpers. createQrCode encodes text as
 * UTF-8 at error correction level H into a 400 by 300 matrix. It then rebuilds the matrix around
 * the pattern with addQuietZone and renders it with BarcodeEncoder, returning null on any
 * exception. overlayCenterBitmap scales an icon to a quarter of the code's width and draws it
 * centred on a copy. toRoundedBitmap places an image on a larger square with rounded corners. The
 * size, colour and level fields are static and shared by every call.
 */
package com.torrodex.shoppingguide.util.picload;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import com.google.zxing.EncodeHintType;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;

import java.util.Hashtable;

/**
 * 描述：二维码生成工具类
 */

public class QrCodeUtil {

    // 二维码尺寸和颜色
    private static int qrWidth = 400;
    private static int qrHeight = 300;
    private static int qrColorBlack = 0xff000000;
    private static int qrColorWhite = 0xffffffff;
    /**
     * H is the highest of zxing's four error correction levels, so the most modules can be damaged
     * or covered before a scan fails.
     */
    private static ErrorCorrectionLevel errorCorrectionLevel = ErrorCorrectionLevel.H;// 纠错等级

    /**
     * 创建二维码
     *
     * @param content 内容
     * @return Bitmap
     */
    public static Bitmap createQrCode(String content) {
        MultiFormatWriter writer = new MultiFormatWriter();
        Bitmap bitmap = null;
        // The raw Hashtable holds the hints passed to encode: the character set for the content
        // and the error correction level.
        final Hashtable hints = new Hashtable();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");// 设置编码

        hints.put(EncodeHintType.ERROR_CORRECTION, errorCorrectionLevel);// 设置二维码容错性

        try {
            // Any exception from encode, addQuietZone or createBitmap leaves bitmap null. The
            // catches below swallow it, and null is returned.
            com.google.zxing.common.BitMatrix matrix = writer.encode(content, com.google.zxing.BarcodeFormat.QR_CODE, qrWidth, qrHeight, hints);// 注意QR_CODE二维码
            // Rebuilds the matrix around the pattern with a 9-pixel offset on each side, since 18
            // / 2 = 9.
            matrix = addQuietZone(matrix, 18);// 四周留出空白区域

            // BarcodeEncoder turns each set bit into a dark pixel and each clear bit into a light
            // one, at one pixel per matrix cell.
            bitmap = new com.journeyapps.barcodescanner.BarcodeEncoder().createBitmap(matrix);
        } catch (WriterException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException illegalArgumentException) {

        } catch (Exception e) {

        }

        return bitmap;
    }

    /**
     * 添加quiet zone 区域。
     *
     * @param matrix  原二维码矩阵
     * @param quietNo : 要添加的空白像素,2的倍数即可
     */
    public static com.google.zxing.common.BitMatrix addQuietZone(com.google.zxing.common.BitMatrix matrix, int quietNo) {
        // rec holds left, top, width and height of the set bits. For a pattern at (20, 20) sized
        // 260×260, rec is [20, 20, 260, 260].
        int[] rec = matrix.getEnclosingRectangle(); // 获取二维码图案所在区域
        // With quietNo 18, that 260×260 pattern gives a 278×278 matrix.
        int resWidth = rec[2] + quietNo; // 新矩阵的宽度
        int resHeight = rec[3] + quietNo; // 新矩阵的高度
        com.google.zxing.common.BitMatrix resMatrix = new com.google.zxing.common.BitMatrix(resWidth, resHeight); // 创建一个更大的矩阵
        resMatrix.clear();
        // Each bit read at offset (i, j) from the pattern's top-left corner is written at
        // (quietNo/2 + i, quietNo/2 + j). This shifts the pattern right and down by half of
        // quietNo, so an odd quietNo is rounded down by integer division.
        for (int i = 0; i < resWidth; i++)
            // 循环，将二维码图案绘制到新的矩阵中
            for (int j = 0; j < resHeight; j++)
                // 在二维码周围形成一个 quietNo /2的空白 缝隙
                if (matrix.get(rec[0] + i, rec[1] + j))
                    resMatrix.set(quietNo / 2 + i, quietNo / 2 + j);

        return resMatrix;
    }

    /**
     * 向二维码图片添加中间logo图案
     *
     * @param qrcode 二维码图片
     * @param icon   logo图案
     * @return 合成后的图片
     */
    public static Bitmap overlayCenterBitmap(Bitmap qrcode, Bitmap icon) {
        Bitmap bitmap = null;
        // A null qrcode returns null. A null icon returns the same qrcode instance, not a copy.
        if (qrcode != null) {
            if (icon == null) {
                bitmap = qrcode;
            } else {
                int qrcodeWidth = qrcode.getWidth();
                int qrcodeHeight = qrcode.getHeight();
                int iconWidth = icon.getWidth();
                int iconHeight = icon.getHeight();
                // Scale factor that makes the icon a quarter of the code's width. A 400-pixel code
                // and a 200-pixel icon give 0.5, so the icon is drawn 100 pixels wide. The same
                // factor is used for height, so the icon keeps its aspect ratio.
                float scaleWidth = qrcodeWidth * 1f / 4f / iconWidth;
                bitmap = Bitmap.createBitmap(qrcodeWidth, qrcodeHeight, Bitmap.Config.ARGB_8888);
                try {
                    Canvas canvas = new Canvas(bitmap);
                    canvas.drawBitmap(qrcode, 0, 0, null);
                    // Scaling about the bitmap's centre keeps the centred icon centred. It is
                    // placed at ((qrcodeWidth - iconWidth) / 2, (qrcodeHeight - iconHeight) / 2)
                    // in unscaled coordinates, which the scale then shrinks toward the middle.
                    canvas.scale(scaleWidth, scaleWidth, qrcodeWidth / 2, qrcodeHeight / 2);
                    canvas.drawBitmap(icon, (qrcodeWidth - iconWidth) / 2, (qrcodeHeight - iconHeight) / 2, null);
                    canvas.save();
                    canvas.restore();
                } catch (Exception e) {
                    // If drawing throws, the new bitmap is discarded and null is returned.
                    bitmap = null;
                    e.getStackTrace();
                }
            }
        }
        return bitmap;
    }

    /**
     * bitmap must be non-null. The board is a square whose side is the shorter side w plus a 20%
     * margin. The image is drawn offset by half the margin and keeps its full size, so on a
     * non-square input its longer side is cut off at the board edge.
     */
    public static Bitmap toRoundedBitmap(Bitmap bitmap) {
        int w;
        if (bitmap.getWidth() < bitmap.getHeight()) {
            w = bitmap.getWidth();
        } else {
            w = bitmap.getHeight();
        }
        // For a 100×200 image, w is 100, surplus is 20 and len is 120. The image is drawn at (10,
        // 10), and only its top 110 rows fall on the board.
        int surplus = (int) (w * 0.2);
        int len = w + surplus;

        Bitmap paintingBoard = Bitmap.createBitmap(len, len, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(paintingBoard);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // 设置透明
        canvas.drawARGB(0, 0, 0, 0);

        paint.setColor(Color.WHITE);
        canvas.drawBitmap(bitmap, surplus / 2, surplus / 2, paint);
        // DST_ATOP keeps the drawn image where the white round rect covers it and fills uncovered
        // board pixels with white. Everything outside the rect's 10-pixel corner radius becomes
        // transparent. The result is the image inside a white rounded square frame.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
        RectF rect = new RectF(0, 0, len, len);
        canvas.drawRoundRect(rect, 10, 10, paint);

        return paintingBoard;
    }
}
