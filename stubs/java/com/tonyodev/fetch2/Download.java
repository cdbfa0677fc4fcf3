// Stand-in for com.tonyodev.fetch2.Download (Fetch download library).
package com.tonyodev.fetch2;

/** One download; listeners get a copy taken when the event happened. */
public class Download {
    final int id;
    final String url;
    final String file;
    volatile Status status = Status.QUEUED;
    volatile long downloaded;
    volatile long total = -1;

    Download(int id, String url, String file) {
        this.id = id;
        this.url = url;
        this.file = file;
    }

    Download copy() {
        Download d = new Download(id, url, file);
        d.status = status;
        d.downloaded = downloaded;
        d.total = total;
        return d;
    }

    /** Percent done (0-100), or -1 while the size is unknown. */
    public int getProgress() {
        if (status == Status.COMPLETED) return 100;
        if (total <= 0) return -1;
        return (int) (downloaded * 100 / total);
    }

    /** The path the file is saved to. */
    public String getFile() {
        return file;
    }
}
