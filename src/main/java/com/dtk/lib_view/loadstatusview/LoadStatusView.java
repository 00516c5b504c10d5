/*
 * Inflates three state views into itself and keeps at most one of them visible. show compares the
 * requested view with each of them by reference, and hides the whole overlay when given null. The
 * error view can be replaced, and whichever view is current forwards its clicks to the retry
 * listener.
 */
package com.dtk.lib_view.loadstatusview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.dataoke.shoppingguide.app1341866.R;

/**
 * Overlay over a page's content that shows one load state at a time: loading, error (a click
 * retries) or empty. In the content state the overlay is gone.
 */
public class LoadStatusView extends FrameLayout {

    private final View loadingView;
    /**
     * Not final, because setCustomFailedView swaps it.
     */
    private View errorView;
    private final View emptyView;
    private OnClickListener retryListener;

    public LoadStatusView(Context context) {
        this(context, null);
    }

    public LoadStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_load_status_view, this);
        loadingView = findViewById(R.id.load_status_loading);
        emptyView = findViewById(R.id.load_status_empty);
        // loadingView and emptyView are assigned before showContent runs, since show touches all
        // three views.
        setErrorView(findViewById(R.id.load_status_error));
        showContent();
    }

    public void showLoading() {
        show(loadingView);
    }

    public void showContent() {
        show(null);
    }

    public void showError() {
        show(errorView);
    }

    public void showEmpty() {
        show(emptyView);
    }

    /**
     * The listener is read at click time, so it can be set before or after any error view is
     * installed.
     */
    public void setRetryClickListener(OnClickListener listener) {
        retryListener = listener;
    }

    /**
     * Shows the given view instead of the built-in error view.
     */
    public void setCustomFailedView(View view) {
        // The old error view leaves the hierarchy, so only the new one can show. The show(null)
        // call afterwards hides the overlay, as in the content state.
        removeView(errorView);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setErrorView(view);
        show(null);
    }

    private void setErrorView(View view) {
        errorView = view;
        errorView.setOnClickListener(v -> {
            if (retryListener != null) {
                retryListener.onClick(v);
            }
        });
    }

    /**
     * A view that is none of the three, or null, leaves all three hidden. Null also hides the
     * overlay itself, while any other value shows it.
     */
    private void show(View state) {
        loadingView.setVisibility(state == loadingView ? VISIBLE : GONE);
        errorView.setVisibility(state == errorView ? VISIBLE : GONE);
        emptyView.setVisibility(state == emptyView ? VISIBLE : GONE);
        setVisibility(state == null ? GONE : VISIBLE);
    }
}
