package resume;

/** RxHttp stand-in: the tag RangeInterceptor leaves on a request it gave a Range header; nothing reads its start. */
public final class RangeMarker {
    public RangeMarker(long start) {
    }
}
