/*
 * Shows a three-image walkthrough of the goods section, one image per tap, with an option to skip.
 * initData marks the intro as seen and fires the first click so that the first image appears at
 * once. Finishing, whether by tapping past the last image or by skipping, returns to the screen
 * that opened it.
 */
package com.torrodex.shoppingguide.page.index.things;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.dataoke.shoppingguide.app1341866.R;
import com.torrodex.shoppingguide.cache.prefs.IntroPrefs;
import com.dtk.lib_base.mvp.BaseMvpActivity;
import com.dtk.lib_base.mvp.MvpPresenter;

public class ThingsIntroActivity extends BaseMvpActivity {

    /*  引导页-------  */
    @Bind(R.id.img_intross)
    AppCompatImageView imgIntro;
    @Bind(R.id.layout_intro)
    RelativeLayout layoutIntro;
    private int[] introImages = {R.mipmap.bg_intro_thing1, R.mipmap.bg_intro_thing2, R.mipmap.bg_intro_thing3};
    private int introIndex = 0;

    @OnClick(R.id.tv_pass_intro)
    void passIntro() {
        layoutIntro.setVisibility(View.GONE);
        finish();
    }

    @OnClick(R.id.img_intross)
    void introClick() {
        // introIndex counts the images shown. Taps at 0, 1 and 2 show images one to three and
        // leave the index at 3; the next tap sees 3 % 3 == 0 and finishes. The != 0 test stops the
        // very first call from finishing.
        if (introIndex != 0 && introIndex % 3 == 0) {
            introIndex = 0;
            finish();
        } else {
            imgIntro.setImageDrawable(getResources().getDrawable(introImages[introIndex]));
            introIndex++;
        }
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, ThingsIntroActivity.class);
    }

    @Override
    protected MvpPresenter createPresenter() {
        return new MvpPresenter<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_things_intro;
    }

    @Override
    protected void initData() {
        // The flag is set before anything is shown, so skipping also counts as seen and
        // ThingPickFragment will not open the intro again.
        IntroPrefs.setThingsIntroShown(true);
        imgIntro.performClick();
    }

}
