/*
 * Shows a product's comments as a header of keyword tags above a comment list, loading once the
 * view is built and again on pull-to-refresh or retry. initView reads the product id, wires
 * refresh and retry, builds the header and asks CommentsPresenter for data. The presenter answers
 * through showComments, which fills both adapters and picks the content or empty state. The header
 * arrow toggles expanded to switch between the single-line and full tag lists.
 */
package com.torrodex.shoppingguide.page.comments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.Bind;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1341866.R;
import com.torrodex.shoppingguide.page.comments.adapter.GoodsCommentsAdapter;
import com.torrodex.shoppingguide.page.comments.contract.CommentsContract.CommentsView;
import com.torrodex.shoppingguide.page.comments.presenter.CommentsPresenter;
import com.torrodex.shoppingguide.page.detail.adapter.vh.CommentsTagFlexBoxAdapter;
import com.torrodex.shoppingguide.util.MyFlexboxLayoutManager;
import com.dtk.lib_base.entity.GoodsDCommentsResponse;
import com.dtk.lib_base.mvp.BaseMvpFragment;
import com.dtk.lib_base.mvp.MvpPresenter;
import com.dtk.lib_view.loadstatusview.LoadStatusView;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.JustifyContent;

public class FragmentComments extends BaseMvpFragment implements CommentsView {
    public static String TB_ID_KEY = "tbID";
    @Bind(R.id.load_status_view)
    LoadStatusView load_status_view;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @Bind(R.id.swipe_target)
    RecyclerView swipeTarget;
    private GoodsDetailsCommentsActivity activity;
    private GoodsCommentsAdapter commentsAdapter;
    private CommentsTagFlexBoxAdapter tagAdapter;
    private RecyclerView singleLineComments;
    private RecyclerView commentsList;
    private AppCompatImageButton arrowButton;
    private String tbId;
    /**
     * Survives header rebuilds in setupHeader, so a rebuilt header opens in the last chosen state.
     */
    private boolean expanded = false;

    @Override
    protected MvpPresenter createPresenter() {
        return createCommentsPresenter();
    }

    protected CommentsPresenter createCommentsPresenter() {
        return new CommentsPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frament_goods_details_comments_list;
    }

    public static FragmentComments newInstance(String tbId) {
        FragmentComments fragmentComments = new FragmentComments();
        Bundle args = new Bundle();
        args.putString(TB_ID_KEY, tbId);
        fragmentComments.setArguments(args);
        return fragmentComments;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException for any other host activity; the reference is later
        // used as the Context for inflation and layout managers.
        this.activity = (GoodsDetailsCommentsActivity) context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (GoodsDetailsCommentsActivity) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    private void readArguments(Bundle arguments) {
        if (arguments != null) {
            tbId = arguments.getString(TB_ID_KEY);
        }
    }

    @Override
    protected void initView(View view) {
        // Must come before loadComments so the request carries the id; with no arguments tbId
        // stays null.
        readArguments(getArguments());

        load_status_view.showLoading();
        // Paging is off in the swipe layout; refresh and the retry button both rerun the same full
        // request.
        swipeToLoadLayout.setLoadMoreEnabled(false);
        swipeToLoadLayout.setOnRefreshListener(this::loadComments);
        load_status_view.setRetryClickListener(v -> loadComments());
        // Starts with no data; showComments fills it once the presenter answers.
        commentsAdapter = new GoodsCommentsAdapter(null);
        swipeTarget.setLayoutManager(new LinearLayoutManager(activity));

        setupHeader();
        swipeTarget.setAdapter(commentsAdapter);

        loadComments();
    }

    private void setupHeader() {
        // Also called from showComments after the header was removed, so each call replaces the
        // header views, tagAdapter and arrow listener with new ones.
        View header = LayoutInflater.from(activity).inflate(R.layout.header_goods_coments, null);
        commentsAdapter.addHeaderView(header);
        // The listener body is empty, so reaching the end of the list requests nothing; the call
        // only ties the adapter's load-more handling to swipeTarget.
        commentsAdapter.setOnLoadMoreListener(() -> {
        }, swipeTarget);

        singleLineComments = (RecyclerView) header.findViewById(R.id.rv_single_line_comments);
        commentsList = (RecyclerView) header.findViewById(R.id.rv_comments);

        arrowButton = (AppCompatImageButton) header.findViewById(R.id.btn_arrow);
        arrowButton.setOnClickListener(view -> {
            expanded = !expanded;
            updateExpandState();
        });
        // Applies the current expanded value to the freshly inflated views before any click.
        updateExpandState();

        MyFlexboxLayoutManager layoutManager = new MyFlexboxLayoutManager(activity);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);

        // A second layout manager is needed because a RecyclerView layout manager can be attached
        // to only one list at a time.
        MyFlexboxLayoutManager commentListLayout = new MyFlexboxLayoutManager(activity);
        commentListLayout.setFlexDirection(FlexDirection.ROW);
        commentListLayout.setFlexWrap(FlexWrap.WRAP);
        commentListLayout.setJustifyContent(JustifyContent.FLEX_START);

        commentsList.setLayoutManager(commentListLayout);
        singleLineComments.setLayoutManager(layoutManager);

        // Both tag lists share this one adapter, so a single setNewData fills the collapsed and
        // the expanded view alike.
        tagAdapter = new CommentsTagFlexBoxAdapter(null);
        commentsList.setAdapter(tagAdapter);
        singleLineComments.setAdapter(tagAdapter);
    }

    private void loadComments() {
        CommentsPresenter presenter = (CommentsPresenter) getPresenter();
        presenter.requestComments(getActivity(), tbId);
    }

    @Override
    public void showComments(GoodsDCommentsResponse response) {
        load_status_view.showContent();
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
        if (response.getKeywords() != null && !response.getKeywords().isEmpty()) {
            // A header count of zero means an earlier answer without keywords removed the header,
            // so it is rebuilt before the new tags are set.
            if (commentsAdapter.getHeaderLayoutCount() == 0) {
                setupHeader();
            }
            tagAdapter.setNewData(response.getKeywords());
        } else {
            // With no keywords the tag header is dropped entirely; a later answer with keywords
            // brings it back through setupHeader.
            commentsAdapter.removeAllHeaderView();
        }
        if (response.getComments() != null && !response.getComments().isEmpty()) {
            commentsAdapter.setNewData(response.getComments());
            // Marks the list as complete and shows the given end-of-list text, since no further
            // pages are requested.
            commentsAdapter.loadMoreEnd("没有更多评论了");
        } else {
            // Overrides the showContent call above, so an answer with tags but no comments still
            // shows the empty state.
            load_status_view.showEmpty();
        }
    }

    // Collapsed shows the single-line tag list, expanded shows the full tag list.
    private void updateExpandState() {
        if (!expanded) {
            singleLineComments.setVisibility(View.VISIBLE);
            commentsList.setVisibility(View.GONE);
            arrowButton.setImageResource(R.drawable.view_arrow_black_down);
        } else {
            singleLineComments.setVisibility(View.GONE);
            commentsList.setVisibility(View.VISIBLE);
            arrowButton.setImageResource(R.drawable.view_arrow_black_up);
        }
    }
}
