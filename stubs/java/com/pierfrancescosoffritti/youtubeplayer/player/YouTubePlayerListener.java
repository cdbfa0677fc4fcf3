// Stand-in for com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerListener
// (android-youtube-player, old API).
package com.pierfrancescosoffritti.youtubeplayer.player;

/** Hears the player's events, on the main looper. */
public interface YouTubePlayerListener {
    /** The player can take commands. */
    void onReady();
}
