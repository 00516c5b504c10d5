package com.torrodex.shoppingguide.page.detail;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1341866.R;
import com.torrodex.shoppingguide.page.detail.bean.GoodsShareBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A goods' share posters as CustomAlbumPresenter opens them ("intentGoodsShareBean"). */
@RunWith(RobolectricTestRunner.class)
public class GoodsShareActivityTest {

    private static GoodsShareActivity open(String coupon) throws Exception {
        GoodsShareBean bean = new GoodsShareBean();
        bean.setTitle("纯棉短袖T恤男夏季宽松圆领上衣");
        bean.setQuan_price(coupon);
        bean.setOriginal_price("69.90");
        bean.setPrice("39.9");
        bean.setGoods_price_text("券后");
        bean.setGoods_price_type("天猫价");
        bean.setGoods_end_time(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2030-12-31 23:59:59").getTime() / 1000);
        bean.setIs_tmall(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsShareActivity.class).putExtra("intentGoodsShareBean", bean);
        GoodsShareActivity activity = Robolectric.buildActivity(GoodsShareActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static String text(View poster, int id) {
        return ((TextView) poster.findViewById(id)).getText().toString();
    }

    @Test
    public void postersShowTheGoodsAndTheShownOneIsSavedAsAPicture() throws Exception {
        GoodsShareActivity activity = open("30");
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_goods_share_posters);
        assertEquals(5, pager.getAdapter().getCount());
        View poster = pager.getChildAt(0);
        assertEquals("纯棉短袖T恤男夏季宽松圆领上衣", text(poster, R.id.tv_goods_name));
        assertEquals("券后¥", text(poster, R.id.tv_price_pre));
        assertEquals("39.9", text(poster, R.id.tv_price));
        assertEquals("¥69.9", text(poster, R.id.tv_price_origin));
        assertEquals("30元券", text(poster, R.id.tv_coupon));
        assertEquals("12月31日前有效", text(poster, R.id.tv_limit_date));
        assertEquals(R.drawable.view_ic_tmall_tag_long,
                shadowOf(((ImageView) poster.findViewById(R.id.img_goods_channel)).getDrawable()).getCreatedFromResId());
        assertEquals("分享海报", ((TextView) activity.findViewById(R.id.tv_goods_share_title)).getText().toString());

        activity.findViewById(R.id.tv_goods_share_save).performClick();
        String saved = ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_custom)).getText().toString();
        assertTrue(saved.startsWith("海报已保存："));
        assertTrue(new File(saved.substring("海报已保存：".length())).length() > 0);
    }

    @Test
    public void aGoodsWithoutCouponShowsItsPriceTypeAndNoCoupon() throws Exception {
        View poster = ((ViewPager) open("0").findViewById(R.id.vp_goods_share_posters)).getChildAt(0);
        assertEquals("天猫价¥", text(poster, R.id.tv_price_pre));
        assertEquals(View.INVISIBLE, poster.findViewById(R.id.layout_coupon).getVisibility());
        assertEquals(View.GONE, poster.findViewById(R.id.tv_price_origin).getVisibility());
    }
}
