package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ExoPlayer 2's SimpleExoPlayer (a media renderer, not rebuilt here). It decodes
 * nothing: prepare() reports STATE_READY and play() runs the item to STATE_ENDED, each through
 * the listeners on the main looper as the real player does; release() stops both.
 */
public class SimpleExoPlayer implements Player {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Player.Listener> listeners = new ArrayList<>();
    private MediaItem mediaItem;
    private PlaybackParameters playbackParameters = new PlaybackParameters(1f, 1f);

    private SimpleExoPlayer() {
    }

    public static final class Builder {
        public Builder(Context context) {
        }

        public SimpleExoPlayer build() {
            return new SimpleExoPlayer();
        }
    }

    public void setMediaItem(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
    }

    public void addListener(Player.Listener listener) {
        listeners.add(listener);
    }

    public void setPlaybackParameters(PlaybackParameters playbackParameters) {
        this.playbackParameters = playbackParameters;
    }

    public void prepare() {
        if (mediaItem != null) {
            report(STATE_READY);
        }
    }

    public void play() {
        report(STATE_ENDED);
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
    }

    private void report(int state) {
        handler.post(() -> {
            for (Player.Listener listener : new ArrayList<>(listeners)) {
                listener.onPlaybackStateChanged(state);
            }
        });
    }
}
