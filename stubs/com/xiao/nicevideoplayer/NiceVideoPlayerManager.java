package com.xiao.nicevideoplayer;

/**
 * Stand-in for NiceVideoPlayer's player manager .
 * It keeps the one player that is playing; instance() is the singleton, releaseNiceVideoPlayer()
 * releases that player.
 */
public final class NiceVideoPlayerManager {

    private static NiceVideoPlayerManager instance;

    private NiceVideoPlayer current;

    private NiceVideoPlayerManager() {
    }

    public static synchronized NiceVideoPlayerManager instance() {
        if (instance == null) {
            instance = new NiceVideoPlayerManager();
        }
        return instance;
    }

    /**
     * Releases the current player, if any.
     */
    public void releaseNiceVideoPlayer() {
        NiceVideoPlayer player = current;
        current = null;
        if (player != null) {
            player.release();
        }
    }

    /**
     * A player that starts becomes the current one; a different player that was playing is
     * released first.
     */
    void setCurrent(NiceVideoPlayer player) {
        if (current != player) {
            releaseNiceVideoPlayer();
            current = player;
        }
    }

    void clear(NiceVideoPlayer player) {
        if (current == player) {
            current = null;
        }
    }
}
