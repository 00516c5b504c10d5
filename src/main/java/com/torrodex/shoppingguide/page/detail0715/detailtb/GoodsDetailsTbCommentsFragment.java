/*
 * Shows a goods item's comment list under a top bar, with a header of keyword tags that switches
 * between a one-row and a wrapping multi-row view. initView sizes the status-bar spacer and wires
 * the back button to the parent fragment. It then reads the id from the arguments, builds the list
 * and its header, and asks the presenter for comments. Pull-to-refresh and retry send the same
 * request again. The presenter answers through showComments, which fills the tags and the list or
 * shows the empty state. Both tag lists share one adapter, so one data update feeds both, and
 * expanded decides which one is visible.
 */
package com.torrodex.shoppingguide.page.detail0715.detailtb;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1341866.R;
import com.torrodex.shoppingguide.page.comments.adapter.GoodsCommentsAdapter;
import com.torrodex.shoppingguide.page.comments.contract.CommentsContract.CommentsView;
import com.torrodex.shoppingguide.page.comments.presenter.CommentsPresenter;
import com.torrodex.shoppingguide.page.detail.adapter.vh.CommentsTagFlexBoxAdapter;
import com.torrodex.shoppingguide.page.detail0715.GoodsDetailActivity;
import com.torrodex.shoppingguide.util.MyFlexboxLayoutManager;
import com.torrodex.shoppingguide.util.display.DensityUtil;
import com.dtk.lib_base.entity.GoodsDCommentsResponse;
import com.dtk.lib_base.mvp.BaseMvpFragment;
import com.dtk.lib_base.mvp.MvpPresenter;
import com.dtk.lib_view.loadstatusview.LoadStatusView;
import com.dtk.lib_view.topbar.QMUITopBar;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.JustifyContent;

