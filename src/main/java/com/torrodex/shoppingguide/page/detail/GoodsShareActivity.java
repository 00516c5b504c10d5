/*
 * Shows a goods' share posters in a pager and fills in their QR codes once the share command
 * arrives. onCreate builds five poster fragments from the intent's GoodsShareBean and picture list
 * and keeps all of them alive in the pager. After the first layout it asks the server for the
 * goods' command, and the answer goes to every poster, either as a QR code or as an error state; a
 * command is also copied to the clipboard. The save button renders the poster on screen into a
 * JPEG file, and onDestroy disposes of a pending request.
 */
package com.torrodex.shoppingguide.page.detail;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1341866.R;
import com.dtk.lib_base.image.ViewBitmapUtil;
import com.dtk.lib_net.params.RequestParamsUtil;
import com.torrodex.shoppingguide.page.detail.bean.GoodsShareBean;
import com.torrodex.shoppingguide.page.detail.fragment.PosterFiveFragment;
import com.torrodex.shoppingguide.page.detail.fragment.PosterFourFragment;
import com.torrodex.shoppingguide.page.detail.fragment.PosterOneFragment;
import com.torrodex.shoppingguide.page.detail.fragment.PosterThreeFragment;
import com.torrodex.shoppingguide.page.detail.fragment.PosterTwoFragment;
import com.torrodex.shoppingguide.page.detail0715.net.DetailNetManager;
import com.torrodex.shoppingguide.util.common.ClipboardUtil;
import com.torrodex.shoppingguide.widget.toast.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * A goods' share posters ("intentGoodsShareBean", titled by "intent_title", with the pictures in
 * "intent_pics"): the five poster styles to swipe through, each with a QR code of the goods' share
 * command ("intent_goods_id"), which is also copied; and the save button that writes the shown
 * poster as a picture.
 */
public class GoodsShareActivity extends AppCompatActivity {

    private ViewPager pager;
    /**
     * Fixed at five, in pager order; showShareCommand and showQrError cast each index to its own
     * fragment class, so their order must match the order here.
     */
    private List<Fragment> posters;
    /**
     * Kept so onDestroy can dispose of the command request.
     */
    private Disposable shareCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_share);
        // A missing or empty title falls back to the default poster title string.
        String title = getIntent().getStringExtra("intent_title");
        ((TextView) findViewById(R.id.tv_goods_share_title)).setText(TextUtils.isEmpty(title) ? getString(R.string.poster_share_title) : title);
        GoodsShareBean bean = (GoodsShareBean) getIntent().getSerializableExtra("intentGoodsShareBean");
        ArrayList<String> pics = getIntent().getStringArrayListExtra("intent_pics");
        // All five posters get the same bean and picture list, and the same true and 0 arguments.
        posters = Arrays.asList(PosterOneFragment.newInstance(bean, pics, true, 0),
                PosterTwoFragment.newInstance(bean, pics, true, 0),
                PosterThreeFragment.newInstance(bean, pics, true, 0),
                PosterFourFragment.newInstance(bean, pics, true, 0),
                PosterFiveFragment.newInstance(bean, pics, true, 0));
        pager = (ViewPager) findViewById(R.id.vp_goods_share_posters);
        // An offscreen limit equal to the page count (5) keeps every poster's view built, so a QR
        // result can update posters the user has not swiped to yet.
        pager.setOffscreenPageLimit(posters.size());
        // Pages come straight from the posters list, so the pager and the QR updates work on the
        // same fragment objects.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return posters.get(position);
            }

            @Override
            public int getCount() {
                return posters.size();
            }
        });
        findViewById(R.id.tv_goods_share_save).setOnClickListener(v -> savePoster());
        // once the pager has made the posters' views
        pager.post(() -> loadShareCommand(getIntent().getStringExtra("intent_goods_id")));
    }

    /** The goods' share command, as the goods detail's share asks it for a Taobao goods. */
    private void loadShareCommand(String goodsId) {
        // Two parameters, the route "r" and the goods "id", which RequestParamsUtil turns into the
        // request's parameters.
        Map<String, String> params = new HashMap<>();
        params.put("r", "details/goods-kouling");
        params.put("id", goodsId);
        // The request runs on the io scheduler and the result is delivered on the main thread,
        // because both outcomes touch the posters' views.
        shareCall = DetailNetManager.INSTANCE.fetchShareBean(RequestParamsUtil.buildParams(params, this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Only status 0 shows the command; any other status and any request error both
                    // give every poster its QR error state.
                    if (result.getStatus() == 0) {
                        showShareCommand(result.getData().getShare_twd());
                    } else {
                        showQrError();
                    }
                }, e -> showQrError());
    }

    /**
     * Each poster class names its QR method differently, so each index is cast to its own class;
     * adding a poster needs a line here and one in showQrError.
     */
    private void showShareCommand(String command) {
        ((PosterOneFragment) posters.get(0)).showQrCode(command, true);
        ((PosterTwoFragment) posters.get(1)).loadQrCode(command, true);
        ((PosterThreeFragment) posters.get(2)).setQrCode(command, true);
        ((PosterFourFragment) posters.get(3)).showQrCode(command, true);
        ((PosterFiveFragment) posters.get(4)).loadQrCode(command, true);
        // The command is copied to the clipboard as well as drawn, and a toast tells the user.
        ClipboardUtil.copy(command);
        ToastUtils.showShort(R.string.poster_share_copied);
    }

    private void showQrError() {
        ((PosterOneFragment) posters.get(0)).showErrorQr();
        ((PosterTwoFragment) posters.get(1)).showQrError();
        ((PosterThreeFragment) posters.get(2)).showQrError();
        ((PosterFourFragment) posters.get(3)).showQrError();
        ((PosterFiveFragment) posters.get(4)).showQrPlaceholder();
    }

    @Override
    protected void onDestroy() {
        // shareCall is still null if the page is destroyed before the posted load has run;
        // disposing of it stops a late result from reaching the posters.
        if (shareCall != null) {
            shareCall.dispose();
        }
        super.onDestroy();
    }

    /** Writes the shown poster into a picture among the app's pictures. */
    private void savePoster() {
        // pager.getCurrentItem() indexes the same posters list, so the bitmap is of the page on
        // screen.
        Bitmap poster = ViewBitmapUtil.viewToBitmap(posters.get(pager.getCurrentItem()).getView());
        // Saved as a quality-90 JPEG named "poster_" plus the current time in milliseconds; a null
        // path means the save failed.
        String path = ViewBitmapUtil.saveBitmap(this, poster, 90, "poster_" + System.currentTimeMillis() + ".jpg");
        ToastUtils.showShort(path == null ? getString(R.string.poster_save_failed) : getString(R.string.poster_saved, path));
    }
}
