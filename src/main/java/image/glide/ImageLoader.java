/*
 * Each with overload passes its argument to the GlideHelper method made for that kind of caller:
 * fragment, activity or plain context. requestManager and requestBuilder are further names for
 * with(context). load works on any RequestManager, not only ImageRequestBuilder, and returns
 * Glide's Drawable request for the URL.
 */
package image.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/** The app's image loading, over Glide: a request manager bound to the caller's lifecycle, and a load from it. */
public final class ImageLoader {
    /**
     * A holder of static methods, never instantiated.
     */
    private ImageLoader() {
    }

    public static ImageRequestBuilder with(Fragment fragment) {
        return GlideHelper.withFragment(fragment);
    }

    public static ImageRequestBuilder with(FragmentActivity activity) {
        return GlideHelper.withActivity(activity);
    }

    public static ImageRequestBuilder with(Context context) {
        return GlideHelper.withContext(context);
    }

    public static ImageRequestBuilder requestManager(Context context) {
        return with(context);
    }

    public static ImageRequestBuilder requestBuilder(Context context) {
        return with(context);
    }

    public static RequestBuilder<Drawable> load(RequestManager manager, String url) {
        return manager.load(url);
    }
}
