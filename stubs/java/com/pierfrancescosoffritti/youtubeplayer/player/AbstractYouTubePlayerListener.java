// Stand-in for com.pierfrancescosoffritti.youtubeplayer.player.AbstractYouTubePlayerListener
// (android-youtube-player, old API).
package com.pierfrancescosoffritti.youtubeplayer.player;

/** A listener that ignores every event its subclass does not override. */
public abstract class AbstractYouTubePlayerListener implements YouTubePlayerListener {
    @Override
    public void onReady() {
    }
}
