package app.scan.util;

import android.os.Handler;
import android.os.Looper;

import threading.ThreadPool;

/**
 * A task run for the SDK's API object: onPreExecute on the calling thread, doInBackground on the
 * SDK's worker pool, then onPostExecute with its result on the main thread.
 */
public abstract class AsyncTaskBase {
    public final Object api;

    public AsyncTaskBase(Object api) {
        this.api = api;
    }

    public abstract void onPreExecute(Object api);

    public abstract Object doInBackground(Object api, Object[] params);

    public abstract void onPostExecute(Object api, Object result);

    public void execute(final String[] params) {
        onPreExecute(api);
        final Handler main = new Handler(Looper.getMainLooper());
        ThreadPool.executor.execute(() -> {
            final Object result = doInBackground(api, params);
            main.post(() -> onPostExecute(api, result));
        });
    }
}
