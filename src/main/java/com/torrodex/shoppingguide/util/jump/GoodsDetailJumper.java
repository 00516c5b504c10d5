package com.torrodex.shoppingguide.util.jump;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.torrodex.shoppingguide.model.IntentGoodsDetailBean;
import com.torrodex.shoppingguide.page.detail0715.GoodsDetailActivity;

/**
 * 打开商品详情页，商品信息放在 "intentBean" 里。
 */
public class GoodsDetailJumper {

    public static void jump(Context context, IntentGoodsDetailBean bean) {
        toGoodsDetail(context, bean, null);
    }

    public static void toGoodsDetail(Context context, IntentGoodsDetailBean bean, Bundle extras) {
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        intent.putExtra("intentBean", bean);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }
}
