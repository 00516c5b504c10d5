/*
 * Binds the fragment's four view fields to their views by resource id, and clears them again. bind
 * looks up each id in source through the finder, which fails when a required view is absent, and
 * casts the view to the field's type. unbind sets every field back to null, so the fragment keeps
 * no view references afterwards.
 */
package com.torrodex.shoppingguide.page.index.things;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1341866.R;
import com.torrodex.shoppingguide.widget.recycler.BetterRecyclerView;
import com.dtk.lib_view.loadstatusview.LoadStatusView;

public class ThingPickSubFragment$$ViewBinder<T extends ThingPickSubFragment>
        implements ButterKnife.ViewBinder<T> {

    /**
     * Each lookup passes the id and a field label twice, once for the find and once for the cast,
     * so an error names the field that failed.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.swipeTarget = (BetterRecyclerView) finder.castView((View) finder.findRequiredView(
                source,
                R.id.swipe_target,
                "field 'swipeTarget'"), R.id.swipe_target, "field 'swipeTarget'");
        target.swipeToLoadLayout = (SwipeToLoadLayout) finder.castView((View) finder.findRequiredView(
                source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'"), R.id.swipeToLoadLayout,
                "field " +
                        "'swipeToLoadLayout'");
        target.loadStatusView = (LoadStatusView) finder.castView((View) finder.findRequiredView(
                source,
                R.id.load_status_view, "field 'loadStatusView'"), R.id.load_status_view, "field" +
                " 'loadStatusView'");
        target.layout_hint_poster = (FrameLayout) finder.castView((View) finder.findRequiredView(
                source,
                R.id.layout_hint_poster, "field 'layout_hint_poster'"), R.id.layout_hint_poster,
                "field" +
                        " 'layout_hint_poster'");
    }

    /**
     * Must mirror bind: any field bound there needs a null here.
     */
    @Override
    public void unbind(T target) {
        target.swipeTarget = null;
        target.swipeToLoadLayout = null;
        target.loadStatusView = null;
        target.layout_hint_poster = null;
    }
}
