package com.torrodex.shoppingguide.ijkplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.dtk.lib_video.FullScreenActivity;

import java.io.IOException;
import java.util.Map;

/**
 * The goods video player: a surface under its controller, playing through Android's MediaPlayer.
 * It goes IDLE, PREPARING, PLAYING (BUFFERING_PLAYING while the stream stalls), PAUSED, COMPLETED,
 * or ERROR, and tells the controller of each change. One player plays at a time (VideoPlayerManager).
 */
public class NiceVideoPlayer extends FrameLayout implements SurfaceHolder.Callback {

    /**
     * Only these named values are compared, never their order, so the gaps at 2 and 6 mean nothing
     * here.
     */
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_BUFFERING_PLAYING = 5;
    public static final int STATE_COMPLETED = 7;

    private final SurfaceView surfaceView;
    private GoodsDetailController controller;
    private MediaPlayer mediaPlayer;
    private String url;
    private Map<String, String> headers;
    private int state = STATE_IDLE;

    public NiceVideoPlayer(Context context) {
        this(context, null);
    }

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        // The callbacks let the display attach when the surface arrives after open, and detach
        // when it goes.
        surfaceView.getHolder().addCallback(this);
        // The surface is added first, so a controller added later lies above it.
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The decoder to play with (111 is ijkplayer's). Only Android's MediaPlayer is here, so every
     * type plays through it.
     */
    public void setPlayerType(int playerType) {
    }

    /**
     * Only stored. The new url takes effect at the next open, that is, a start from IDLE or ERROR.
     */
    public void setUp(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
    }

    /** Puts the controller over the video, in place of the one before. */
    public void setController(GoodsDetailController controller) {
        // The old controller is taken off so that only one lies over the video.
        if (this.controller != null) {
            removeView(this.controller);
        }
        this.controller = controller;
        controller.setNiceVideoPlayer(this);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The new controller gets the current state at once, so its cover and word match the
        // player.
        controller.onPlayStateChanged(state);
    }

    /** Plays: from the start when idle or failed, on from where it stopped when paused or completed. */
    public void start() {
        if (state == STATE_PAUSED || state == STATE_COMPLETED) {
            mediaPlayer.start();
            setState(STATE_PLAYING);
        } else if (state == STATE_IDLE || state == STATE_ERROR) {
            open();
        }
    }

    private void open() {
        // Registered first, so any other playing player is released before this one builds its own
        // MediaPlayer.
        VideoPlayerManager.getInstance().setCurrentPlayer(this);
        // Frees this view's earlier MediaPlayer, for example the one left after an ERROR.
        releaseMediaPlayer();
        mediaPlayer = new MediaPlayer();
        // Playback starts as soon as the player is prepared, so no prepared-but-waiting state
        // exists.
        mediaPlayer.setOnPreparedListener(mp -> {
            mp.start();
            setState(STATE_PLAYING);
        });
        mediaPlayer.setOnInfoListener((mp, what, extra) -> {
            // Buffering moves only between PLAYING and BUFFERING_PLAYING; buffering info while
            // paused leaves PAUSED as it is.
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START && state == STATE_PLAYING) {
                setState(STATE_BUFFERING_PLAYING);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END && state == STATE_BUFFERING_PLAYING) {
                setState(STATE_PLAYING);
            }
            return true;
        });
        mediaPlayer.setOnCompletionListener(mp -> setState(STATE_COMPLETED));
        // Returning true marks the error handled, so MediaPlayer does not also call the completion
        // listener.
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            setState(STATE_ERROR);
            return true;
        });
        try {
            mediaPlayer.setDataSource(getContext(), Uri.parse(url), headers);
            SurfaceHolder holder = surfaceView.getHolder();
            // The surface may not exist yet; surfaceCreated attaches it once it does.
            if (holder.getSurface() != null && holder.getSurface().isValid()) {
                mediaPlayer.setDisplay(holder);
            }
            mediaPlayer.prepareAsync();
            // The prepared callback comes later, so PREPARING is set here before PLAYING follows.
            setState(STATE_PREPARING);
        } catch (IOException | RuntimeException e) {
            setState(STATE_ERROR);
        }
    }

    public void pause() {
        // In any other state a call does nothing.
        if (state == STATE_PLAYING || state == STATE_BUFFERING_PLAYING) {
            mediaPlayer.pause();
            setState(STATE_PAUSED);
        }
    }

    public boolean isPlaying() {
        // False while buffering; isBufferingPlaying covers that case.
        return state == STATE_PLAYING;
    }

    public boolean isBufferingPlaying() {
        return state == STATE_BUFFERING_PLAYING;
    }

    /** Frees the MediaPlayer; the player is idle again and starts from the beginning. */
    public void release() {
        // This does not clear VideoPlayerManager's current player. A second release does no harm,
        // because releaseMediaPlayer checks for null.
        releaseMediaPlayer();
        setState(STATE_IDLE);
    }

    /** Plays the video on in the full-screen player. */
    public void enterFullScreen() {
        FullScreenActivity.start(getContext(), url, "", "");
    }

    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Cleared, so that later calls and the surface callbacks see no player.
            mediaPlayer = null;
        }
    }

    private void setState(int state) {
        // Every change passes through here, which keeps the controller in step with the state.
        this.state = state;
        if (controller != null) {
            controller.onPlayStateChanged(state);
        }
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
        // The display is detached when the surface goes, and surfaceCreated attaches the new
        // surface.
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }
    }
}
