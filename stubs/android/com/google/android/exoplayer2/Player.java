package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer 2's Player (a media renderer, not rebuilt here): the playback states and
 * the listener the splash screen uses, with the real constant values.
 */
public interface Player {
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    interface Listener {
        default void onPlaybackStateChanged(int playbackState) {
        }
    }
}
