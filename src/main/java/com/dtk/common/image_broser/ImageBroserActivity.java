package com.dtk.common.image_broser;

import android.content.Context;
import android.content.Intent;

import com.dtk.lib_base.entity.LocalGoodsResourceBean;
import com.torrodex.shoppingguide.page.video.GoodsResourceBroswerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The picture browser for a list of picture addresses: the goods resource browser showing them
 * as pictures, from the given index.
 */
public class ImageBroserActivity extends GoodsResourceBroswerActivity {

    public static Intent newIntent(Context context, List<String> urls, int index) {
        ArrayList<LocalGoodsResourceBean> pictures = new ArrayList<>();
        for (String url : urls) {
            // Type 1 marks each address as a plain picture; only type 3 is treated as a video.
            pictures.add(new LocalGoodsResourceBean(1, url));
        }
        // setClass aims the intent at this class, whatever class createIntent set, so the picture
        // browser opens rather than its parent.
        return createIntent(context, pictures, index).setClass(context, ImageBroserActivity.class);
    }
}
