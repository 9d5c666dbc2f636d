/*
 * Narrows the return type of Glide's RequestOptions builder methods so chained calls keep the
 * GlideRequestOptions type. Every override calls the superclass method and casts its result; the
 * cast holds because Glide returns either this object or, after autoClone, a copy made with clone,
 * which keeps the runtime class. Options therefore follow Glide's rules: each call changes this
 * object unless it is locked, and a locked object without auto-cloning rejects changes with
 * IllegalStateException.
 */
package image.glide;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class GlideRequestOptions extends RequestOptions {

    /**
     * Optional variants apply the transformation only to resource types it supports and skip
     * others instead of failing the load.
     */
    @Override
    @NonNull
    public GlideRequestOptions optionalCenterCrop() {

        RequestOptions requestOptions = super.optionalCenterCrop();

        return (GlideRequestOptions) requestOptions;
    }

    @Override
    @SuppressWarnings("rawtypes")
    @NonNull
    public GlideRequestOptions optionalCenterInside() {

        RequestOptions requestOptions = super.optionalCenterInside();

        return (GlideRequestOptions) requestOptions;
    }

    @Override
    @SuppressWarnings("rawtypes")
    @NonNull
    public GlideRequestOptions optionalCircleCrop() {

        RequestOptions requestOptions = super.optionalCircleCrop();

        return (GlideRequestOptions) requestOptions;
    }

    @Override
    @SuppressWarnings("rawtypes")
    @NonNull
    public GlideRequestOptions optionalFitCenter() {

        RequestOptions requestOptions = super.optionalFitCenter();

        return (GlideRequestOptions) requestOptions;
    }

    /**
     * Same as the no-argument optional methods but with a caller-supplied transformation.
     */
    @Override
    @SuppressWarnings("rawtypes")
    @NonNull
    public GlideRequestOptions optionalTransform(@NonNull Transformation transformation) {

        RequestOptions requestOptions = super.optionalTransform(transformation);

        return (GlideRequestOptions) requestOptions;
    }

    /**
     * Binds the transformation to one resource class, so it runs only for resources decoded as
     * that class.
     */
    @Override
    @SuppressWarnings("rawtypes")
    @NonNull
    public GlideRequestOptions optionalTransform(@NonNull Class resourceClass, @NonNull Transformation transformation) {

        RequestOptions requestOptions = super.optionalTransform(resourceClass, transformation);

        return (GlideRequestOptions) requestOptions;
    }

    /**
     * A single size sets width and height alike, so override(200) equals override(200, 200).
     */
    @Override
    @NonNull
    public GlideRequestOptions override(int size) {

        RequestOptions requestOptions = super.override(size);

        return (GlideRequestOptions) requestOptions;
    }

    /**
     * Fixes the target size in pixels instead of using the view's size; Target.SIZE_ORIGINAL keeps
     * the source size.
     */
    @Override
    @NonNull
    public GlideRequestOptions override(int width, int height) {

        RequestOptions requestOptions = super.override(width, height);

        return (GlideRequestOptions) requestOptions;
    }

    /**
     * The placeholder shows while the load runs; the resource id and drawable forms are
     * alternatives, and setting one clears the other.
     */
    @Override
    @NonNull
    public GlideRequestOptions placeholder(int resourceId) {

        RequestOptions requestOptions = super.placeholder(resourceId);

        return (GlideRequestOptions) requestOptions;
    }

    @Override
    @NonNull
    public GlideRequestOptions placeholder(@NonNull Drawable drawable) {

        RequestOptions requestOptions = super.placeholder(drawable);

        return (GlideRequestOptions) requestOptions;
    }

    /**
     * Priority affects only the order of queued requests, not whether a request runs.
     */
    @Override
    @NonNull
    public GlideRequestOptions priority(@NonNull Priority priority) {

        RequestOptions requestOptions = super.priority(priority);

        return (GlideRequestOptions) requestOptions;
    }

    /**
     * Stores a value for a decoder or encoder option; setting the same option again replaces the
     * earlier value.
     */
    @Override
    @SuppressWarnings("rawtypes")
    @NonNull
    public GlideRequestOptions set(@NonNull Option option, @NonNull Object value) {

        RequestOptions requestOptions = super.set(option, value);

        return (GlideRequestOptions) requestOptions;
    }

    /**
     * The key becomes part of the cache key, so changing it leaves previously cached results
     * unused.
     */
    @Override
    @NonNull
    public GlideRequestOptions signature(@NonNull Key key) {

        RequestOptions requestOptions = super.signature(key);

        return (GlideRequestOptions) requestOptions;
    }

    /**
     * Must be between 0 and 1, or Glide throws IllegalArgumentException; with 0.5, a 400 by 300
     * target loads at 200 by 150.
     */
    @Override
    @NonNull
    public GlideRequestOptions sizeMultiplier(float sizeMultiplier) {

        RequestOptions requestOptions = super.sizeMultiplier(sizeMultiplier);

        return (GlideRequestOptions) requestOptions;
    }

    @Override
    @NonNull
    public GlideRequestOptions skipMemoryCache(boolean skip) {

        RequestOptions requestOptions = super.skipMemoryCache(skip);

        return (GlideRequestOptions) requestOptions;
    }

    /**
     * The theme is used when loading drawable resources, so theme attributes resolve against it.
     */
    @Override
    @NonNull
    public GlideRequestOptions theme(@NonNull Resources.Theme theme) {

        RequestOptions requestOptions = super.theme(theme);

        return (GlideRequestOptions) requestOptions;
    }

    /**
     * Timeout in milliseconds, read by network loaders that honour this option.
     */
    @Override
    @NonNull
    public GlideRequestOptions timeout(int timeoutMs) {

        RequestOptions requestOptions = super.timeout(timeoutMs);

        return (GlideRequestOptions) requestOptions;
    }

    /**
     * Unlike the optional form, this makes the transformation required, so a resource type it
     * cannot handle fails the load.
     */
    @Override
    @SuppressWarnings("rawtypes")
    @NonNull
    public GlideRequestOptions transform(@NonNull Transformation transformation) {

        RequestOptions requestOptions = super.transform(transformation);

        return (GlideRequestOptions) requestOptions;
    }

    @Override
    @SuppressWarnings("rawtypes")
    @NonNull
    public GlideRequestOptions transform(@NonNull Class resourceClass, @NonNull Transformation transformation) {

        RequestOptions requestOptions = super.transform(resourceClass, transformation);

        return (GlideRequestOptions) requestOptions;
    }

    /**
     * Several transformations are combined and run in the order given, each on the previous one's
     * output.
     */
    @Override
    @NonNull
    public final GlideRequestOptions transform(@NonNull final Transformation... transformations) {

        RequestOptions requestOptions = super.transform(transformations);

        return (GlideRequestOptions) requestOptions;
    }

    @Override
    @NonNull
    public final GlideRequestOptions transforms(@NonNull final Transformation... transformations) {

        RequestOptions requestOptions = super.transforms(transformations);

        return (GlideRequestOptions) requestOptions;
    }

    /**
     * Pool flags only select which executor Glide uses for the work; they do not change the loaded
     * image.
     */
    @Override
    @NonNull
    public GlideRequestOptions useAnimationPool(boolean flag) {

        RequestOptions requestOptions = super.useAnimationPool(flag);

        return (GlideRequestOptions) requestOptions;
    }

    @Override
    @NonNull
    public GlideRequestOptions useUnlimitedSourceGeneratorsPool(boolean flag) {

        RequestOptions requestOptions = super.useUnlimitedSourceGeneratorsPool(flag);

        return (GlideRequestOptions) requestOptions;
    }

    /**
     * Copies the options set in the argument onto this object; values present in both come from
     * the argument.
     */
    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public GlideRequestOptions apply(@NonNull BaseRequestOptions options) {

        RequestOptions requestOptions = super.apply(options);

        return (GlideRequestOptions) requestOptions;
    }

    /**
     * Locks this object and turns on auto-cloning, so each later change is made on a clone and
     * returned, leaving this one as is.
     */
    @Override
    @NonNull
    public GlideRequestOptions autoClone() {

        RequestOptions requestOptions = super.autoClone();

        return (GlideRequestOptions) requestOptions;
    }

    @Override
    @NonNull
    public GlideRequestOptions centerCrop() {

        RequestOptions requestOptions = super.centerCrop();

        return (GlideRequestOptions) requestOptions;
    }

    @Override
    @NonNull
    public GlideRequestOptions centerInside() {

        RequestOptions requestOptions = super.centerInside();

        return (GlideRequestOptions) requestOptions;
    }

    @Override
    @NonNull
    public GlideRequestOptions circleCrop() {

        RequestOptions requestOptions = super.circleCrop();

        return (GlideRequestOptions) requestOptions;
    }

    /**
     * Returns an unlocked copy with its own option maps and transformations, with auto-cloning
     * turned off.
     */
    @Override
    @NonNull
    public GlideRequestOptions clone() {

        RequestOptions requestOptions = super.clone();

        return (GlideRequestOptions) requestOptions;
    }

    /**
     * Sets the resource class the load must decode to, such as Bitmap.
     */
    @Override
    @SuppressWarnings("rawtypes")
    @NonNull
    public GlideRequestOptions decode(@NonNull Class resourceClass) {

        RequestOptions requestOptions = super.decode(resourceClass);

        return (GlideRequestOptions) requestOptions;
    }

    /**
     * Keeps bitmaps off the hardware config, which code that reads or draws into their pixels
     * needs.
     */
    @Override
    @NonNull
    public GlideRequestOptions disallowHardwareConfig() {

        RequestOptions requestOptions = super.disallowHardwareConfig();

        return (GlideRequestOptions) requestOptions;
    }

    @Override
    @NonNull
    public GlideRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {

        RequestOptions requestOptions = super.diskCacheStrategy(strategy);

        return (GlideRequestOptions) requestOptions;
    }

    @Override
    @NonNull
    public GlideRequestOptions dontAnimate() {

        RequestOptions requestOptions = super.dontAnimate();

        return (GlideRequestOptions) requestOptions;
    }

    /**
     * Removes every transformation set so far and marks none as required.
     */
    @Override
    @NonNull
    public GlideRequestOptions dontTransform() {

        RequestOptions requestOptions = super.dontTransform();

        return (GlideRequestOptions) requestOptions;
    }

    /**
     * The downsample strategy decides how the source is scaled down to the target size while
     * decoding.
     */
    @Override
    @NonNull
    public GlideRequestOptions downsample(@NonNull DownsampleStrategy strategy) {

        RequestOptions requestOptions = super.downsample(strategy);

        return (GlideRequestOptions) requestOptions;
    }

    /**
     * Format and quality apply when Glide encodes transformed bitmaps into its disk cache; quality
     * ranges from 0 to 100.
     */
    @Override
    @NonNull
    public GlideRequestOptions encodeFormat(@NonNull Bitmap.CompressFormat format) {

        RequestOptions requestOptions = super.encodeFormat(format);

        return (GlideRequestOptions) requestOptions;
    }

    @Override
    @NonNull
    public GlideRequestOptions encodeQuality(int quality) {

        RequestOptions requestOptions = super.encodeQuality(quality);

        return (GlideRequestOptions) requestOptions;
    }

    /**
     * The error image shows when the load fails; the resource id and drawable forms replace each
     * other.
     */
    @Override
    @NonNull
    public GlideRequestOptions error(int resourceId) {

        RequestOptions requestOptions = super.error(resourceId);

        return (GlideRequestOptions) requestOptions;
    }

    @Override
    @NonNull
    public GlideRequestOptions error(@NonNull Drawable drawable) {

        RequestOptions requestOptions = super.error(drawable);

        return (GlideRequestOptions) requestOptions;
    }

    /**
     * The fallback image shows when the model is null; without it, the error image is used for
     * that case.
     */
    @Override
    @NonNull
    public GlideRequestOptions fallback(int resourceId) {

        RequestOptions requestOptions = super.fallback(resourceId);

        return (GlideRequestOptions) requestOptions;
    }

    @Override
    @NonNull
    public GlideRequestOptions fallback(@NonNull Drawable drawable) {

        RequestOptions requestOptions = super.fallback(drawable);

        return (GlideRequestOptions) requestOptions;
    }

    @Override
    @SuppressWarnings("rawtypes")
    @NonNull
    public GlideRequestOptions fitCenter() {

        RequestOptions requestOptions = super.fitCenter();

        return (GlideRequestOptions) requestOptions;
    }

    /**
     * Sets the preferred bitmap config for decoding; Glide may still use another config for some
     * sources.
     */
    @Override
    @NonNull
    public GlideRequestOptions format(@NonNull DecodeFormat format) {

        RequestOptions requestOptions = super.format(format);

        return (GlideRequestOptions) requestOptions;
    }

    /**
     * Frame time in microseconds picks which frame is decoded from a video source.
     */
    @Override
    @NonNull
    public GlideRequestOptions frame(long frameTimeMicros) {

        RequestOptions requestOptions = super.frame(frameTimeMicros);

        return (GlideRequestOptions) requestOptions;
    }

    /**
     * After lock, changes throw IllegalStateException unless auto-cloning is on; clone gives a
     * modifiable copy.
     */
    @Override
    @NonNull
    public GlideRequestOptions lock() {

        RequestOptions requestOptions = super.lock();

        return (GlideRequestOptions) requestOptions;
    }

    /**
     * With the flag on, the load fails instead of fetching the source when nothing matching is
     * cached.
     */
    @Override
    @NonNull
    public GlideRequestOptions onlyRetrieveFromCache(boolean flag) {

        RequestOptions requestOptions = super.onlyRetrieveFromCache(flag);

        return (GlideRequestOptions) requestOptions;
    }
}
