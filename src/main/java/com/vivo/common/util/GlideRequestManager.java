package com.vivo.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;

import com.bumptech.glide.c;
import com.bumptech.glide.f_2;
import com.bumptech.glide.request.e;

/**
 * Request manager that hands out GlideRequestBuilder instances so the typed builder methods stay
 * available to callers.
 */
public final class GlideRequestManager extends com.bumptech.glide.g {

    public GlideRequestManager(c glide, r1.f_2 lifecycle, r1.j_2 treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    @CheckResult
    public final f_2 i(Class resourceClass) {
        return new GlideRequestBuilder<>(this.a, this, resourceClass, this.b);
    }

    @Override
    @CheckResult
    public final f_2 j() {
        return (GlideRequestBuilder) super.j();
    }

    @Override
    @CheckResult
    public final f_2 k() {
        return (GlideRequestBuilder) i(Drawable.class);
    }

    @Override
    @CheckResult
    public final f_2 m(Integer resourceId) {
        return (GlideRequestBuilder) super.m(resourceId);
    }

    @Override
    @CheckResult
    public final f_2 n(String url) {
        return (GlideRequestBuilder) super.n(url);
    }

    @Override
    public final void p(e requestOptions) {
        if (!(requestOptions instanceof GlideRequestOptions)) {
            requestOptions = new GlideRequestOptions().applyRequestOptions(requestOptions);
        }
        super.p(requestOptions);
    }

    @CheckResult
    public final GlideRequestBuilder<Bitmap> asBitmap() {
        return (GlideRequestBuilder) super.j();
    }

    @CheckResult
    public final GlideRequestBuilder<Drawable> loadDrawable(String uriString) {
        return (GlideRequestBuilder) super.n(uriString);
    }

}
