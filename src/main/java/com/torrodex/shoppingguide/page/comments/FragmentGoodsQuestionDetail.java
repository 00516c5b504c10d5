/*
 * Shows the fragment_goods_qe_details layout with no view setup: initView is empty and the
 * presenter is a plain MvpPresenter. newInstance stores the product id in the arguments under
 * TB_ID_KEY, and the host is held as a GoodsDetailsCommentsActivity from attach to detach.
 */
package com.torrodex.shoppingguide.page.comments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.dataoke.shoppingguide.app1341866.R;
import com.dtk.lib_base.mvp.BaseMvpFragment;
import com.dtk.lib_base.mvp.MvpPresenter;

public class FragmentGoodsQuestionDetail extends BaseMvpFragment {
    public static String TB_ID_KEY = "tbID";
    private GoodsDetailsCommentsActivity activity;

    public FragmentGoodsQuestionDetail() {
    }

    public static FragmentGoodsQuestionDetail newInstance(String tbId) {
        FragmentGoodsQuestionDetail fragmentGoodsQuestionDetail = new FragmentGoodsQuestionDetail();
        Bundle args = new Bundle();
        args.putString(TB_ID_KEY, tbId);
        fragmentGoodsQuestionDetail.setArguments(args);
        return fragmentGoodsQuestionDetail;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        activity = (GoodsDetailsCommentsActivity) context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (GoodsDetailsCommentsActivity) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped here so the fragment does not keep the activity after detaching.
        activity = null;
    }

    @Override
    protected MvpPresenter createPresenter() {
        return new MvpPresenter<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_qe_details;
    }

    @Override
    protected void initView(View view) {
    }
}
