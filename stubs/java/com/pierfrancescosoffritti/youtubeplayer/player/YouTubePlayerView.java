// Stand-in for com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerView
// (android-youtube-player, old API): YouTube can't be played here, so the view only shows which
// video is cued.
package com.pierfrancescosoffritti.youtubeplayer.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** A view standing in for the embedded YouTube player. */
public class YouTubePlayerView extends FrameLayout {
    private final TextView label;
    private final Player player = new Player();

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Makes the player: the listener gets it, then the player's listeners hear onReady. */
    public void initialize(final YouTubePlayerInitListener listener, boolean handleNetworkEvents) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onInitSuccess(player);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        for (YouTubePlayerListener l : new ArrayList<>(player.listeners)) l.onReady();
                    }
                });
            }
        });
    }

    /** The id of the video last cued (stand-in only, for the device and tests), or null. */
    public String getVideoId() {
        return player.videoId;
    }

    private final class Player implements YouTubePlayer {
        final List<YouTubePlayerListener> listeners = new ArrayList<>();
        String videoId;

        @Override
        public boolean addListener(YouTubePlayerListener listener) {
            return !listeners.contains(listener) && listeners.add(listener);
        }

        @Override
        public void cueVideo(String id, float startSeconds) {
            videoId = id;
            label.setText("YouTube video " + id + " (cued)");
        }

        @Override
        public String getVideoId() {
            return videoId;
        }
    }
}
