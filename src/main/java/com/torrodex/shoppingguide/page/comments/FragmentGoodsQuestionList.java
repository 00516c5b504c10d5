/*
 * Lists questions and answers for one product in a single pull-to-refresh list. initView reads the
 * product id, wires refresh and retry, attaches GoodsQEListAdapter and starts a request through
 * QuestionListPresenter, which answers through showComments. Child clicks on any row are passed to
 * the host GoodsDetailsCommentsActivity, held from attach to detach.
 */
package com.torrodex.shoppingguide.page.comments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1341866.R;
import com.torrodex.shoppingguide.page.comments.adapter.GoodsQEListAdapter;
import com.torrodex.shoppingguide.page.comments.contract.QuestionListContract.QuestionListView;
import com.torrodex.shoppingguide.page.comments.presenter.QuestionListPresenter;
import com.dtk.lib_base.entity.GoodsDCommentsResponse;
import com.dtk.lib_base.mvp.BaseMvpFragment;
import com.dtk.lib_base.mvp.MvpPresenter;
import com.dtk.lib_view.loadstatusview.LoadStatusView;

/**
 * 描述：商品问答列表
 */
public class FragmentGoodsQuestionList extends BaseMvpFragment implements QuestionListView{
    public static String TB_ID_KEY = "tbID";

    @Bind(R.id.load_status_view)
    LoadStatusView load_status_view;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @Bind(R.id.swipe_target)
    RecyclerView swipeTarget;

    /**
     * Cast from the context in onAttach; used as the Context for the layout manager and the
     * request.
     */
    private GoodsDetailsCommentsActivity activity;
    private GoodsQEListAdapter questionAdapter;
    private String tbId;

    @Override
    protected MvpPresenter createPresenter() {
        return createQuestionPresenter();
    }

    public static FragmentGoodsQuestionList newInstance(String tbId) {
        FragmentGoodsQuestionList fragment = new FragmentGoodsQuestionList();
        Bundle args = new Bundle();
        args.putString(TB_ID_KEY, tbId);
        fragment.setArguments(args);
        return fragment;
    }

    private void readArguments(Bundle arguments) {
        if (arguments != null) {
            tbId = arguments.getString(TB_ID_KEY);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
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

    protected QuestionListPresenter createQuestionPresenter() {
        return new QuestionListPresenter();
    }

    @Override
    protected int getLayoutId() {
        // Same layout as the comments fragment, which is why the bound ids and the ViewBinder
        // match.
        return R.layout.frament_goods_details_comments_list;
    }

    @Override
    protected void initView(View view) {
        // Must run before loadQuestions so the request carries the id; with no arguments tbId
        // stays null.
        readArguments(getArguments());

        load_status_view.showLoading();
        // Only full reloads happen: load-more is off, and refresh and retry both call
        // loadQuestions.
        swipeToLoadLayout.setLoadMoreEnabled(false);
        swipeToLoadLayout.setOnRefreshListener(this::loadQuestions);
        load_status_view.setRetryClickListener(v -> loadQuestions());
        // Starts empty and is filled in showComments.
        questionAdapter = new GoodsQEListAdapter(null);
        swipeTarget.setLayoutManager(new LinearLayoutManager(activity));

        swipeTarget.setAdapter(questionAdapter);
        // Runs only while attached, because activity is nulled in onDetach.
        questionAdapter.setOnItemChildClickListener((adapter, view1, position) -> activity.onQuestionItemChildClick());
        loadQuestions();
    }
    /**
     * Questions load when the page opens, and again on refresh or retry.
     */
    private void loadQuestions() {
        ((QuestionListPresenter)getPresenter()).requestQuestions(activity, tbId);
    }
    @Override
    public void showComments(GoodsDCommentsResponse response) {
        load_status_view.showContent();
        // Called on every answer, including the first load when no refresh is running.
        swipeToLoadLayout.setRefreshing(false);
        // On a null or empty list the adapter keeps whatever rows it held, and only the status
        // view switches to its empty state.
        if (response.getComments() == null || response.getComments().isEmpty()) {
            load_status_view.showEmpty();
        } else {
            // Replaces all rows with the new list rather than appending.
            questionAdapter.setNewData(response.getComments());
        }
    }
}
