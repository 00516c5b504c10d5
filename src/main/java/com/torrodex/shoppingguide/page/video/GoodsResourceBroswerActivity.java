/*
 * Shows a full-screen pager over a list of goods media passed in the intent, starting at the given
 * index. Each resource of type 3 becomes a video fragment and every other resource becomes an
 * image fragment. The selected index is kept in currentPosition, which page changes update and
 * which drives the "n/total" counter, the save button's visibility and the highlighted tab. The
 * two-tab indicator is only installed when the list holds at least one video. Saving downloads the
 * current image with Glide once storage permission is granted, and the permission subscriptions
 * are collected in a CompositeDisposable that is disposed in onDestroy.
 */
package com.torrodex.shoppingguide.page.video;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dataoke.shoppingguide.app1341866.R;
import com.torrodex.shoppingguide.page.detail.adapter.GoodsTopPageAdapter;
import com.torrodex.shoppingguide.util.display.DensityUtil;
import com.dtk.lib_base.image.ViewBitmapUtil;
import com.dtk.lib_base.entity.LocalGoodsResourceBean;
import com.dtk.lib_base.utinity.UrlUtil;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 大图页面负责显示本地商品关联的图片素材和视频
 */
public class GoodsResourceBroswerActivity extends FragmentActivity {

    /**
     * Created lazily by addDisposable, so it is null until the first subscription is added.
     */
    private io.reactivex.disposables.CompositeDisposable disposables;
    private GoodsTopPageAdapter pagerAdapter;
    /**
     * Tab titles for the indicator: index 0 is the video tab and index 1 is the image tab,
     * matching the 0 or 1 that updateIndicator selects.
     */
    private static final String[] TITLES = new String[]{"视频", "图片"};
    private List<String> titles = Arrays.asList(TITLES);
    /**
     * Filled once from the intent in handleIntent; page i of the pager shows resources.get(i).
     */
    private ArrayList<LocalGoodsResourceBean> resources = new ArrayList<>();
    /**
     * Index of the page on screen. It starts as the intent's index and is replaced in
     * onPageSelected only after the previous page has been handled.
     */
    private int currentPosition;
    @Bind(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @Bind(R.id.viewPager)
    ViewPager view_pager;
    @Bind(R.id.tv_indicore)
    AppCompatTextView tv_indicore;
    @Bind(R.id.tv_save_img)
    AppCompatTextView tv_save_img;
    @Bind(R.id.img_back)
    AppCompatImageView img_back;

    /**
     * Adds a subscription to the shared container, creating the container on first use. Once the
     * container has been disposed, RxJava disposes anything added to it immediately, because it is
     * never recreated here.
     */
    public void addDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new io.reactivex.disposables.CompositeDisposable();
        }
        disposables.add(disposable);
    }

    /**
     * Disposes the container at most once but leaves it in place, so anything added later is
     * disposed on arrival.
     */
    public void clearDisposables() {
        if (disposables != null) {
            if (!disposables.isDisposed()) {
                disposables.dispose();
            }
        }
    }

    /**
     * Packs the resources under "data" and the start page under "index", the same keys
     * handleIntent reads back.
     */
    public static Intent createIntent(Context context, ArrayList<LocalGoodsResourceBean> data, int position) {
        Intent intent = new Intent(context, GoodsResourceBroswerActivity.class);
        intent.putParcelableArrayListExtra("data", data);
        intent.putExtra("index", position);
        return intent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 取消标题，全屏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.view_ac_image_broser1);
        ButterKnife.bind(this);
        // handleIntent must run before the two setup calls, since both read resources and
        // currentPosition. ButterKnife.bind has to come before all three, because both setups use
        // the bound views.
        handleIntent(getIntent());
        setupIndicator();
        setupViewPager();
    }

    private void setupViewPager() {
        List<Fragment> fragments = new ArrayList<>();

        for (LocalGoodsResourceBean mediaInfo : resources) {
            // Type 3 marks a video, which gets a VideoPlayerFragment3 holding the whole bean under
            // "bean". Any other type gets an image fragment for its URL with clicking off, so
            // tapping it does not open this activity again.
            if (mediaInfo.getType()==3) {
                VideoPlayerFragment3 playerFragment = new VideoPlayerFragment3();
                Bundle videoBundle = new Bundle();
                videoBundle.putParcelable("bean", mediaInfo);
                playerFragment.setArguments(videoBundle);
                fragments.add(playerFragment);
            } else {
                fragments.add(ImageDetailFragment1.newInstance(mediaInfo.getUrl(), resources, false));
            }
        }
        pagerAdapter = new GoodsTopPageAdapter(getSupportFragmentManager(), fragments);
        // The offscreen page limit equals the number of resources, so every page is retained
        // instead of distant pages being torn down while swiping.
        view_pager.setOffscreenPageLimit(resources.size());
        view_pager.setAdapter(pagerAdapter);
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                try {
                    // currentPosition still holds the old page at this point, so this pauses the
                    // page being left. The exception is swallowed so that a bad index or player
                    // error does not stop the page change.
                    Fragment previous = fragments.get(currentPosition);
                    if (previous instanceof VideoPlayerFragment3) {
                        VideoPlayerFragment3 videoPlayerFragment3 = (VideoPlayerFragment3) previous;
                        videoPlayerFragment3.pausePlayer();
                    }
                } catch (Exception e) {

                }
                // Assigned only after the previous page was handled; moving this line earlier
                // would pause the new page instead of the old one.
                currentPosition = position;
                try {
                    // If the newly selected page is a video, stopPlayback is called on it.
                    Fragment now = fragments.get(currentPosition);
                    if (now instanceof VideoPlayerFragment3) {
                        VideoPlayerFragment3 videoPlayerFragment3 = (VideoPlayerFragment3) now;
                        videoPlayerFragment3.stopPlayback();
                    }
                } catch (Exception e) {

                }
                // Refreshes the counter, the save button and the highlighted tab for the new page.
                updateIndicator();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Jumps to the starting page without animation. updateIndicator is then called directly,
        // so the counter and tab reflect the start page even if no page-change callback runs.
        view_pager.setCurrentItem(currentPosition, false);
        updateIndicator();
    }

    private void setupIndicator() {
        // 返回
        img_back.setOnClickListener(v -> onBackPressed());
        // 保存
        tv_save_img.setOnClickListener(v -> checkPermissionAndSave());

        // The tab strip is only built when some resource is a video. With images alone, the
        // indicator never gets a navigator.
        boolean containsVideo = false;
        for (LocalGoodsResourceBean bean : resources) {
            if (bean.getType()==3) {
                containsVideo = true;
                break;
            }
        }

        if (containsVideo) {
            net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator commonNavigator = new net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator(this);
            // With adjust mode off, the titles keep their natural width instead of splitting the
            // strip evenly.
            commonNavigator.setAdjustMode(false);
            commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    return titles.size();
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {
                    SimplePagerTitleView titleView = new net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView(context);
                    // Normal and selected colours are both white, so only the underline shows
                    // which tab is selected.
                    titleView.setNormalColor(getResources().getColor(R.color.white));
                    titleView.setSelectedColor(getResources().getColor(R.color.white));
                    titleView.setText(titles.get(index));

                    // A tap moves the indicator at once and then moves the pager: tab 0 goes to
                    // page 0 and any other tab goes to page 1.
                    final View.OnClickListener onClickListener = view -> {
                        magicIndicator.onPageSelected(index);
                        magicIndicator.onPageScrolled(index, 0f, 0);
                        if (index == 0) {
                            view_pager.setCurrentItem(0);
                        } else {
                            view_pager.setCurrentItem(1);
                        }
                    };

                    titleView.setOnClickListener(onClickListener);

                    return titleView;
                }

                @Override
                public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator getIndicator(Context context) {
                    net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator indicator = new net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator(context);
                    // The underline is as wide as the title text, 2 dp high, with 1 dp rounded
                    // ends.
                    indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                    indicator.setColors(getResources().getColor(R.color.white));
                    indicator.setLineHeight(DensityUtil.dp2px(2.0));
                    indicator.setRoundRadius(DensityUtil.dp2px(1.0));
                    return indicator;
                }
            });
            magicIndicator.setNavigator(commonNavigator);
        }
    }

    private void handleIntent(Intent intent) {
        // Without a "data" extra the list stays empty, which leaves the pager with no pages and
        // makes updateIndicator and saveCurrentImage return early. A missing "index" starts the
        // pager at page 0.
        if (intent.hasExtra("data")) {
            resources.addAll(intent.getParcelableArrayListExtra("data"));
        }
        currentPosition = intent.getIntExtra("index", 0);
    }

    private void updateIndicator() {
        if (resources == null || resources.size() <= 0) {
            return;
        }
        // The counter is 1-based: with currentPosition 2 and five resources it reads "3/5".
        tv_indicore.setText(String.format(Locale.CHINESE, "%d/%d", currentPosition + 1, resources.size()));
        // 更新指示器
        int type = resources.get(currentPosition).getType();
        // Video pages hide the save button and select tab 0, while any other type shows the button
        // and selects tab 1. Calling onPageSelected and then onPageScrolled with offset 0 moves
        // the underline straight to that tab.
        tv_save_img.setVisibility(type==3 ? View.GONE : View.VISIBLE);
        magicIndicator.onPageSelected(type==3 ? 0 : 1);
        magicIndicator.onPageScrolled(type==3 ? 0 : 1, 0f, 0);
    }

    /**
     * 保存图片
     */
    private void checkPermissionAndSave() {
        // RxPermissions emits true only when both storage permissions are granted. The
        // subscription is added to the disposables so that it ends with the activity.
        addDisposable(new com.tbruyelle.rxpermissions2.RxPermissions(this)
                .request("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                .subscribe(granted -> {
            if (granted) {
                saveCurrentImage();
            } else {
                Toast.makeText(GoodsResourceBroswerActivity.this, "请授权存储权限", Toast.LENGTH_LONG).show();
            }
        }));
    }

    private void saveCurrentImage() {
        if (resources == null || resources.size() == 0) {
            return;
        }
        // Saves the image at currentPosition, normalising its URL the same way the image fragments
        // do.
        String url = UrlUtil.normalizeUrl(resources.get(currentPosition).getUrl());
        Glide.with(this)
                .load(url)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> transition) {
                        // Writes the bitmap at quality 85 under a name built from "dtk", the
                        // current time in milliseconds and the page index. For example, page 1
                        // gives dtk<millis>_1.jpg.
                        ViewBitmapUtil.saveBitmap(GoodsResourceBroswerActivity.this, resource, 85, "dtk" + System.currentTimeMillis() + "_" + currentPosition + ".jpg");
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        Toast.makeText(getApplicationContext(), "图片下载失败", Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Public wrapper that leaves the page the same way the back arrow does.
     */
    public void goBack() {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes pending permission requests when the activity is destroyed. The container is
        // still null if save was never tapped.
        if (disposables != null) {
            disposables.dispose();
        }
    }
}
