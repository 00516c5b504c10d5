/*
 * Loads remote URLs or drawable resources into views through Glide 3's request builder, catching
 * and logging any exception thrown while a request is built. Most URL loaders share one pipeline.
 * The path goes through UrlUtil.normalizeUrl, a ".gif" suffix selects an animated GIF request with
 * DiskCacheStrategy.SOURCE, and the placeholder and error drawables come from GuideApplication
 * when it holds one. Otherwise they are resources picked by LoginUtil.isLoggedIn. The callback
 * variants pass Glide's success or failure to a LoadCallback after Glide has updated the view. No
 * method returns a value; each effect arrives later, when Glide delivers the result to the target.
 */
package com.torrodex.shoppingguide.util.picload;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.Priority;
import com.dataoke.shoppingguide.app1341866.R;
import com.torrodex.shoppingguide.GuideApplication;
import com.torrodex.shoppingguide.page.index.personal.RoundCornerTransformation;
import com.dtk.lib_base.log.LogUtil;
import com.dtk.lib_base.login.LoginUtil;
import com.dtk.lib_base.utinity.UrlUtil;

/**
 * 描述：图片加载工具类
 */

public class PicLoadUtil {

    /**
     * Joins the two parts with UrlUtil.joinUrl and hands the result to loadImageWithPlaceholder.
     * The joined path therefore gets that method's normalization, empty check, GIF test and
     * placeholder choice.
     */
    public static void loadImageFromParts(Context context, String pathLead, String pathUrl, ImageView imageView) {
        loadImageWithPlaceholder(context, UrlUtil.joinUrl(pathLead, pathUrl), imageView);
    }

    /**
     * Unlike loadImageWithPlaceholder, the static branch sets no placeholder or error drawable.
     * The GIF branch sets them only when the application holds a drawable. A path that is null or
     * empty after normalization returns without starting a request, so whatever the view already
     * shows stays there.
     */
    public static void loadImage(Context context, String path, ImageView imageView) {
        path = UrlUtil.normalizeUrl(path);
        if (!TextUtils.isEmpty(path)) {
            // The suffix test is case-sensitive and looks at the whole normalized string.
            // "a/b.gif" takes the GIF branch, while "a/b.GIF" or "a/b.gif?w=1" is loaded as a
            // still image.
            if (path.endsWith(".gif")) {
                try {
                    // getPlaceholderDrawable() is read again for the placeholder and error calls.
                    // The null check only decides which chain is built; both calls use whatever
                    // the application returns at that moment.
                    if (GuideApplication.getInstance().getPlaceholderDrawable() != null) {
                        // asGif() decodes the result as an animated GIF. DiskCacheStrategy.SOURCE
                        // keeps the downloaded bytes in the disk cache, not a resized result.
                        Glide.with(context)
                                .load(path)
                                .asGif()
                                .placeholder(GuideApplication.getInstance().getPlaceholderDrawable())
                                .error(GuideApplication.getInstance().getPlaceholderDrawable())
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .into(imageView);
                    } else {
                        Glide.with(context)
                                .load(path)
                                .asGif()
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .into(imageView);
                    }

                } catch (Exception e) {
                    // Only exceptions thrown while the request is built or started reach this
                    // catch. A failed download is reported later through Glide's target and is not
                    // logged here.
                    LogUtil.log("PicLoadUtil---loadByGlide-url-gif-->" + Log.getStackTraceString(e));
                }
            } else {
                try {
                    // crossFade() is followed by dontAnimate(). The later call sets the animation,
                    // so the image appears without a fade.
                    Glide.with(context)
                            .load(path)
                            .crossFade()
                            .dontAnimate()
                            .into(imageView);
                } catch (Exception e) {
                    LogUtil.log("PicLoadUtil---loadByGlide-url-noGif-->" + Log.getStackTraceString(e));
                }
            }
        }

    }

