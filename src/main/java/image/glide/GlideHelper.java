/*
 * Static entry points to Glide: getGlide returns the process-wide Glide instance for a context,
 * and the three with methods obtain a RequestManager scoped to a context, fragment or activity and
 * return it as an ImageRequestBuilder.
 */
package image.glide;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public abstract class GlideHelper {

    public static Glide getGlide(Context context) {

        return Glide.get(context);
    }

    @SuppressWarnings("unchecked")
    public static ImageRequestBuilder withContext(Context context) {

        RequestManager requestManager = Glide.with(context);

        // The cast succeeds only when the RequestManager that Glide returns is an
        // ImageRequestBuilder; otherwise it throws ClassCastException.
        return (ImageRequestBuilder) requestManager;
    }

    @SuppressWarnings("unchecked")
    public static ImageRequestBuilder withFragment(Fragment fragment) {

        RequestManager requestManager = Glide.with(fragment);

        return (ImageRequestBuilder) requestManager;
    }

    @SuppressWarnings("unchecked")
    public static ImageRequestBuilder withActivity(FragmentActivity fragmentActivity) {

        RequestManager requestManager = Glide.with(fragmentActivity);

        return (ImageRequestBuilder) requestManager;
    }
}
