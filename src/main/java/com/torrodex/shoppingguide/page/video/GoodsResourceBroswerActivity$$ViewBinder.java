/*
 * Looks up five views by id in the given source and casts each into the matching field of the
 * target activity. On unbind it clears those same fields again.
 */
package com.torrodex.shoppingguide.page.video;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app1341866.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class GoodsResourceBroswerActivity$$ViewBinder<T extends GoodsResourceBroswerActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView makes each view mandatory, and the quoted field name is the text used
        // in the error raised when the id is missing from the layout. castView then checks the
        // found view against the field's type.
        target.magicIndicator = (MagicIndicator) finder.castView((View) finder.findRequiredView(source, R.id.magic_indicator, "field 'magicIndicator'"), R.id.magic_indicator, "field 'magicIndicator'");
        target.view_pager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.viewPager, "field 'view_pager'"), R.id.viewPager, "field 'view_pager'");
        target.tv_indicore = (AppCompatTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_indicore, "field 'tv_indicore'"), R.id.tv_indicore, "field 'tv_indicore'");
        target.tv_save_img = (AppCompatTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_save_img, "field 'tv_save_img'"), R.id.tv_save_img, "field 'tv_save_img'");
        target.img_back = (AppCompatImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_back, "field 'img_back'"), R.id.img_back, "field 'img_back'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every bound field drops the activity's references to its views. The fields are
        // cleared in the same order that bind sets them.
        target.magicIndicator = null;
        target.view_pager = null;
        target.tv_indicore = null;
        target.tv_save_img = null;
        target.img_back = null;
    }
}
