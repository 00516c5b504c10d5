/*
 * Hosts a NiceVideoPlayer with a GoodsDetailController for one goods resource read from the "bean"
 * argument. onCreateView finds the player, and onActivityCreated sets it up with the video and
 * attaches the controller, whose image shows the resource's picture. The controller reports detail
 * taps back through onDetailClick, which opens GoodsResourceBroswerActivity at index 0 only when
 * the "click" argument is true. Playback pauses in onPause, and the shared VideoPlayerManager
 * player is released in onDestroy.
 */
package com.torrodex.shoppingguide.page.video;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.dataoke.shoppingguide.app1341866.R;
import com.torrodex.shoppingguide.ijkplayer.GoodsDetailController;
import com.torrodex.shoppingguide.ijkplayer.NiceVideoPlayer;
import com.torrodex.shoppingguide.ijkplayer.VideoPlayerManager;
import com.dtk.lib_base.entity.LocalGoodsResourceBean;
import com.dtk.lib_base.utinity.UrlUtil;

public class VideoPlayerFragment3 extends Fragment implements GoodsDetailController.GoodsDetailControllerListener {

    private NiceVideoPlayer player;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.video_player_layout3, container, false);
        // Looked up here so player already exists when onActivityCreated configures it.
        player = (NiceVideoPlayer) view.findViewById(R.id.nice_video_player);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Expects the caller to have set arguments holding a "bean" resource, along with "click"
        // and "list" for onDetailClick.
        LocalGoodsResourceBean bean=getArguments().getParcelable("bean");

        player.setPlayerType(111);
        player.setUp(bean.getVideo(), null);
        GoodsDetailController controller = new GoodsDetailController(getActivity());
        Glide.with(getActivity()).load(UrlUtil.normalizeUrl(bean.getUrl())).centerCrop().into(controller.getImageView());
        controller.setGoodsDetailControllerListener(this);
        player.setController(controller);
    }

    @Override
    public void onDetailClick() {
        // Defaults to false when "click" is absent.
        if(getArguments().getBoolean("click",false)) {
            startActivity(GoodsResourceBroswerActivity.createIntent(getContext(),getArguments().getParcelableArrayList("list"),0));
        }
    }

    public void pausePlayer(){
        player.pause();
    }

    public void stopPlayback(){
        // Releases only when the player is playing or buffering during playback; any other state
        // is left as it is.
        if (player.isPlaying() || player.isBufferingPlaying()) {
            player.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pausePlayer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        VideoPlayerManager.getInstance().releasePlayer();
    }
}