public class GoodsDetailsTbCommentsFragment
        extends BaseMvpFragment
        implements CommentsView {
    /**
     * Bundle key written by newInstance and read back by loadArguments; both sides must use this
     * same key.
     */
    public static String tbIdKey = "tbID";
    @Bind(R.id.view_top_bar_fix)
    View view_top_bar_fix;
    @Bind(R.id.top_bar)
    QMUITopBar topBar;
    @Bind(R.id.load_status_view)
    LoadStatusView load_status_view;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @Bind(R.id.swipe_target)
    RecyclerView swipeTarget;
    private String tbId;
    private GoodsCommentsAdapter commentsAdapter;

    /**
     * The two tag lists inside the header. Both are bound to tagAdapter and replaced whenever the
     * header is rebuilt.
     */
    private RecyclerView singleLineComments, comments;
    /**
     * When false, the single-row tag list is shown. The arrow button flips it, and it keeps its
     * value across header rebuilds.
     */
    private boolean expanded = false;
    private AppCompatImageButton arrowButton;
    private CommentsTagFlexBoxAdapter tagAdapter;

    /**
     * Left null when the fragment is not nested in a GoodsDetailsTbFragment; the back button then
     * does nothing.
     */
    private GoodsDetailsTbFragment parentFragment;
    /**
     * Set on attach and cleared on detach. The casts in onAttach throw ClassCastException if the
     * host is not a GoodsDetailActivity.
     */
    private GoodsDetailActivity activity;

    /**
     * requestComments casts getPresenter() back to CommentsPresenter, so createCommentsPresenter,
     * or any override of it, must return that type.
     */
    @Override
    protected MvpPresenter createPresenter() {
        return createCommentsPresenter();
    }

    /**
     * A null tbId is stored as is and later sent unchanged with the request.
     */
    public static GoodsDetailsTbCommentsFragment newInstance(String tbId) {
        GoodsDetailsTbCommentsFragment fragment = new GoodsDetailsTbCommentsFragment();
        Bundle bundle = new Bundle();
        bundle.putString(tbIdKey, tbId);
        fragment.setArguments(bundle);
        return fragment;
    }

    protected CommentsPresenter createCommentsPresenter() {
        return new CommentsPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_detail_comments_list;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (GoodsDetailActivity) context;
    }

    /**
     * Both onAttach overloads store the host, so the activity field is set whichever one the
     * framework calls, before the view is built.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (GoodsDetailActivity) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    /**
     * Null arguments leave tbId null rather than failing.
     */
    private void loadArguments(Bundle arguments) {
        if (arguments != null) {
            tbId = arguments.getString(tbIdKey);
        }
    }

    @Override
    protected void initView(View view) {
        // Any failure of this cast is swallowed, leaving parentFragment null.
        try {
            parentFragment = (GoodsDetailsTbFragment) getParentFragment();
        } catch (Exception e) {
        }
        // 占位视图高度与状态栏一致
        int height = DensityUtil.getStatusBarHeight();
        // The cast requires the spacer's parent in the layout to be a RelativeLayout; otherwise it
        // throws ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view_top_bar_fix.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        view_top_bar_fix.setLayoutParams(layoutParams);

        topBar.setTitle("评价");
        topBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back hides the comments through the parent fragment instead of leaving this
                // screen.
                if (parentFragment != null) {
                    parentFragment.showComments(false);
                }
            }
        });
        loadArguments(getArguments());
        // Loading stays visible until showComments switches to content or to the empty state.
        load_status_view.showLoading();
        // Load-more is off because a single response delivers every comment.
        swipeToLoadLayout.setLoadMoreEnabled(false);
        swipeToLoadLayout.setOnRefreshListener(() -> requestComments());
        load_status_view.setRetryClickListener(v -> requestComments());
        // Starts with no data; showComments fills it.
        commentsAdapter = new GoodsCommentsAdapter(null);
        swipeTarget.setLayoutManager(new LinearLayoutManager(activity));

        // Builds the header and tagAdapter before the first request, because showComments writes
        // to tagAdapter.
        initHeaderView();
        swipeTarget.setAdapter(commentsAdapter);
        requestComments();
    }

    /**
     * Each call inflates a fresh header and creates new tag views and a new tagAdapter, replacing
     * the old references. showComments calls it again after an earlier response removed the
     * header.
     */
    private void initHeaderView() {
        View headerView = LayoutInflater.from(activity).inflate(R.layout.header_goods_coments, null);
        commentsAdapter.addHeaderView(headerView);
        // The listener does nothing; no further page is ever requested.
        commentsAdapter.setOnLoadMoreListener(() -> {
        }, swipeTarget);

        singleLineComments = (RecyclerView) headerView.findViewById(R.id.rv_single_line_comments);
        comments = (RecyclerView) headerView.findViewById(R.id.rv_comments);
        arrowButton = (AppCompatImageButton) headerView.findViewById(R.id.btn_arrow);

        arrowButton.setOnClickListener(view -> {
            expanded = !expanded;
            updateExpandState();
        });
        // Applies the current expanded value, so a rebuilt header keeps the user's last choice.
        updateExpandState();

        // Two separate managers are needed because a RecyclerView layout manager can be attached
        // to only one RecyclerView at a time.
        MyFlexboxLayoutManager lineOnelayoutManager = new MyFlexboxLayoutManager(activity);
        lineOnelayoutManager.setFlexDirection(FlexDirection.ROW);
        lineOnelayoutManager.setFlexWrap(FlexWrap.WRAP);
        lineOnelayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        MyFlexboxLayoutManager moreLineLayoutManager = new MyFlexboxLayoutManager(activity);
        moreLineLayoutManager.setFlexDirection(FlexDirection.ROW);
        moreLineLayoutManager.setFlexWrap(FlexWrap.WRAP);
        moreLineLayoutManager.setJustifyContent(JustifyContent.FLEX_START);

        comments.setLayoutManager(moreLineLayoutManager);
        singleLineComments.setLayoutManager(lineOnelayoutManager);
        // The same adapter is set on both lists, so one setNewData updates the collapsed and
        // expanded views together.
        tagAdapter = new CommentsTagFlexBoxAdapter(null);
        comments.setAdapter(tagAdapter);
        singleLineComments.setAdapter(tagAdapter);
    }

    private void requestComments() {
        ((CommentsPresenter) getPresenter()).requestComments(getActivity(), tbId);
    }

    @Override
    public void showComments(GoodsDCommentsResponse bean) {
        load_status_view.showContent();
        // Stops the pull-to-refresh spinner when this response answers a refresh.
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
        if (bean.getKeywords() == null || bean.getKeywords().isEmpty()) {
            commentsAdapter.removeAllHeaderView();
        } else {
            if (commentsAdapter.getHeaderLayoutCount() == 0) {
                initHeaderView();
            }
            tagAdapter.setNewData(bean.getKeywords());
        }
        // An empty or null comment list switches to the empty state, and the adapter is not given
        // new data.
        if (bean.getComments() == null || bean.getComments().isEmpty()) {
            load_status_view.showEmpty();
        } else {
            commentsAdapter.setNewData(bean.getComments());
            // Marks the list as complete, so the adapter shows the end-of-list text instead of a
            // load-more footer.
            commentsAdapter.loadMoreEnd("没有更多评论了");
        }
    }

    /**
     * Collapsed shows the single-row list with a down arrow; expanded shows the wrapping list with
     * an up arrow.
     */
    private void updateExpandState() {
        if (!expanded) {
            singleLineComments.setVisibility(View.VISIBLE);
            comments.setVisibility(View.GONE);
            arrowButton.setImageResource(R.drawable.view_arrow_black_down);
        } else {
            singleLineComments.setVisibility(View.GONE);
            comments.setVisibility(View.VISIBLE);
            arrowButton.setImageResource(R.drawable.view_arrow_black_up);
        }
    }
}
