/*
 * Sends picture loads to PicLoadUtil. The two static helpers use the caller's context. The single
 * instance, made on the first getInstance call, uses the application context and converts corner
 * radii from dp to pixels first. Per-corner rounding goes through CornersTransformation, which
 * crops the picture to the target size and paints it through a rounded path.
 */
package com.dtk.lib_view.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.torrodex.shoppingguide.util.display.DensityUtil;
import com.torrodex.shoppingguide.util.picload.PicLoadUtil;

import java.util.Arrays;

/**
 * Loads pictures into views through PicLoadUtil, with rounded corners given in dp.
 */
public class ImageLoader {

    /**
     * Created once under the class lock in getInstance; later calls ignore their context argument.
     */
    private static ImageLoader instance;

    private final Context context;

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so the long-lived instance does not hold an
            // activity.
            instance = new ImageLoader(context.getApplicationContext());
        }
        return instance;
    }

    public static void loadUrl(Context context, String url, ImageView view) {
        PicLoadUtil.loadImageWithPlaceholder(context, url, view);
    }

    public static void loadResource(Context context, int resId, ImageView view) {
        PicLoadUtil.loadResourceImage(context, resId, view);
    }

    public void display(String url, ImageView view) {
        load(url, view, 0);
    }

    /** All four corners rounded by radiusDp; 0 keeps the picture square. */
    public void load(String url, ImageView view, float radiusDp) {
        // Only a positive radius rounds; 0 and negative radii both load the plain picture with its
        // placeholder.
        if (radiusDp > 0) {
            PicLoadUtil.loadRoundedImage(context, url, view, DensityUtil.dp2px(radiusDp));
        } else {
            PicLoadUtil.loadImageWithPlaceholder(context, url, view);
        }
    }

    /** Each corner rounded by its own radius in dp: top-left, top-right, bottom-right, bottom-left. */
    public void loadImage(String url, ImageView view, float tl, float tr, float br, float bl) {
        PicLoadUtil.loadImageWithRadius(context, url, view, new CornersTransformation(context,
                DensityUtil.dp2px(tl), DensityUtil.dp2px(tr), DensityUtil.dp2px(br), DensityUtil.dp2px(bl)));
    }

    /** Centre-crops the picture and clips each corner to its radius in pixels. */
    private static class CornersTransformation extends BitmapTransformation {

        private final float[] radii;

        CornersTransformation(Context context, float tl, float tr, float br, float bl) {
            super(context);
            // Path.addRoundRect reads eight values, an x and a y radius per corner in the order
            // top-left, top-right, bottom-right, bottom-left, so each radius is doubled to keep
            // the corners circular. Example: 8, 8, 0, 0 gives 8,8,8,8,0,0,0,0, which rounds only
            // the top.
            radii = new float[]{tl, tl, tr, tr, br, br, bl, bl};
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // Centre-cropping to outWidth by outHeight first makes the rounded path cover the
            // whole picture at the requested size.
            Bitmap source = TransformationUtils.centerCrop(null, toTransform, outWidth, outHeight);
            Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // CLAMP only matters outside the bitmap. The path lies within it, so the shader maps
            // the picture one to one onto the result.
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            Path path = new Path();
            path.addRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radii, Path.Direction.CW);
            // Only the inside of the rounded path is painted, so the cut corners stay transparent
            // in the new ARGB_8888 bitmap.
            new Canvas(result).drawPath(path, paint);
            return result;
        }

        @Override
        public String getId() {
            // The radii are part of the id, so Glide treats results with different radii as
            // different entries.
            return "CornersTransformation" + Arrays.toString(radii);
        }
    }
}