    /**
     * Same flow as loadImage, but every branch sets a placeholder and an error drawable. The login
     * check only runs when GuideApplication returns no drawable.
     */
    public static void loadImageWithPlaceholder(Context context, String path, ImageView imageView) {
        // placeHolder is the same resource as the literal in each placeholder ternary. A logged-in
        // user therefore gets that drawable for both placeholder and error, and anyone else gets
        // view_pic_placde_holder for both.
        int placeHolder = R.drawable.view_pic_placde_holder_ljxh;
        path = UrlUtil.normalizeUrl(path);
        if (!TextUtils.isEmpty(path)) {
            if (path.endsWith(".gif")) {
                try {
                    if (GuideApplication.getInstance().getPlaceholderDrawable() != null) {
                        Glide.with(context)
                                .load(path)
                                .asGif()
                                .placeholder(GuideApplication.getInstance().getPlaceholderDrawable())
                                .error(GuideApplication.getInstance().getPlaceholderDrawable())
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .into(imageView);
                    } else {
                        // isLoggedIn is evaluated twice, once for each ternary, with the
                        // application context. Both results are taken while the request is built,
                        // so a later change in login state does not alter this request.
                        Glide.with(context)
                                .load(path)
                                .asGif()
                                .placeholder(LoginUtil.isLoggedIn(context.getApplicationContext()) ? R.drawable.view_pic_placde_holder_ljxh : R.drawable.view_pic_placde_holder)
                                .error(LoginUtil.isLoggedIn(context.getApplicationContext()) ? placeHolder : R.drawable.view_pic_placde_holder)
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .into(imageView);

                    }
                } catch (Exception e) {
                    // Catches only synchronous failures while the GIF request is built, as in
                    // loadImage.
                    LogUtil.log("PicLoadUtil---loadByGlide-url-gif-->" + Log.getStackTraceString(e));
                }
            } else {
                try {
                    if (GuideApplication.getInstance().getPlaceholderDrawable() != null) {
                        Glide.with(context)
                                .load(path)
                                .placeholder(GuideApplication.getInstance().getPlaceholderDrawable())
                                .error(GuideApplication.getInstance().getPlaceholderDrawable())
                                .crossFade()
                                .dontAnimate()
                                .into(imageView);
                    } else {
                        // Mirrors the GIF fallback above, without asGif or SOURCE caching.
                        // crossFade is again cancelled by the later dontAnimate.
                        Glide.with(context)
                                .load(path)
                                .placeholder(LoginUtil.isLoggedIn(context.getApplicationContext()) ? R.drawable.view_pic_placde_holder_ljxh : R.drawable.view_pic_placde_holder)
                                .error(LoginUtil.isLoggedIn(context.getApplicationContext()) ? placeHolder : R.drawable.view_pic_placde_holder)
                                .crossFade()
                                .dontAnimate()
                                .into(imageView);
                    }
                } catch (Exception e) {
                    LogUtil.log("PicLoadUtil---oadByGlide-url-noGif-->" + Log.getStackTraceString(e));
                }
            }
        }
    }

