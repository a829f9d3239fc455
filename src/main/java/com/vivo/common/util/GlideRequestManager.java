/*
 * Subclasses Glide's request manager so every builder it creates is a GlideRequestBuilder and
 * every stored default option set is a GlideRequestOptions. The as method is the single factory;
 * asDrawable, asBitmap and the load methods reach it through the inherited code, which is why
 * their casts to GlideRequestBuilder hold.
 */
package com.vivo.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

public final class GlideRequestManager extends com.bumptech.glide.RequestManager {

    public GlideRequestManager(Glide glide, com.bumptech.glide.manager.Lifecycle lifecycle, com.bumptech.glide.manager.RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    @CheckResult
    public final RequestBuilder as(Class resourceClass) {
        // Uses the glide and context fields inherited from RequestManager and passes this manager,
        // so requests built here follow its lifecycle.
        return new GlideRequestBuilder<>(this.glide, this, resourceClass, this.context);
    }

    @Override
    @CheckResult
    public final RequestBuilder asDrawable() {
        return (GlideRequestBuilder) as(Drawable.class);
    }

    @Override
    @CheckResult
    public final RequestBuilder load(Integer resourceId) {
        return (GlideRequestBuilder) super.load(resourceId);
    }

    @Override
    @CheckResult
    public final RequestBuilder load(String url) {
        return (GlideRequestBuilder) super.load(url);
    }

    @Override
    protected final void setRequestOptions(RequestOptions requestOptions) {
        // Options already of the subclass are stored as they are; any other RequestOptions is
        // first applied onto a fresh GlideRequestOptions, e.g. a plain new
        // RequestOptions().centerCrop() is stored as a GlideRequestOptions carrying centerCrop.
        if (!(requestOptions instanceof GlideRequestOptions)) {
            requestOptions = new GlideRequestOptions().applyRequestOptions(requestOptions);
        }
        super.setRequestOptions(requestOptions);
    }

    @Override
    @CheckResult
    public final GlideRequestBuilder<Bitmap> asBitmap() {
        return (GlideRequestBuilder) super.asBitmap();
    }

    /**
     * Same as load(String), but typed as a Drawable builder for callers that want that generic
     * type.
     */
    @CheckResult
    public final GlideRequestBuilder<Drawable> loadDrawable(String uriString) {
        return (GlideRequestBuilder) super.load(uriString);
    }

}
