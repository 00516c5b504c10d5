/*
 * Shows one image in a zoomable PhotoView, reading its URL, a resource list and a clickable flag
 * from the arguments set by newInstance. When clickable is set, a tap opens
 * GoodsResourceBroswerActivity over that list, starting at page 0. The placeholder drawable is
 * picked by AppConfigUtil.isAlternateStyle. The host activity's postponed enter transition is
 * started both before and after the Glide request is made.
 */
package com.torrodex.shoppingguide.page.video;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.dataoke.shoppingguide.app1341866.R;
import com.dtk.lib_base.config.AppConfigUtil;
import com.dtk.lib_base.entity.LocalGoodsResourceBean;
import com.dtk.lib_base.utinity.UrlUtil;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;

/**
 * 显示单张图片，可点击打开大图页面
 */

public class ImageDetailFragment1 extends Fragment {

    private PhotoView photoView;
    private String imageUrl;
    private ArrayList<LocalGoodsResourceBean> resources = new ArrayList<>();
    boolean clickable;
    private View rootView;

    public static ImageDetailFragment1 newInstance(String imageUrl, ArrayList<LocalGoodsResourceBean> resourceBeans, boolean clickable) {
        final Bundle args = new Bundle();
        args.putString("imgUrl", imageUrl);
        args.putParcelableArrayList("list", resourceBeans);
        // The key is spelled "clickble", and readArguments uses the same spelling, so both must
        // change together.
        args.putBoolean("clickble", clickable);
        final ImageDetailFragment1 fragment = new ImageDetailFragment1();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout params are not resolved against a
        // container.
        rootView = inflater.inflate(R.layout.view_fragment_image_detail, null);
        readArguments();
        initView();
        return rootView;
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // With a bundle, the list field is replaced by the one stored under "list". Without a
            // bundle every field keeps its default and the URL stays null.
            resources = getArguments().getParcelableArrayList("list");
            clickable = getArguments().getBoolean("clickble");
            // A missing URL becomes an empty string before it is normalised.
            imageUrl = bundle.getString("imgUrl", "");
            imageUrl = UrlUtil.normalizeUrl(imageUrl);
        }
    }

    private void initView() {
        this.photoView = (PhotoView) this.rootView.findViewById(R.id.imageView);
        if (getActivity()!=null){
            getActivity().supportStartPostponedEnterTransition();
        }
        loadImage();
        photoView.setOnClickListener(view -> {
            if (clickable) {
                // Always opens the browser at page 0, whichever image was tapped.
                startActivity(GoodsResourceBroswerActivity.createIntent(getActivity(), resources, 0));
            }
        });
    }

    private void loadImage() {
        // Returns early when isDetached() is true, so Glide is not started in that state.
        if (isDetached()){
            return;
        }
        // Glide.with(this) ties the request to this fragment's lifecycle.
        Glide.with(this).load(imageUrl)
                .crossFade()
                .placeholder(AppConfigUtil.isAlternateStyle(getActivity().getApplicationContext()) ? R.drawable.view_pic_placde_holder_ljxh : R.drawable.view_pic_placde_holder)
                .into(photoView);
        if (getActivity()!=null){
            getActivity().supportStartPostponedEnterTransition();
        }
    }

    /**
     * Returns null until onCreateView has run.
     */
    public View getPhotoView() {
        return photoView;
    }
}
