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
import com.torrodex.shoppingguide.page.detail.bean.GoodsShareBean;
import com.torrodex.shoppingguide.page.detail.fragment.PosterFiveFragment;
import com.torrodex.shoppingguide.page.detail.fragment.PosterFourFragment;
import com.torrodex.shoppingguide.page.detail.fragment.PosterOneFragment;
import com.torrodex.shoppingguide.page.detail.fragment.PosterThreeFragment;
import com.torrodex.shoppingguide.page.detail.fragment.PosterTwoFragment;
import com.torrodex.shoppingguide.widget.toast.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A goods' share posters ("intentGoodsShareBean", titled by "intent_title"): the five poster
 * styles to swipe through, and the save button that writes the shown poster as a picture.
 */
public class GoodsShareActivity extends AppCompatActivity {

    private ViewPager pager;
    private List<Fragment> posters;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_share);
        String title = getIntent().getStringExtra("intent_title");
        ((TextView) findViewById(R.id.tv_goods_share_title)).setText(TextUtils.isEmpty(title) ? getString(R.string.poster_share_title) : title);
        GoodsShareBean bean = (GoodsShareBean) getIntent().getSerializableExtra("intentGoodsShareBean");
        ArrayList<String> pics = new ArrayList<>();
        posters = Arrays.asList(PosterOneFragment.newInstance(bean, pics, false, 0),
                PosterTwoFragment.newInstance(bean, pics, false, 0),
                PosterThreeFragment.newInstance(bean, pics, false, 0),
                PosterFourFragment.newInstance(bean, pics, false, 0),
                PosterFiveFragment.newInstance(bean, pics, false, 0));
        pager = (ViewPager) findViewById(R.id.vp_goods_share_posters);
        pager.setOffscreenPageLimit(posters.size());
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
    }

    /** Writes the shown poster into a picture among the app's pictures. */
    private void savePoster() {
        Bitmap poster = ViewBitmapUtil.viewToBitmap(posters.get(pager.getCurrentItem()).getView());
        String path = ViewBitmapUtil.saveBitmap(this, poster, 90, "poster_" + System.currentTimeMillis() + ".jpg");
        ToastUtils.showShort(path == null ? getString(R.string.poster_save_failed) : getString(R.string.poster_saved, path));
    }
}
