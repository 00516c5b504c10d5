/*
 * Presenter for the brand column page, driven by requestData. It builds the r=brand/column
 * request, adding brand_id only when the intent carries one. It receives the answer on the main
 * thread, rejects a bad status or empty tabs, then fills the title and banner. Finally it gives
 * the pager an adapter that makes one fragment per tab and selects the tab the server names as
 * current.
 */
package com.torrodex.shoppingguide.page.brand.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;

import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.ColumnBean;
import com.dtk.lib_net.api.ApiHelper;
import com.dtk.lib_net.params.RequestParamsUtil;
import com.dtk.lib_view.imageview.ImageLoader;
import com.torrodex.shoppingguide.page.brand.BrandCategoryListFragment;
import com.torrodex.shoppingguide.page.brand.BrandView;
import com.torrodex.shoppingguide.widget.HackyViewPager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the brand column (r=brand/column) for the brand the page was opened for ("intent_brand_id",
 * absent for the whole column): title, top picture, and a BrandCategoryListFragment per category
 * tab, opened on the brand's category.
 */
public class BrandActivityPresenterImpl implements BrandActivityPresenter {

    private final BrandView view;

    public BrandActivityPresenterImpl(BrandView view) {
        this.view = view;
    }

    @Override
    public void requestData() {
        // Shown with an empty message, before the request starts; showColumn or showError ends it.
        view.showLoading("");
        Map<String, String> params = new HashMap<>();
        params.put("r", "brand/column");
        // A null or empty extra sends no brand_id at all, so the server answers for the whole
        // column.
        String brandId = view.getActivity().getIntent().getStringExtra("intent_brand_id");
        if (!TextUtils.isEmpty(brandId)) {
            params.put("brand_id", brandId);
        }
        // The map goes through RequestParamsUtil.buildParams with the activity before sending. The
        // work runs on the io scheduler and the result is handled on the main thread, because
        // showColumn touches views.
        ApiHelper.INSTANCE.getColumn(RequestParamsUtil.buildParams(params, view.getActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showColumn, view::showError);
    }

    private void showColumn(BaseResult<ColumnBean> result) {
        // A nonzero status and a null data both become an error whose message carries the status,
        // for example status 3 gives "brand/column status 3".
        if (result.getStatus() != 0 || result.getData() == null) {
            view.showError(new IllegalStateException("brand/column status " + result.getStatus()));
            return;
        }
        ColumnBean column = result.getData();
        final List<ColumnBean.Entry> tabs = column.getTabs();
        // A null or empty tab list shows the empty state and stops before any view is filled.
        if (tabs == null || tabs.isEmpty()) {
            view.showEmpty();
            return;
        }
        view.hideLoading();
        view.getTitleView().setText(column.getTitle());
        ImageLoader.loadUrl(view.getActivity(), column.getBanner(), view.getTopBarImage());
        HackyViewPager pager = view.getViewPager();
        // FragmentPagerAdapter asks getItem only when a page is first needed, so fragments are
        // built lazily from the captured tabs list.
        pager.setAdapter(new FragmentPagerAdapter(view.getActivity().getFragmentManagerCompat()) {
            @Override
            public Fragment getItem(int position) {
                ColumnBean.Entry tab = tabs.get(position);
                // The tab id must parse as an int; a non-numeric id throws NumberFormatException
                // here, when the page is first built. Both params are passed as null, and the
                // label is passed as the statistics origin.
                return BrandCategoryListFragment.newInstance(Integer.parseInt(tab.getId()), tab.getName(),
                        null, null, position, tab.getPic(), "品牌专栏页");
            }

            @Override
            public int getCount() {
                return tabs.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabs.get(position).getName();
            }
        });
        // Runs after setAdapter so the tab layout builds its tabs from getPageTitle.
        view.getTabLayout().setupWithViewPager(pager);
        // ViewPager clamps the index into range, so a current of 9 with 4 tabs selects the last
        // tab.
        pager.setCurrentItem(column.getCurrent());
    }
}
