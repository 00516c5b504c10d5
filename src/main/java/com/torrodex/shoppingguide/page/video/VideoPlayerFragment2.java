/*
 * Plays one goods resource's video in an embedded JCVideoPlayer under a thumbnail overlay. A tap
 * on the cover always hides the thumbnail layer and starts playback, with no network check or
 * dialog. initViews wires the listeners, assigns the player, then reads the resource, list and
 * click flag written by newInstance, setting up the video and the thumbnail. Between onViewCreated
 * and onDestroyView the fragment is an EventBus subscriber that clicks the start button for each
 * VideoPlayerStatuePoster.
 */
package com.torrodex.shoppingguide.page.video;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.dataoke.shoppingguide.app1341866.R;
import com.dtk.lib_base.entity.LocalGoodsResourceBean;
import com.dtk.lib_base.entity.VideoPlayerStatuePoster;
import com.dtk.lib_base.utinity.UrlUtil;
import com.dtk.lib_video.JCVideoPlayer;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoPlayerFragment2 extends Fragment {

    public static final String URL_KEY = "url";
    private ImageView coverImage;
    private JCVideoPlayer player;
    private LocalGoodsResourceBean bean;

    private ArrayList<LocalGoodsResourceBean> resourceList=new ArrayList<>();
    private ImageView thumbImage;
    private RelativeLayout thumbLayout;

    /**
     * Read from "clickble"; only the thumbnail listener consults it.
     */
    boolean clickable;

    /**
     * The keys written here must match those read in initViews: URL_KEY, "list" and "clickble".
     */
    public static VideoPlayerFragment2 newInstance(LocalGoodsResourceBean bean, ArrayList<LocalGoodsResourceBean> localGoodsResourceBeans, boolean click) {
        Bundle args = new Bundle();
        args.putParcelable(URL_KEY, bean);
        args.putParcelableArrayList("list", localGoodsResourceBeans);
        args.putBoolean("clickble",click);
        VideoPlayerFragment2 fragment = new VideoPlayerFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_default_player_view1, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // Registered only once initViews has assigned player; onDestroyView unregisters, so each
        // created view holds one registration.
        EventBus.getDefault().register(this);
    }

    private void initViews(View view) {
        thumbLayout = (RelativeLayout) view.findViewById(R.id.layout_thumb);
        thumbImage = (ImageView) view.findViewById(R.id.img_thumb);
        coverImage = (ImageView) view.findViewById(R.id.img_cover);

        coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                thumbLayout.setVisibility(View.GONE);
                // Playback starts through the start button's own click handling rather than a
                // direct call on the player.
                player.startButton.performClick();

            }
        });

        thumbImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(clickable) {
                    startActivity(GoodsResourceBroswerActivity.createIntent(getContext(),resourceList,0));
                }

            }
        });

        // Assigned before the arguments block, because playVideo calls setUp on it.
        player = (JCVideoPlayer) view.findViewById(R.id.player);

        // With no arguments nothing is set up, resourceList stays empty and clickable stays false.
        if(getArguments()!=null){
            bean=getArguments().getParcelable(URL_KEY);
            playVideo(bean.getVideo());
            Glide.with(getContext()).load(UrlUtil.normalizeUrl(bean.getUrl())).into(thumbImage);
            resourceList=getArguments().getParcelableArrayList("list");
            clickable= getArguments().getBoolean("clickble");
        }

        player.topContainer.setVisibility(View.GONE);
    }

    private void playVideo(String url) {
        // A null or empty URL leaves the player without a source from this fragment.
        if (!TextUtils.isEmpty(url)) {
            player.setUp(url, "", "");
        }
    }

    private void setPlaybackEnabled(boolean enabled) {
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Delivered on the main thread; the event's contents are ignored and each post clicks the
     * start button once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(VideoPlayerStatuePoster bean){
        if(player!=null){
            player.startButton.performClick();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Checked first so that unregister runs only for a current subscriber.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
