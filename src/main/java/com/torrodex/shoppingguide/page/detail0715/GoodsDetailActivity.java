package com.torrodex.shoppingguide.page.detail0715;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dataoke.shoppingguide.app1341866.R;

/**
 * 商品详情页：商品信息在 "intentBean"（IntentGoodsDetailBean）里。
 */
public class GoodsDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
    }
}
