package com.torrodex.shoppingguide.ijkplayer;

/**
 * Keeps the one goods video player that plays: a player that starts releases the one before.
 */
public class VideoPlayerManager {

    private static VideoPlayerManager instance;
    private NiceVideoPlayer currentPlayer;

    public static synchronized VideoPlayerManager getInstance() {
        if (instance == null) {
            instance = new VideoPlayerManager();
        }
        return instance;
    }

    void setCurrentPlayer(NiceVideoPlayer player) {
        // Setting the same player again keeps it. A different player first releases the one
        // before.
        if (currentPlayer != player) {
            releasePlayer();
            currentPlayer = player;
        }
    }

    public void releasePlayer() {
        if (currentPlayer != null) {
            NiceVideoPlayer player = currentPlayer;
            // Cleared before the release, so the manager never points to a released player.
            currentPlayer = null;
            player.release();
        }
    }
}
