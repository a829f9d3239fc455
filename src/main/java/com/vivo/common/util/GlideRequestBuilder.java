package com.vivo.common.util;

import android.content.Context;

import androidx.annotation.CheckResult;

import com.bumptech.glide.Priority;
import com.bumptech.glide.f_2;
import com.bumptech.glide.load.engine.j_2$a;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.bitmap.q_2;
import com.bumptech.glide.request.a_2;
import com.bumptech.glide.request.d;
import com.bumptech.glide.request.e;

import e1.b_2;
import e1.c;

/**
 * Request builder that narrows every chained call's return type to GlideRequestBuilder so options
 * can keep being chained.
 */
public final class GlideRequestBuilder<TranscodeType> extends f_2 {

    public GlideRequestBuilder(com.bumptech.glide.c glide, com.bumptech.glide.g requestManager, Class transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @CheckResult
    public final GlideRequestBuilder applyRequestOptions(e requestOptions) {
        return (GlideRequestBuilder) super.B_2(requestOptions);
    }

    @CheckResult
    public final GlideRequestBuilder withTransitionOptions(j_2$a transitionOptions) {
        return (GlideRequestBuilder) super.g(transitionOptions);
    }

    @CheckResult
    public final GlideRequestBuilder<TranscodeType> withErrorRes(int errorId) {
        return (GlideRequestBuilder) super.i(errorId);
    }

    @CheckResult
    public final GlideRequestBuilder<TranscodeType> withPlaceholderRes(Integer placeholderId) {
        return (GlideRequestBuilder) super.F(placeholderId);
    }

    @CheckResult
    public final GlideRequestBuilder<TranscodeType> withFallbackRes(int fallbackId) {
        return (GlideRequestBuilder) super.r(fallbackId);
    }

    @CheckResult
    public final GlideRequestBuilder withTransform(q_2 transformation) {
        return (GlideRequestBuilder) x(transformation, true);
    }
    @CheckResult
    public final void setTransitionFactory(com.bumptech.glide.h factory) {
        x2.j_2.v(factory, "Argument must not be null");
        this.E = factory;
    }

    @Override
    @CheckResult
    public final a_2 b(a_2 requestOptions) {
        // b and B_2 share one implementation, so options merged either way behave identically.
        return (GlideRequestBuilder) super.B_2(requestOptions);
    }

    @Override
    @CheckResult
    public final a_2 e_4() {
        // e_4 and clone both map to C_2, so either one yields a copy typed as this builder.
        return (GlideRequestBuilder) super.C_2();
    }

    @Override
    @CheckResult
    public final a_2 f(Class decodeClass) {
        return (GlideRequestBuilder) super.f(decodeClass);
    }

    @Override
    @CheckResult
    public final a_2 g(com.bumptech.glide.load.engine.j_2 strategy) {
        return (GlideRequestBuilder) super.g(strategy);
    }

    @Override
    @CheckResult
    public final a_2 h(DownsampleStrategy downsampleStrategy) {
        return (GlideRequestBuilder) super.h(downsampleStrategy);
    }

    @Override
    @CheckResult
    public final a_2 i(int errorId) {
        return (GlideRequestBuilder) super.i(errorId);
    }

    @Override
    @CheckResult
    public final a_2 l() {
        return (GlideRequestBuilder) super.l();
    }

    @Override
    @CheckResult
    public final a_2 n() {
        return (GlideRequestBuilder) super.n();
    }

    @Override
    @CheckResult
    public final a_2 o() {
        return (GlideRequestBuilder) super.o();
    }

    @Override
    @CheckResult
    public final a_2 q(int overrideWidth, int overrideHeight) {
        return (GlideRequestBuilder) super.q(overrideWidth, overrideHeight);
    }

    @Override
    @CheckResult
    public final a_2 r(int fallbackId) {
        return (GlideRequestBuilder) super.r(fallbackId);
    }

    @Override
    @CheckResult
    public final a_2 s(Priority priority) {
        return (GlideRequestBuilder) super.s(priority);
    }

    @Override
    @CheckResult
    public final a_2 u(c option, Object value) {
        return (GlideRequestBuilder) super.u(option, value);
    }

    @Override
    @CheckResult
    public final a_2 v(b_2 key) {
        return (GlideRequestBuilder) super.v(key);
    }

    @Override
    @CheckResult
    public final a_2 w() {
        return (GlideRequestBuilder) super.w();
    }

    @Override
    @CheckResult
    public final a_2 z() {
        return (GlideRequestBuilder) super.z();
    }

    @Override
    @CheckResult
    public final Object clone() {
        return (GlideRequestBuilder) super.C_2();
    }

    @Override
    @CheckResult
    public final f_2 G(Object model) {
        this.F = model;
        this.H = true;
        return this;
    }

    @Override
    @CheckResult
    public final f_2 H(String url) {
        this.F = url;
        this.H = true;
        return this;
    }

    @Override
    @CheckResult
    public final f_2 C_2() {
        return (GlideRequestBuilder) super.C_2();
    }

    @Override
    @CheckResult
    public final f_2 F(Integer placeholderId) {
        return (GlideRequestBuilder) super.F(placeholderId);
    }

    @Override
    @CheckResult
    public final f_2 A(d requestListener) {
        super.A(requestListener);
        return this;
    }

    @Override
    @CheckResult
    public final f_2 B_2(a_2 requestOptions) {
        return (GlideRequestBuilder) super.B_2(requestOptions);
    }

}
