// Stand-in for the class Glide's annotation processor (not run here) generates for an app that has Glide's
// generated API: Glide finds it by name at its start and takes from it the factory of the app's request
// managers, so that Glide.with(...) hands out image.glide.ImageRequestBuilder, as image.glide.GlideHelper expects.
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.RequestManagerRetriever;

import java.util.Collections;
import java.util.Set;

import image.glide.ImageRequestBuilder;

final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return ImageRequestBuilder::new;
    }
}