    /**
     * roundedPx goes to RoundCornerTransformation only on the non-GIF path. A ".gif" path is
     * loaded exactly as in loadImageWithPlaceholder, with square corners.
     */
    public static void loadRoundedImage(Context context, String path, ImageView imageView,int roundedPx) {
        int placeHolder = R.drawable.view_pic_placde_holder_ljxh;
        path = UrlUtil.normalizeUrl(path);
        if (!TextUtils.isEmpty(path)) {
            if (path.endsWith(".gif")) {
                try {
                    if (GuideApplication.getInstance().getPlaceholderDrawable() != null) {
                        Glide.with(context)
                                .load(path)
                                .asGif()
                                .placeholder(GuideApplication.getInstance().getPlaceholderDrawable())
                                .error(GuideApplication.getInstance().getPlaceholderDrawable())
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .into(imageView);
                    } else {
                        Glide.with(context)
                                .load(path)
                                .asGif()
                                .placeholder(LoginUtil.isLoggedIn(context.getApplicationContext()) ? R.drawable.view_pic_placde_holder_ljxh : R.drawable.view_pic_placde_holder)
                                .error(LoginUtil.isLoggedIn(context.getApplicationContext()) ? placeHolder : R.drawable.view_pic_placde_holder)
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .into(imageView);

                    }
                } catch (Exception e) {
                    LogUtil.log("PicLoadUtil---loadByGlide-url-gif-->" + Log.getStackTraceString(e));
                }
            } else {
                try {
                    if (GuideApplication.getInstance().getPlaceholderDrawable() != null) {
                        // A new RoundCornerTransformation is built for each call, from the context
                        // and roundedPx. It is wrapped in a one-element array because transform()
                        // takes varargs.
                        Glide.with(context)
                                .load(path)
                                .placeholder(GuideApplication.getInstance().getPlaceholderDrawable())
                                .error(GuideApplication.getInstance().getPlaceholderDrawable())
                                .transform(new BitmapTransformation[]{new RoundCornerTransformation(context, roundedPx)})
                                .dontAnimate()
                                .into(imageView);
                    } else {
                        Glide.with(context)
                                .load(path)
                                .placeholder(LoginUtil.isLoggedIn(context.getApplicationContext()) ? R.drawable.view_pic_placde_holder_ljxh : R.drawable.view_pic_placde_holder)
                                .error(LoginUtil.isLoggedIn(context.getApplicationContext()) ? placeHolder : R.drawable.view_pic_placde_holder)
                                .transform(new BitmapTransformation[]{new RoundCornerTransformation(context, roundedPx)})
                                .dontAnimate()
                                .into(imageView);
                    }
                } catch (Exception e) {
                    LogUtil.log("PicLoadUtil---loadByGlide-url-noGif-->" + Log.getStackTraceString(e));
                }
            }
        }
    }

    /**
     * A null resId returns at once. Any other id is loaded with fitCenter, so the whole drawable
     * fits inside the view's bounds. Only exceptions thrown while the request is built are caught
     * and logged.
     */
    public static void loadResourceImage(Context context, Integer resId, ImageView imageView) {
        if (resId == null) return;
        try {
            Glide.with(context)
                    .load(resId)
                    .fitCenter()
                    .crossFade()
                    .dontAnimate()
                    .into(imageView);
        } catch (Exception e) {
            LogUtil.log("PicLoadUtil---loadByGlide-resourceId--->" + Log.getStackTraceString(e));
        }
    }

    /**
     * Joins the parts with UrlUtil.joinUrl and passes them to loadImageWithRadius. A
     * BitmapTransformation is accepted there as a Transformation.
     */
    public static void loadImageWithTransform(Context context, String pathLead, String pathUrl, ImageView imageView, BitmapTransformation transformation) {
        loadImageWithRadius(context, UrlUtil.joinUrl(pathLead, pathUrl), imageView, transformation);
    }


    /**
     * There is no empty-path check here, so an empty normalized path still reaches Glide. A null
     * transformation hands the already normalized path to loadImageWithPlaceholder, which
     * normalizes it a second time. The catch also covers exceptions thrown by that fallback.
     */
    public static void loadImageWithRadius(Context context, String path, ImageView imageView, Transformation transformation) {
        int placeHolder = R.drawable.view_pic_placde_holder_ljxh;
        path = UrlUtil.normalizeUrl(path);
        try {
            if (transformation != null) {
                if (GuideApplication.getInstance().getPlaceholderDrawable() != null) {
                    // asBitmap() decodes a still Bitmap, so even a ".gif" URL shows a single
                    // frame. That bitmap is what the given transformation is applied to.
                    Glide.with(context)
                            .load(path)
                            .asBitmap()
                            .placeholder(GuideApplication.getInstance().getPlaceholderDrawable())
                            .error(GuideApplication.getInstance().getPlaceholderDrawable())
                            .transform(new Transformation[]{transformation})
                            .dontAnimate()
                            .into(imageView);
                } else {
                    Glide.with(context)
                            .load(path)
                            .asBitmap()
                            .placeholder(LoginUtil.isLoggedIn(context.getApplicationContext()) ? R.drawable.view_pic_placde_holder_ljxh : R.drawable.view_pic_placde_holder)
                            .error(LoginUtil.isLoggedIn(context.getApplicationContext()) ? placeHolder : R.drawable.view_pic_placde_holder)
                            .transform(new Transformation[]{transformation})
                            .dontAnimate()
                            .into(imageView);

                }
            } else {
                // From here the placeholder choice and the GIF handling are those of
                // loadImageWithPlaceholder.
                loadImageWithPlaceholder(context, path, imageView);
            }
        } catch (Exception e) {
            LogUtil.log("PicLoadUtil---loadByGlideWithRadius-url--->" + Log.getStackTraceString(e));
        }

    }

