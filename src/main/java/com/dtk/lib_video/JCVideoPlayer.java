/*
 * An in-place video player built on Android's MediaPlayer and a SurfaceView. setUp stores the
 * address and shows the title and cover. Each click on the start button moves a small state
 * machine: the first click creates and prepares a player asynchronously, and later clicks pause or
 * resume it. setState is the only place that updates the state, the cover's visibility and the
 * button's word. The surface callbacks attach or detach the player's display as the surface comes
 * and goes.
 */
package com.dtk.lib_video;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dataoke.shoppingguide.app1341866.R;

import java.io.IOException;

/**
 * In-place video player over Android's MediaPlayer: a top bar with the title, the cover until
 * the video plays, and a start button that plays, pauses and plays on (its word follows the
 * state: NORMAL, PREPARING, PLAYING, PAUSE, AUTO_COMPLETE, ERROR). Leaving the window frees the
 * MediaPlayer.
 */
public class JCVideoPlayer extends FrameLayout implements SurfaceHolder.Callback {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSE = 5;
    public static final int STATE_AUTO_COMPLETE = 6;
    public static final int STATE_ERROR = 7;

    public TextView startButton;
    public ViewGroup topContainer;
    private final TextView titleView;
    private final ImageView thumbImageView;
    private final SurfaceView surfaceView;
    /**
     * Null until the first prepare and after release. It is non-null in every state from PREPARING
     * to AUTO_COMPLETE, which the pause and resume branches rely on.
     */
    private MediaPlayer mediaPlayer;
    private String url;
    private int state = STATE_NORMAL;

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_jc_video_player, this, true);
        surfaceView = (SurfaceView) findViewById(R.id.jc_surface);
        thumbImageView = (ImageView) findViewById(R.id.jc_thumb);
        topContainer = (ViewGroup) findViewById(R.id.jc_top_container);
        titleView = (TextView) findViewById(R.id.jc_title);
        startButton = (TextView) findViewById(R.id.jc_start);
        surfaceView.getHolder().addCallback(this);
        startButton.setOnClickListener(v -> onStartClick());
        // Run at construction so the cover shows and the button reads play before any click.
        setState(STATE_NORMAL);
    }

    public void setUp(String url, String title, String cover) {
        this.url = url;
        titleView.setText(title);
        if (!TextUtils.isEmpty(cover)) {
            Glide.with(getContext()).load(cover).into(thumbImageView);
        }
    }

    private void onStartClick() {
        // Clicks do nothing until setUp has given an address.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // NORMAL and ERROR build a new player; a click while PREPARING matches no branch and is
        // ignored.
        if (state == STATE_NORMAL || state == STATE_ERROR) {
            prepare();
        } else if (state == STATE_PLAYING) {
            mediaPlayer.pause();
            setState(STATE_PAUSE);
        } else if (state == STATE_PAUSE || state == STATE_AUTO_COMPLETE) {
            // From AUTO_COMPLETE, start() plays the video again from the beginning.
            mediaPlayer.start();
            setState(STATE_PLAYING);
        }
    }

    private void prepare() {
        // Frees any earlier player first, so a retry after an error does not leave it behind.
        release();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(mp -> {
            mp.start();
            setState(STATE_PLAYING);
        });
        mediaPlayer.setOnCompletionListener(mp -> setState(STATE_AUTO_COMPLETE));
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            setState(STATE_ERROR);
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        });
        try {
            mediaPlayer.setDataSource(url);
            SurfaceHolder holder = surfaceView.getHolder();
            // The surface may not exist yet; in that case surfaceCreated attaches it once it does.
            if (holder.getSurface() != null && holder.getSurface().isValid()) {
                mediaPlayer.setDisplay(holder);
            }
            mediaPlayer.prepareAsync();
            // Set only after prepareAsync returns, so a throw from any earlier step leaves ERROR
            // rather than PREPARING.
            setState(STATE_PREPARING);
        } catch (IOException | RuntimeException e) {
            setState(STATE_ERROR);
        }
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void setState(int state) {
        this.state = state;
        // The cover is hidden only while PLAYING or PAUSE, so it covers the surface while loading,
        // after the end and after an error.
        thumbImageView.setVisibility(state == STATE_PLAYING || state == STATE_PAUSE ? View.GONE : View.VISIBLE);
        int word;
        switch (state) {
            case STATE_PREPARING:
                word = R.string.video_loading;
                break;
            case STATE_PLAYING:
                word = R.string.video_pause;
                break;
            case STATE_AUTO_COMPLETE:
                word = R.string.video_replay;
                break;
            case STATE_ERROR:
                word = R.string.video_retry;
                break;
            // Covers NORMAL and PAUSE, where the next click plays.
            default:
                word = R.string.video_play;
        }
        startButton.setText(word);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Freeing the player and going back to NORMAL means the next click after reattaching
        // prepares from scratch.
        release();
        setState(STATE_NORMAL);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mediaPlayer != null) {
            // Detaches the display from a surface that is being destroyed; surfaceCreated attaches
            // the new one.
            mediaPlayer.setDisplay(null);
        }
    }
}
