/*
 * Turns a DownloadOffset tag on an OkHttp request into an HTTP Range header, so the server sends
 * the body from that byte onward.
 */
package net.garmetra;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import download.DownloadOffset;

import resume.RangeMarker;

/**
 * Description: 拦截器 对断点续传的请求头作处理
 */
public class RangeInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        DownloadOffset offset = request.tag(DownloadOffset.class);
        // 开始位置
        long start;
        // Only a present offset with start of zero or more changes the request. For start 1024 the
        // header is bytes=1024-, an open range to the end, and a RangeMarker(1024) tag is added.
        // Otherwise the request passes through unchanged.
        if (offset != null && (start = offset.getStart()) >= 0) {
            request = request.newBuilder()
                    .addHeader("Range", "bytes=" + start + "-")
                    .tag(RangeMarker.class, new RangeMarker(start))
                    .build();
        }
        return chain.proceed(request);
    }
}