    /**
     * A null resId does nothing. A null transformation falls back to loadResourceImage, which adds
     * fitCenter. A non-null one decodes the resource as a Bitmap and applies it.
     */
    public static void loadResourceImageWithRadius(Context context, Integer resId, Transformation transformation, ImageView imageView) {
        try {
            if (resId != null) {
                if (transformation != null) {
                    // animate(R.anim.anim_pic_load) is set and then replaced by dontAnimate(), the
                    // later call, so the resource is shown without that animation.
                    Glide.with(context)
                            .load(resId)
                            .asBitmap()
                            .transform(new Transformation[]{transformation})
                            .animate(R.anim.anim_pic_load)
                            .dontAnimate()
                            .into(imageView);
                } else {
                    loadResourceImage(context, resId, imageView);
                }
            }
        } catch (Exception e) {
            LogUtil.log("PicLoadUtil---loadByGlideWithRadius-resourceId--->" + Log.getStackTraceString(e));
        }
    }


    /**
     * The guard tests the raw url for null, not the normalized url for emptiness, so an empty
     * string still issues a request. width and height are passed straight to the request. The
     * priority is set in every branch.
     */
    public static void loadGoodsDetailImage(Context context, String url, int width, int height, Priority priority, ImageView imageView) {
        // Kept only so the error ternary matches the placeholder resource for a logged-in user, as
        // in the other loaders.
        int placeHolder = R.drawable.view_pic_placde_holder_ljxh;
        String rawUrl = url;
        url = UrlUtil.normalizeUrl(url);
        if (rawUrl != null) {
            // The GIF branch here sets no disk cache strategy, so Glide's default applies, unlike
            // the SOURCE strategy in the other GIF loaders.
            if (url.endsWith(".gif")) {
                try {
                    if (GuideApplication.getInstance().getPlaceholderDrawable() != null) {
                        Glide.with(context)
                                .load(url)
                                .asGif()
                                .placeholder(GuideApplication.getInstance().getPlaceholderDrawable())
                                .error(GuideApplication.getInstance().getPlaceholderDrawable())
                                .crossFade()
                                .override(width, height)
                                .priority(priority)
                                .into(imageView);
                    } else {
                        // override(width, height) asks Glide to decode at the given pixel size
                        // instead of the view's measured size. For example, 750 by 1000 decodes a
                        // 750×1000 target whatever the view measures. priority(priority) orders
                        // this request against others in the queue.
                        Glide.with(context)
                                .load(url)
                                .asGif()
                                .placeholder(LoginUtil.isLoggedIn(context.getApplicationContext()) ? R.drawable.view_pic_placde_holder_ljxh : R.drawable.view_pic_placde_holder)
                                .error(LoginUtil.isLoggedIn(context.getApplicationContext()) ? placeHolder : R.drawable.view_pic_placde_holder)
                                .crossFade()
                                .override(width, height)
                                .priority(priority)
                                .into(imageView);
                    }
                } catch (Exception e) {
                    // Logs only the exception's toString(), not the stack trace the other loaders
                    // log.
                    LogUtil.log("PicLoadUtil---loadByGlideGoodsDetail---->" + e.toString());
                }

            } else {
                try {
                    if (GuideApplication.getInstance().getPlaceholderDrawable() != null) {
                        Glide.with(context)
                                .load(url)
                                .placeholder(GuideApplication.getInstance().getPlaceholderDrawable())
                                .error(GuideApplication.getInstance().getPlaceholderDrawable())
                                .crossFade()
                                .override(width, height)
                                .priority(priority)
                                .into(imageView);
                    } else {
                        // Only this static, no-application-drawable branch adds the extra
                        // dontAnimate() step. The branch above with the application drawable
                        // omits it.
                        Glide.with(context)
                                .load(url)
                                .placeholder(LoginUtil.isLoggedIn(context.getApplicationContext()) ? R.drawable.view_pic_placde_holder_ljxh : R.drawable.view_pic_placde_holder)
                                .error(LoginUtil.isLoggedIn(context.getApplicationContext()) ? placeHolder : R.drawable.view_pic_placde_holder)
                                .crossFade()
                                .override(width, height)
                                .dontAnimate()
                                .priority(priority)
                                .into(imageView);
                    }

                } catch (Exception e) {
                    LogUtil.log("PicLoadUtil---loadByGlideGoodsDetail---->" + e.toString());
                }
            }
        }
    }

