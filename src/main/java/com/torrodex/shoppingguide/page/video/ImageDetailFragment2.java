/*
 * Shows one image in a plain ImageView, reading its URL, a resource list, a clickable flag and its
 * own position from the arguments set by newInstance. When clickable is set, a tap opens
 * GoodsResourceBroswerActivity over the list at that position, so the browser starts on the tapped
 * image. The placeholder comes from AppConfigUtil.isAlternateStyle. The host's postponed enter
 * transition is started once, before the Glide request.
 */
package com.torrodex.shoppingguide.page.video;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dataoke.shoppingguide.app1341866.R;
import com.dtk.lib_base.config.AppConfigUtil;
import com.dtk.lib_base.entity.LocalGoodsResourceBean;
import com.dtk.lib_base.utinity.UrlUtil;

import java.util.ArrayList;

/**
 * 显示单张图片，可点击打开大图页面
 */

public class ImageDetailFragment2 extends Fragment {

    private ImageView imageView;
    private String imageUrl;
    private ArrayList<LocalGoodsResourceBean> resources = new ArrayList<>();
    boolean clickable;
    private View rootView;
    private int position;

    public static ImageDetailFragment2 newInstance(String imageUrl, ArrayList<LocalGoodsResourceBean> resourceBeans, boolean clickable, int position) {
        final Bundle args = new Bundle();
        args.putString("imgUrl", imageUrl);
        args.putParcelableArrayList("list", resourceBeans);
        args.putBoolean("clickble", clickable);
        // This image's index inside the list, which later becomes the browser's start index.
        args.putInt("position", position);
        final ImageDetailFragment2 fragment = new ImageDetailFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent from view_fragment_image_detail2 rather than the zoomable
        // layout.
        rootView = inflater.inflate(R.layout.view_fragment_image_detail2, null);
        readArguments();
        initView();
        return rootView;
    }

    private void readArguments() {
        Bundle bundle = getArguments();

        if (bundle != null) {
            // Without arguments the URL stays null, the list stays empty, clickable stays false
            // and position stays 0.
            imageUrl = bundle.getString("imgUrl", "");
            imageUrl = UrlUtil.normalizeUrl(imageUrl);
            resources = getArguments().getParcelableArrayList("list");
            clickable = getArguments().getBoolean("clickble");
            position = getArguments().getInt("position");
        }
    }

    private void initView() {
        this.imageView = (ImageView) this.rootView.findViewById(R.id.imageView);
        if (getActivity()!=null){
            getActivity().supportStartPostponedEnterTransition();
        }
        loadImage();
        imageView.setOnClickListener(view -> {
            if (clickable) {
                // For example, the fragment made for list index 2 opens the browser with "index"
                // 2, so its counter reads "3/n".
                startActivity(GoodsResourceBroswerActivity.createIntent(getActivity(), resources, position));
            }
        });
    }

    private void loadImage() {
        // Returns early when isDetached() is true, so Glide is not started in that state.
        if (isDetached()){
            return;
        }
        // The request is tied to this fragment's lifecycle; unlike the zoomable variant, nothing
        // runs after it is made.
        Glide.with(this).load(imageUrl)
                .crossFade()
                .placeholder(AppConfigUtil.isAlternateStyle(getActivity().getApplicationContext()) ? R.drawable.view_pic_placde_holder_ljxh : R.drawable.view_pic_placde_holder)
                .into(imageView);
    }
}
