/*
 * Glide bitmap transformation that center-crops the loaded image to the requested output size,
 * then redraws it into an ARGB_8888 bitmap with rounded corners. transform does the crop and hands
 * the result to roundCorners. getId supplies a cache key that is random for each instance.
 */
package com.torrodex.shoppingguide.page.index.personal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.util.UUID;

public class RoundCornerTransformation extends BitmapTransformation {
    private float radius;
    String cacheKey = UUID.randomUUID().toString();//防止缓存
    /**
     * dp is used unchanged as the radius in pixels, with no density scaling: passing 8 rounds each
     * corner with an 8-pixel arc.
     */
    public RoundCornerTransformation(Context context, int dp) {
        super(context);
        radius = dp;
    }
    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        //toTransform:原图
        Bitmap compressBitmap = TransformationUtils.centerCrop(null, toTransform, outWidth, outHeight);
        return roundCorners(pool, compressBitmap);
    }

    // 构图并绘图图片圆角处理
    private Bitmap roundCorners(BitmapPool pool, Bitmap source) {
        if (source == null) return null;
        // Reuses a pooled bitmap of the same size when one is free and allocates a new one
        // otherwise. ARGB_8888 keeps alpha, so the areas outside the rounded rectangle stay
        // transparent.
        Bitmap bitmap = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        //根据原图构图
        BitmapShader bitmapShader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(bitmapShader);
        //是否抗锯齿
        paint.setAntiAlias(true);
        //构图
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        //最后参数为paint，指定填充图形的颜色，样式等
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return bitmap;
    }

    /**
     * Glide keys transformed results partly by this id. Every instance draws a new UUID, so two
     * instances with the same radius never share cached results.
     */
    @Override
    public String getId() {
        return cacheKey;
    }
}
