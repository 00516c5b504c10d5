/*
 * Looks up the two views that JigsawPuzzleStyle2View marks with @Bind and stores them in its root
 * and recyclerView fields; unbind sets both fields back to null. The root id comes from
 * com.umeng.R and the list id from the app's R, matching the annotations.
 */
package com.torrodex.shoppingguide.page.index.personal.components;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.umeng.R;

public class JigsawPuzzleStyle2View$$ViewBinder<T extends JigsawPuzzleStyle2View> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    target.root = finder.castView(view, R.id.root, "field 'root'");
    view = finder.findRequiredView(source, com.dataoke.shoppingguide.app1341866.R.id.recycerview, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, com.dataoke.shoppingguide.app1341866.R.id.recycerview, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.root = null;
    target.recyclerView = null;
  }
}
