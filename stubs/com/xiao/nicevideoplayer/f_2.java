package com.xiao.nicevideoplayer;

/**
 * Stand-in for NiceVideoPlayer's player manager (NiceVideoPlayerManager, called f_2 here).
 * It keeps the one player that is playing; a() is the singleton, b() releases that player.
 */
public final class f_2 {

    private static f_2 instance;

    private NiceVideoPlayer current;

    private f_2() {
    }

    public static synchronized f_2 a() {
        if (instance == null) {
            instance = new f_2();
        }
        return instance;
    }

    /**
     * Releases the current player, if any.
     */
    public void b() {
        NiceVideoPlayer player = current;
        current = null;
        if (player != null) {
            player.F();
        }
    }

    /**
     * A player that starts becomes the current one; a different player that was playing is
     * released first.
     */
    void setCurrent(NiceVideoPlayer player) {
        if (current != player) {
            b();
            current = player;
        }
    }

    void clear(NiceVideoPlayer player) {
        if (current == player) {
            current = null;
        }
    }
}
