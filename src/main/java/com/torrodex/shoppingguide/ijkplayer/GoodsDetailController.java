/*
 * A FrameLayout overlay, inflated from layout_goods_detail_controller, that NiceVideoPlayer adds
 * over its surface. The player hands itself in with setNiceVideoPlayer and calls
 * onPlayStateChanged on every state change. That call hides or shows the cover and sets the start
 * button's word. The start button toggles pause and start on that player, and the full-screen
 * button asks it to open full screen. A cover click goes to the listener only if one is set.
 */
package com.torrodex.shoppingguide.ijkplayer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1341866.R;

/**
 * Controls over a goods video: the cover picture (a click on it is the detail click), a play/pause
 * button whose word follows the player's state, and a full-screen button. The cover shows until the
 * video plays, and again when it ends or fails.
 */
public class GoodsDetailController extends FrameLayout {

    /** Hears a click on the cover. */
    public interface GoodsDetailControllerListener {
        void onDetailClick();
    }

    private final ImageView imageView;
    private final TextView startButton;
    private NiceVideoPlayer player;
    private GoodsDetailControllerListener listener;

    public GoodsDetailController(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_goods_detail_controller, this, true);
        imageView = (ImageView) findViewById(R.id.controller_cover);
        startButton = (TextView) findViewById(R.id.controller_start);
        imageView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDetailClick();
            }
        });
        startButton.setOnClickListener(v -> {
            // Needs setNiceVideoPlayer to have run first. A buffering player counts as playing
            // here, so a click pauses it.
            if (player.isPlaying() || player.isBufferingPlaying()) {
                player.pause();
            } else {
                // start opens the video when idle or failed and resumes it when paused or
                // completed. While the player is preparing, the click does nothing.
                player.start();
            }
        });
        findViewById(R.id.controller_full_screen).setOnClickListener(v -> player.enterFullScreen());
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setGoodsDetailControllerListener(GoodsDetailControllerListener listener) {
        this.listener = listener;
    }

    /**
     * Called by NiceVideoPlayer.setController, which then pushes the current state to this
     * controller right away.
     */
    void setNiceVideoPlayer(NiceVideoPlayer player) {
        this.player = player;
    }

    void onPlayStateChanged(int state) {
        // The cover hides only while the video is on screen: playing, paused or buffering. Idle,
        // preparing, completed and error all show it.
        boolean showing = state == NiceVideoPlayer.STATE_PLAYING || state == NiceVideoPlayer.STATE_PAUSED
                || state == NiceVideoPlayer.STATE_BUFFERING_PLAYING;
        imageView.setVisibility(showing ? View.GONE : View.VISIBLE);
        int word;
        // For example, STATE_BUFFERING_PLAYING shows the loading word. STATE_PAUSED has no case of
        // its own, so it falls to default and shows the play word.
        switch (state) {
            case NiceVideoPlayer.STATE_PREPARING:
            case NiceVideoPlayer.STATE_BUFFERING_PLAYING:
                word = R.string.video_loading;
                break;
            case NiceVideoPlayer.STATE_PLAYING:
                word = R.string.video_pause;
                break;
            case NiceVideoPlayer.STATE_COMPLETED:
                word = R.string.video_replay;
                break;
            case NiceVideoPlayer.STATE_ERROR:
                word = R.string.video_retry;
                break;
            default:
                word = R.string.video_play;
        }
        startButton.setText(word);
    }
}