    /**
     * Only a null url is rejected, so an empty normalized url still starts a request. No
     * placeholder or error drawable is set; the background changes only when a load succeeds.
     */
    public static void loadBackground(Context context, String url, final View v) {
        String rawUrl = url;
        url = UrlUtil.normalizeUrl(url);
        if (rawUrl != null) {
            try {
                Glide.with(context)
                        .load(url)
                        .into(new ViewTarget<View, com.bumptech.glide.load.resource.drawable.GlideDrawable>(v) {
                            @Override
                            public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, com.bumptech.glide.request.animation.GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> glideAnimation) {
                                // The drawable from resource.getCurrent() becomes the view's
                                // background. This target does not call start() on the resource.
                                v.setBackgroundDrawable(resource.getCurrent());
                            }
                        });
            } catch (Exception e) {
                LogUtil.log("PicLoadUtil---loadByGlideGoodsDetail---->" + e.toString());
            }
        }


    }

    /**
     * Only a null raw path is rejected. loadCallback is read inside the target's overrides, so it
     * must be non-null when Glide delivers the result, not only when this method runs.
     */
    public static void loadImageWithCallback(Context context, String path, ImageView imageView, LoadCallback loadCallback) {
        String rawPath = path;
        path = UrlUtil.normalizeUrl(path);
        if (rawPath != null) {
            try {
                Glide.with(context)
                        .load(path)
                        .crossFade()
                        .into(new com.bumptech.glide.request.target.GlideDrawableImageViewTarget(imageView) {
                            @Override
                            public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, com.bumptech.glide.request.animation.GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> glideAnimation) {
                                // super puts the image into the ImageView first, so the image is
                                // already in the view when onSuccess runs.
                                super.onResourceReady(resource, glideAnimation);
                                loadCallback.onSuccess();
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                // super hands errorDrawable to the view before onFailure runs. No
                                // error drawable is configured on this request.
                                super.onLoadFailed(e, errorDrawable);
                                loadCallback.onFailure();
                            }
                        });
            } catch (Exception e) {
                // Catches only exceptions thrown while the request is built; load failures go to
                // onFailure instead.
                LogUtil.log("PicLoadUtil---loadByGlideWithCallBack---->" + e.toString());
            }
        }
    }

    /**
     * The same callback flow as loadImageWithCallback, for a drawable resource id; a null id does
     * nothing. onSuccess or onFailure runs only after super has updated the ImageView.
     */
    public static void loadResourceImageWithCallback(Context context, Integer resId, ImageView imageView, LoadCallback loadCallback) {
        if (resId != null) {
            try {
                Glide.with(context)
                        .load(resId)
                        .crossFade()
                        .into(new com.bumptech.glide.request.target.GlideDrawableImageViewTarget(imageView) {
                            @Override
                            public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, com.bumptech.glide.request.animation.GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> glideAnimation) {
                                super.onResourceReady(resource, glideAnimation);
                                loadCallback.onSuccess();
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                super.onLoadFailed(e, errorDrawable);
                                loadCallback.onFailure();
                            }
                        });
            } catch (Exception e) {
                LogUtil.log("PicLoadUtil---loadByGlideWithCallBack---->" + e.toString());
            }
        }
    }

    /**
     * Receives at most one of the two calls per load from the callback loaders above. Neither call
     * carries the image or the error.
     */
    public interface LoadCallback {
        void onSuccess();

        void onFailure();
    }
}
