/*
 * Plays one goods resource's video in an embedded JCVideoPlayer under a thumbnail overlay, and can
 * open GoodsResourceBroswerActivity at index 0 with the resource list. initViews wires the
 * listeners, looks up the player, then reads the arguments set by newInstance, setting up the
 * video and loading the thumbnail. Tapping the cover starts playback through the player's start
 * button, directly on wifi or after a confirmation dialog otherwise. While its view exists the
 * fragment also subscribes on EventBus and clicks the start button whenever a
 * VideoPlayerStatuePoster is posted.
 */
package com.torrodex.shoppingguide.page.video;

import android.content.Context;
import android.content.DialogInterface;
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
import com.torrodex.shoppingguide.util.network.NetworkUtil;
import com.dtk.lib_base.entity.LocalGoodsResourceBean;
import com.dtk.lib_base.entity.VideoPlayerStatuePoster;
import com.dtk.lib_base.utinity.UrlUtil;
import com.dtk.lib_video.JCVideoPlayer;
import com.dtk.lib_view.dialog.CommonDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoPlayerFragment1 extends Fragment {

    public static final String URL_KEY = "url";
    private ImageView coverImage;
    private JCVideoPlayer player;
    private LocalGoodsResourceBean bean;

    private ArrayList<LocalGoodsResourceBean> resourceList=new ArrayList<>();
    private ImageView thumbImage;
    private RelativeLayout thumbLayout;

    /**
     * Gates only the thumbnail listener and stays false until initViews reads the "clickble"
     * argument.
     */
    boolean clickable;

    /**
     * The argument keys must match those read in initViews: URL_KEY, "list" and "clickble".
     */
    public static VideoPlayerFragment1 newInstance(LocalGoodsResourceBean bean, ArrayList<LocalGoodsResourceBean> localGoodsResourceBeans, boolean click) {
        Bundle args = new Bundle();
        args.putParcelable(URL_KEY, bean);
        args.putParcelableArrayList("list", localGoodsResourceBeans);
        args.putBoolean("clickble",click);
        VideoPlayerFragment1 fragment = new VideoPlayerFragment1();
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
        // Registered after initViews so an event never arrives before player is assigned; onDestroyView
        // unregisters it.
        EventBus.getDefault().register(this);
    }

    private void initViews(View view) {
        thumbLayout = (RelativeLayout) view.findViewById(R.id.layout_thumb);
        thumbImage = (ImageView) view.findViewById(R.id.img_thumb);
        coverImage = (ImageView) view.findViewById(R.id.img_cover);

        coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Outside wifi the user is asked first
                if (NetworkUtil.isWifiConnected()) {
                    // Hides the thumbnail layer, then triggers playback through the player's own
                    // start button, the same pair of steps the dialog's positive button runs.
                    thumbLayout.setVisibility(View.GONE);
                    player.startButton.performClick();
                } else {
                    showNetworkWarning();
                }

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

        // Must be found before the arguments block below, since playVideo calls setUp on it.
        player = (JCVideoPlayer) view.findViewById(R.id.player);

        // Without arguments no video is set up and resourceList keeps its empty initial list, yet
        // the cover still triggers the start button.
        if(getArguments()!=null){
            bean=getArguments().getParcelable(URL_KEY);
            playVideo(bean.getVideo());
            Glide.with(getContext()).load(UrlUtil.normalizeUrl(bean.getUrl())).into(thumbImage);
            resourceList=getArguments().getParcelableArrayList("list");
            clickable= getArguments().getBoolean("clickble");
        }

        // The player's top container is hidden in every case, after any setUp call.
        player.topContainer.setVisibility(View.GONE);

    }

    private void playVideo(String url) {
        // A null or empty video URL skips setUp, so the player gets no source from this fragment.
        if (!TextUtils.isEmpty(url)) {
            player.setUp(url, "", "");
        }
    }

    private void setPlaybackEnabled(boolean enabled) {
    }


    /**
     * onAttach, onResume, onPause and onDestroy only defer to Fragment.
     */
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

    @Override
    public void onDestroy() {
        super.onDestroy();


    }

    private void showNetworkWarning() {
        // Show network warning.
        CommonDialog.Builder builder =
                new CommonDialog.Builder(getContext());
        builder.setMessage("您当前不是在wifi网络环境里，如继续播放视频，会消耗您的流量");
        builder.setPositiveButton("继续播放", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int i) {
                thumbLayout.setVisibility(View.GONE);
                player.startButton.performClick();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("不播放", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int i) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Runs on the main thread for any posted VideoPlayerStatuePoster, ignores the event's contents
     * and only clicks the player's start button.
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
        // Guarded by isRegistered so unregister runs only for a subscriber EventBus currently
        // holds; the next onViewCreated registers again.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
