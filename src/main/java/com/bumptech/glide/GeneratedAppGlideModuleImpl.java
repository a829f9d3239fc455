package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.vivo.common.util.GlideRequestManager;

import java.util.Collections;
import java.util.Set;

/**
 * The app's glide module, as Glide's annotation processor makes it in an Android build: Glide
 * loads it by this name and builds each request manager with its factory, so Glide.with(...)
 * hands out the app's GlideRequestManager.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

    public GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return GlideRequestManager::new;
    }
}
