/*
 * Generated ButterKnife binder for InviteActivity. bind looks up each required view in source,
 * casts it to the matching field on the target and wires the click listeners, while unbind clears
 * the fields again. Most fields come from the app's layout ids, but the poster image is looked up
 * by the id in com.umeng.umcrash.R instead. Clicks go through DebouncingOnClickListener, which
 * drops a click that arrives right after another one, so a double tap runs share or copyCode only
 * once.
 */
package com.torrodex.shoppingguide.page.personal.invite;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dataoke.shoppingguide.app1341866.R;

public class InviteActivity$$ViewBinder<T extends InviteActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws an exception naming the field when an id is missing from the
        // inflated layout, so every id listed here must exist there before the activity can bind.
        target.recycerview = finder.castView((View) finder.findRequiredView(source, R.id.recycerview, "field 'recycerview'"), R.id.recycerview, "field 'recycerview'");
        target.topBar = finder.castView((View) finder.findRequiredView(source, R.id.top_bar, "field 'topBar'"), R.id.top_bar, "field 'topBar'");
        target.tv_invite_code = finder.castView((View) finder.findRequiredView(source, R.id.tv_invite_code, "field 'tv_invite_code'"), R.id.tv_invite_code, "field 'tv_invite_code'");
        target.load_status_view = finder.castView((View) finder.findRequiredView(source, R.id.load_status_view, "field 'load_status_view'"), R.id.load_status_view, "field 'load_status_view'");
        target.tv_code = finder.castView((View) finder.findRequiredView(source, R.id.tv_code, "field 'tv_code'"), R.id.tv_code, "field 'tv_code'");
        target.qr_img = finder.castView((View) finder.findRequiredView(source, R.id.qr_img, "field 'qr_img'"), R.id.qr_img, "field 'qr_img'");
        // The id comes from the com.umeng.umcrash R class rather than the app's R, and the
        // matching @Bind in InviteActivity uses the same id, so the two must stay in step.
        target.image = finder.castView((View) finder.findRequiredView(source, com.umeng.umcrash.R.id.image, "field 'image'"), com.umeng.umcrash.R.id.image, "field 'image'");
        target.layout_invite = finder.castView((View) finder.findRequiredView(source, R.id.card_invite, "field 'layout_invite'"), R.id.card_invite, "field 'layout_invite'");
        target.layout_action = finder.castView((View) finder.findRequiredView(source, R.id.layout_action, "field 'layout_action'"), R.id.layout_action, "field 'layout_action'");
        // The share view is looked up once and used both for the field and for its click listener,
        // so its description names both.
        View view = (View) finder.findRequiredView(source, R.id.tv_share, "field 'tv_share' and method 'share'");
        target.tv_share = finder.castView(view, R.id.tv_share, "field 'tv_share'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.share();
            }
        });
        ((View) finder.findRequiredView(source, R.id.tv_copy, "method 'copyCode'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.copyCode();
                    }
                });
        ((View) finder.findRequiredView(source, R.id.tv_copy1, "method 'copyCode'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.copyCode();
                    }
                });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared here; the click listeners set in bind stay attached to their
        // views.
        target.recycerview = null;
        target.topBar = null;
        target.tv_invite_code = null;
        target.load_status_view = null;
        target.tv_code = null;
        target.qr_img = null;
        target.image = null;
        target.layout_invite = null;
        target.layout_action = null;
        target.tv_share = null;
    }
}
