// Stand-in for at.huber.youtubeExtractor.YtFile (android-youtubeExtractor).
package at.huber.youtubeExtractor;

/** One stream of a video. */
public class YtFile {
    private final String url;

    YtFile(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return url;
    }
}
