/*
 * Connects a ThingsIntroActivity to its layout. bind stores the intro image and its container in
 * the activity's fields. It forwards clicks on the image to introClick and clicks on the skip text
 * to passIntro, using listeners that ignore rapid repeat taps. unbind clears the two fields; the
 * skip view is never kept in a field, so only its listener links it to the activity.
 */
package com.torrodex.shoppingguide.page.index.things;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dataoke.shoppingguide.app1341866.R;

public class ThingsIntroActivity$$ViewBinder<T extends ThingsIntroActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view = (View) finder.findRequiredView(source, R.id.img_intross, "field 'imgIntro' and method 'introClick'");
        target.imgIntro = (AppCompatImageView) finder.castView(view, R.id.img_intross, "field 'imgIntro'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.introClick();
            }
        });
        target.layoutIntro = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_intro, "field 'layoutIntro'"), R.id.layout_intro, "field 'layoutIntro'");
        ((View) finder.findRequiredView(source, R.id.tv_pass_intro, "method 'passIntro'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.passIntro();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.imgIntro = null;
        target.layoutIntro = null;
    }
}
