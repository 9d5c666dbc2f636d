package resume;

/** RxHttp stand-in: the tag RangeInterceptor leaves on a request it gave a Range header. */
public final class RangeMarker {
    private final long start;

    public RangeMarker(long start) {
        this.start = start;
    }

    public long getStart() {
        return start;
    }
}
