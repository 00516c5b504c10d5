/*
 * Parses a banner module's JSON into items and pages them through a PagerAdapter that builds one
 * clickable ImageView per page. It also sizes the pager from the first item's width and height.
 * setData fills the list that both the adapter and onMeasure read, so the height is known only
 * after setData.
 */
package com.torrodex.shoppingguide.page.index.personal.components;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dtk.lib_view.imageview.ImageLoader;
import com.google.gson.Gson;
import com.torrodex.shoppingguide.page.index.home.obj.HomePickData;
import com.torrodex.shoppingguide.page.index.home.obj.MTopBannerData;
import com.torrodex.shoppingguide.util.jump.handler.JumpHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The banner module: its pictures as pages to swipe, as tall as the first picture's proportions
 * make them, each opening where its jump leads.
 */
public class BannerView extends ViewPager {

    /**
     * Read by both the adapter and onMeasure; setData only ever adds to it.
     */
    private final List<MTopBannerData.BannerItem> items = new ArrayList<>();

    public BannerView(Context context) {
        super(context);
    }

    /** pickData: the module (MTopBannerData as JSON); position and module are not used by this view. */
    public void setData(HomePickData pickData, int position, int module) {
        MTopBannerData banner = new Gson().fromJson(pickData.getModuleDataJsonStr(), MTopBannerData.class);
        // A null banner list leaves the items as they were, which gives an empty pager and a
        // height of 0 on a first call.
        if (banner.getBannerItemList() != null) {
            items.addAll(banner.getBannerItemList());
        }
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page is keyed by its own view, the object that instantiateItem returns.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int index) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Every page gets a new ImageView. Pages are not reused; destroyItem only removes
                // them from the container.
                ImageLoader.getInstance(getContext()).display(items.get(index).getBannerImgUrl(), image);
                // The view's context is cast to Activity, so the banner must be created with an
                // activity context.
                image.setOnClickListener(v -> JumpHelper.jump((Activity) getContext(), items.get(index).getJumpBean(), ""));
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int index, Object object) {
                container.removeView((View) object);
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        MTopBannerData.BannerItem first = items.isEmpty() ? null : items.get(0);
        // The height keeps the first picture's aspect ratio, using integer division. For example,
        // a width of 1080 with a 750x300 picture gives 1080*300/750 = 432. No items, or a stored
        // width of 0 or less, gives 0.
        int height = first == null || first.getWidth() <= 0 ? 0 : width * first.getHeight() / first.getWidth();
        // The computed height is imposed exactly, whatever height the parent offered.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
