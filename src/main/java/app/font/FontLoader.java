/*
 * Loads typefaces from a downloadable-font provider through FontsContractCompat, keeping up to 16
 * in an LRU cache keyed by request identifier and style. The async path merges concurrent requests
 * for one key: the first caller starts a single background load, and later callers only join a
 * waiting list in pendingRequests, guarded by lock, which is drained when the load finishes. The
 * sync path either loads on the calling thread or waits on the shared executor with a timeout.
 * Results reach callbacks as a FontResult, where status 0 means success.
 */
package app.font;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;

import androidx.collection.LruCache;
import androidx.collection.SimpleArrayMap;
import androidx.core.graphics.TypefaceCompat;
import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;

import androidx.core.util.Consumer;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public abstract class FontLoader {
    public static final LruCache typefaceCache = new LruCache(16);
    public static final ExecutorService executor = FontExecutor.newExecutor("fonts-androidx", 10, 10000);
    public static final Object lock = new Object();


    public static final SimpleArrayMap pendingRequests = new SimpleArrayMap();

    public static String buildCacheKey(FontRequest fontRequest, int i) {
        // Identifier X with style 1 gives the key X-1, so each style is cached separately.
        return fontRequest.getIdentifier() + "-" + i;
    }

    public static int getResultCode(FontsContractCompat.FontFamilyResult fontQueryResult) {
        int statusCode = fontQueryResult.getStatusCode();
        // FONT_NOT_FOUND is returned only when the provider answers OK but lists no fonts.
        int result = FontsContractCompat.FontRequestCallback.FAIL_REASON_FONT_NOT_FOUND;
        if (statusCode != FontsContractCompat.FontFamilyResult.STATUS_OK) {
            if (statusCode != FontsContractCompat.FontFamilyResult.STATUS_WRONG_CERTIFICATES) {
                return FontsContractCompat.FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR;
            }
            return FontsContractCompat.FontRequestCallback.FAIL_REASON_WRONG_CERTIFICATES;
        }
        FontsContractCompat.FontInfo[] entries = fontQueryResult.getFonts();
        if (entries != null && entries.length != 0) {
            result = FontsContractCompat.FontRequestCallback.RESULT_OK;
            for (FontsContractCompat.FontInfo entry : entries) {
                int code = entry.getResultCode();
                // The first font whose code is not OK decides the result: negative codes collapse
                // to a load error, and positive ones are returned unchanged.
                if (code != FontsContractCompat.Columns.RESULT_CODE_OK) {
                    if (code < 0) {
                        return FontsContractCompat.FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR;
                    }
                    return code;
                }
            }
        }
        return result;
    }

    public static final class FontResult {
        public final Typeface typeface;
        public final int statusCode;

        public FontResult(int i) {
            this.typeface = null;
            this.statusCode = i;
        }

        public FontResult(Typeface typeface) {
            this.typeface = typeface;
            this.statusCode = 0;
        }

        public boolean isSuccess() {
            // The Typeface constructor always sets 0, so a cached or created font counts as
            // success.
            return this.statusCode == 0;
        }
    }

    public static FontResult loadTypeface(String cacheKey, Context context, FontRequest fontRequest, int i) {
        Typeface typeface = (Typeface) typefaceCache.get(cacheKey);
        if (typeface != null) {
            return new FontResult(typeface);
        }
        try {
            FontsContractCompat.FontFamilyResult query = FontsContractCompat.fetchFonts(context, null, fontRequest);
            int resultCode = getResultCode(query);
            // Any non-zero code from getResultCode stops here without touching the cache.
            if (resultCode != 0) {
                return new FontResult(resultCode);
            }
            typeface = TypefaceCompat.createFromFontInfo(context, null, query.getFonts(), i);
            if (typeface != null) {
                typefaceCache.put(cacheKey, typeface);
                return new FontResult(typeface);
            }
            // Only a successfully built typeface is cached; failures leave no entry, so the next
            // call queries the provider again.
            return new FontResult(-3);
        }catch (PackageManager.NameNotFoundException e) {
            return new FontResult(-1);
        }
    }
    public static Typeface getTypefaceAsync(Context context, FontRequest request, int style, Executor executor, final FontCallback callback) {
        final String cacheKey = buildCacheKey(request, style);
        Typeface typeface = (Typeface) typefaceCache.get(cacheKey);
        // A cache hit calls back synchronously and returns the typeface; both other returns give
        // null and the callback comes later.
        if (typeface != null) {
            callback.onResult(new FontResult(typeface));
            return typeface;
        }
        final Consumer wrapper = new Consumer() {
            public void accept(FontResult result) {
                // A null result reaches callers as status -3.
                if (result == null) {
                    result = new FontResult(-3);
                }
                callback.onResult(result);
            }

            @Override
            public void accept(Object o) {
                accept((FontResult) o);
            }
        };
        synchronized (lock) {
            ArrayList<Consumer> list = (ArrayList<Consumer>) pendingRequests.get(cacheKey);
            // A load for this key is already running, so this caller just waits on its list.
            if (list != null) {
                list.add(wrapper);
                return null;
            }
            list = new ArrayList<>();
            list.add(wrapper);
            pendingRequests.put(cacheKey, list);
        }
        // Any throwable from the load becomes status -3, so waiting callers still get an answer.
        Callable<FontResult> callable = new Callable<FontResult>() {
            @Override
            public FontResult call() {
                try {
                    return FontLoader.loadTypeface(cacheKey, context, request, style);
                } catch (Throwable e) {
                    return new FontResult(-3);
                }
            }
        };
        if (executor == null) {
            executor = FontLoader.executor;
        }
        FontExecutor.executeAsync(executor, callable, new Consumer() {
            public void accept(FontResult result) {
                ArrayList list;
                synchronized (FontLoader.lock) {
                    // The list is removed under the lock and then notified outside it; a request
                    // for the same key arriving after removal starts a fresh load instead of
                    // joining a finished one.
                    list = (ArrayList) pendingRequests.get(cacheKey);
                    if (list == null) {
                        return;
                    }
                     pendingRequests.remove(cacheKey);
                }
                for(int i = 0; i < list.size(); ++i) {
                    ((Consumer)list.get(i)).accept(result);
                }
            }

            @Override
            public void accept(Object o) {
                accept((FontResult) o);
            }
        });
        return null;
    }

    public static Typeface getTypefaceSync(Context context, FontRequest request, FontCallback callback, int style, int timeout) {
        String cacheKey = buildCacheKey(request, style);
        Typeface typeface = (Typeface)typefaceCache.get(cacheKey);
        if (typeface != null) {
            callback.onResult(new FontResult(typeface));
            return typeface;
        } else if (timeout == -1) {
            FontResult result = loadTypeface(cacheKey, context, request, style);
            callback.onResult(result);
            return result.typeface;
        } else {
            Callable<FontResult> callable = new Callable<FontResult>() {
                @Override
                public FontResult call() {
                    return FontLoader.loadTypeface(cacheKey, context, request, style);
                }
            };

            FontResult result;
            try {
                // This path always uses the shared executor, unlike the async method's optional
                // one.
                result = (FontResult)FontExecutor.executeSync(executor, callable, timeout);
            } catch (InterruptedException e) {
                // An interrupted wait reports status -3 and returns null.
                callback.onResult(new FontResult(-3));
                return null;
            }

            callback.onResult(result);
            return result.typeface;
        }
    }
}
