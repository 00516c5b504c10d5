package com.torrodex.shoppingguide.util.jump.handler;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dataoke.shoppingguide.app1341866.R;
import com.dtk.lib_base.entity.IntentDataBean;
import com.dtk.lib_base.entity.JumpBean;
import com.dtk.lib_base.image.ViewBitmapUtil;
import com.torrodex.shoppingguide.config.AppConfigManager;
import com.torrodex.shoppingguide.model.IntentGoodsDetailBean;
import com.torrodex.shoppingguide.page.brand.BrandActivity;
import com.torrodex.shoppingguide.page.custom.CustomAlbumActivity;
import com.torrodex.shoppingguide.page.index.aindex.IndexActivity;
import com.torrodex.shoppingguide.page.rank.SnapUpActivity;
import com.torrodex.shoppingguide.page.web.WebViewNativeActivity;
import com.torrodex.shoppingguide.util.PageStatsUtil;
import com.torrodex.shoppingguide.util.jump.GoodsDetailJumper;
import com.torrodex.shoppingguide.widget.dialog.ServiceCodeDialog;
import com.torrodex.shoppingguide.widget.toast.ToastUtils;

/**
 * 统一跳转：热词、轮播、工具等入口按跳转类型打开对应页面。
 */
public class JumpHelper {

    /** 跳转类型：商品详情 */
    public static final int JUMP_TYPE_GOODS = 1;
    /** 跳转类型：品牌专栏 */
    public static final int JUMP_TYPE_BRAND = 17;
    /** 跳转类型：应用内功能，jump_value 为功能名（CustomerService 在线客服） */
    public static final int JUMP_TYPE_FUNCTION = 4;
    /** 跳转类型：疯抢榜 */
    public static final int JUMP_TYPE_SNAP_UP_RANK = 18;
    /** 跳转类型：自定义专辑（jump_value 为专辑地址） */
    public static final int JUMP_TYPE_CUSTOM_ALBUM = 19;

    /**
     * 类型 13、-1 回到首页对应的栏目，其余有地址的打开网页
     */
    public static void jump(IntentDataBean bean, Activity activity) {
        if (bean == null || activity == null) {
            return;
        }
        if (bean.getType() == 13 || bean.getType() == -1) {
            Intent intent = new Intent(activity, IndexActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("intentBean", bean);
            intent.putExtras(bundle);
            intent.putExtra("INTENT_FROM_TYPE", "intent_tag_normal_start");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        } else {
            openWeb(activity, bean.getUrl(), bean.getTitle());
        }
    }

    /**
     * 按 jump_type 跳转：1 商品详情（jump_value 为商品 id），17 品牌专栏（jump_value 为品牌 id），
     * 18 疯抢榜（jump_value 为高亮的商品 id，可为空），19 自定义专辑（jump_value 为专辑地址），
     * 4 且 jump_value 为 CustomerService 时显示客服二维码，其余为网页地址时打开网页
     */
    public static void jump(Activity activity, JumpBean bean, String eventRoute) {
        if (bean == null || activity == null) {
            return;
        }
        if (bean.getJump_type() == JUMP_TYPE_GOODS) {
            IntentGoodsDetailBean goods = new IntentGoodsDetailBean();
            goods.setId(bean.getJump_value());
            goods.setEventRoute(eventRoute);
            GoodsDetailJumper.jump(activity, goods);
        } else if (bean.getJump_type() == JUMP_TYPE_BRAND) {
            Intent intent = new Intent(activity, BrandActivity.class);
            intent.putExtra("intent_title", bean.getJump_title());
            intent.putExtra("intent_brand_id", bean.getJump_value());
            activity.startActivity(intent);
        } else if (bean.getJump_type() == JUMP_TYPE_SNAP_UP_RANK) {
            activity.startActivity(new Intent(activity, SnapUpActivity.class).putExtra("PAGE_STR_PARAM1", bean.getJump_value()));
        } else if (bean.getJump_type() == JUMP_TYPE_CUSTOM_ALBUM) {
            IntentDataBean album = new IntentDataBean();
            album.setUrl(bean.getJump_value());
            album.setTitle(bean.getJump_title());
            activity.startActivity(new Intent(activity, CustomAlbumActivity.class).putExtra("intentBean", album));
        } else if (bean.getJump_type() == JUMP_TYPE_FUNCTION && "CustomerService".equals(bean.getJump_value())) {
            showServiceCode(activity, AppConfigManager.getInstance().getServiceCodeUrl());
        } else {
            openWeb(activity, bean.getJump_value(), bean.getJump_title());
        }
    }

    /**
     * 客服二维码：保存按钮把图片存到本地（同好物素材的保存），关闭按钮关闭
     */
    private static void showServiceCode(Activity activity, String codeUrl) {
        new ServiceCodeDialog.ServiceCodeDialogBuilder(activity)
                .setImageUrl(codeUrl)
                .setCloseListener((dialog, which) -> dialog.dismiss())
                .setSaveListener((dialog, which) -> Glide.with(activity).load(codeUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        String path = ViewBitmapUtil.saveBitmap(activity.getApplication(), resource, 85, "dtk" + System.currentTimeMillis() + "_img.jpg");
                        ToastUtils.showShort(activity.getString(R.string.service_code_saved, path));
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        Toast.makeText(activity.getApplicationContext(), "资源图片下载失败", Toast.LENGTH_SHORT).show();
                    }
                }))
                .build().show();
    }

    private static void openWeb(Activity activity, String url, String title) {
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            return;
        }
        Intent intent = new Intent(activity, WebViewNativeActivity.class);
        intent.putExtra("intent_webview_address", url);
        intent.putExtra("intent_title", title);
        intent.putExtra("intent_type", PageStatsUtil.PAGE_TYPE_NORMAL);
        activity.startActivity(intent);
    }
}
