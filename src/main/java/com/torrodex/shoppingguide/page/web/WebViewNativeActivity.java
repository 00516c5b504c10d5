package com.torrodex.shoppingguide.page.web;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dataoke.shoppingguide.app1341866.R;

/**
 * 网页页面：地址、标题和类型在 intent_webview_address、intent_title、intent_type 里。
 */
public class WebViewNativeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_native);
    }
}
