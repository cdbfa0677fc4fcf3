// Stand-in for at.huber.youtubeExtractor.VideoMeta (android-youtubeExtractor).
package at.huber.youtubeExtractor;

/** What is known about the extracted video: here only its id. */
public class VideoMeta {
    private final String videoId;

    VideoMeta(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoId() {
        return videoId;
    }
}
