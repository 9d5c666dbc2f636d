package download;

/** RxHttp stand-in: the tag a download request carries with the byte it resumes from. */
public final class DownloadOffset {
    private final long start;

    public DownloadOffset(long start) {
        this.start = start;
    }

    public long getStart() {
        return start;
    }
}
