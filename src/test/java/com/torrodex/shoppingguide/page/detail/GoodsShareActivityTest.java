/*
 * Checks the poster page GoodsShareActivity reached two ways: from a Taobao goods detail's share
 * button, and built directly from a GoodsShareBean passed as intentGoodsShareBean. share and open
 * both idle the main looper so the share command and the posters are in place. decode reads a
 * poster's QR image back into text so it can be compared with what was copied to the clipboard.
 * The tests cover the poster fields, the copied command and its QR codes, saving a poster, a
 * failing command, and goods without a coupon.
 */
package com.torrodex.shoppingguide.page.detail;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1341866.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.torrodex.shoppingguide.page.detail.bean.GoodsShareBean;
import com.torrodex.shoppingguide.page.detail0715.GoodsDetailActivity;
import com.torrodex.shoppingguide.page.detail0715.GoodsDetailActivityTest;
import com.torrodex.shoppingguide.testing.ApiServerRule;
import com.torrodex.stubserver.ApiServer;

import org.junit.Rule;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A goods' share posters as the Taobao goods detail's share opens them, and as CustomAlbumPresenter does ("intentGoodsShareBean"). */
@RunWith(RobolectricTestRunner.class)
public class GoodsShareActivityTest {

    @Rule
    public final ApiServerRule rule = new ApiServerRule();

    private final ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);

    /** A Taobao goods' detail, then its 分享. */
    private static GoodsShareActivity share(String id) {
        // Opens tab 0 of goods 1's detail. The share tap is expected to start GoodsShareActivity,
        // whose intent is captured and reused.
        GoodsDetailActivity detail = GoodsDetailActivityTest.open(id, 0);
        detail.findViewById(R.id.tv_goods_detail_share).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        GoodsShareActivity activity = Robolectric.buildActivity(GoodsShareActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static String decode(ImageView qr) throws Exception {
        // The QR image is expected to be a BitmapDrawable, and any other drawable fails the cast.
        Bitmap code = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        // Copies the ARGB pixels row by row so ZXing can compute luminance. A bitmap with no
        // readable code makes decode throw.
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
    }

    private static GoodsShareActivity open(String coupon) throws Exception {
        GoodsShareBean bean = new GoodsShareBean();
        bean.setTitle("纯棉短袖T恤男夏季宽松圆领上衣");
        bean.setQuan_price(coupon);
        bean.setOriginal_price("69.90");
        bean.setPrice("39.9");
        bean.setGoods_price_text("券后");
        bean.setGoods_price_type("天猫价");
        // The end time is passed in seconds, hence the division of the millisecond value by 1000,
        // and the date is parsed in the default time zone.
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
    public void taobaoDetailSharesPostersWithTheShareCommandAsQrCodeCopiesItAndSavesTheShownOne() throws Exception {
        GoodsShareActivity activity = share("1");
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_goods_share_posters);
        // The pager is expected to hold five posters.
        assertEquals(5, pager.getAdapter().getCount());
        View poster = pager.getChildAt(0);
        assertEquals("纯棉短袖T恤男夏季宽松圆领上衣", text(poster, R.id.tv_goods_name));
        assertEquals("券后价¥", text(poster, R.id.tv_price_pre));
        assertEquals("39.9", text(poster, R.id.tv_price));
        assertEquals("¥69.9", text(poster, R.id.tv_price_origin));
        assertEquals("30元券", text(poster, R.id.tv_coupon));
        // The end date shows as month and day only.
        assertEquals("12月31日前有效", text(poster, R.id.tv_limit_date));
        assertEquals(R.drawable.view_ic_tmall_tag_long,
                shadowOf(((ImageView) poster.findViewById(R.id.img_goods_channel)).getDrawable()).getCreatedFromResId());
        assertEquals("分享海报", ((TextView) activity.findViewById(R.id.tv_goods_share_title)).getText().toString());
        // The first poster receives two pictures in its pics argument.
        assertEquals(2, ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getArguments().getStringArrayList("pics").size());

        // Opening the page copies the share command by itself, with no tap needed.
        String command = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(command.startsWith("【纯棉短袖T恤男夏季宽松圆领上衣】券后价¥39.9，复制这段话￥"));
        assertEquals("分享文案已复制", toast());
        // The QR code of every poster must decode to exactly the copied command, and all five
        // pages are expected to be child views of the pager.
        for (int i = 0; i < 5; i++) {
            assertEquals(command, decode((ImageView) pager.getChildAt(i).findViewById(R.id.img_qr_share1)));
        }

        activity.findViewById(R.id.tv_goods_share_save).performClick();
        String saved = toast();
        assertTrue(saved.startsWith("海报已保存："));
        // The toast carries the saved file's path after its prefix, and the file must exist with
        // content.
        assertTrue(new File(saved.substring("海报已保存：".length())).length() > 0);
    }

    @Test
    public void aFailingShareCommandShowsTheErrorQrCodeAndCopiesNothing() {
        // Only the share command call fails, so the detail page and the posters still load.
        rule.server.route(ApiServer.BASE, "GET", "/?r=details/goods-kouling", request -> ApiServer.fail(500, "down"));
        ViewPager pager = (ViewPager) share("1").findViewById(R.id.vp_goods_share_posters);
        for (int i = 0; i < 5; i++) {
            ImageView qr = (ImageView) pager.getChildAt(i).findViewById(R.id.img_qr_share1);
            // Each poster falls back to the error QR drawable.
            assertEquals(R.drawable.view_error_qr, shadowOf(qr.getDrawable()).getCreatedFromResId());
        }
        // Nothing is copied when the command fails, so the clipboard holds no clip at all.
        assertFalse(clipboard.hasPrimaryClip());
    }

    private static String toast() {
        // Toasts here use a custom layout, so the text is read from its tv_toast_custom view.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_custom)).getText().toString();
    }

    @Test
    public void aGoodsWithoutCouponShowsItsPriceTypeAndNoCoupon() throws Exception {
        // A coupon of "0" counts as no coupon.
        View poster = ((ViewPager) open("0").findViewById(R.id.vp_goods_share_posters)).getChildAt(0);
        assertEquals("天猫价¥", text(poster, R.id.tv_price_pre));
        // INVISIBLE keeps the coupon's space on the poster, while GONE removes the original price
        // entirely.
        assertEquals(View.INVISIBLE, poster.findViewById(R.id.layout_coupon).getVisibility());
        assertEquals(View.GONE, poster.findViewById(R.id.tv_price_origin).getVisibility());
    }

    @Test
    public void aTaobaoDetailWithoutCouponSharesPostersLabelledWithItsPriceType() {
        // Goods 605 comes from the server without a coupon, and every poster, not only the first,
        // must use the price type prefix.
        ViewPager pager = (ViewPager) share("605").findViewById(R.id.vp_goods_share_posters);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            assertEquals("天猫价¥", text(pager.getChildAt(i), R.id.tv_price_pre));
        }
    }
}
