package com.vivo.common.util;

import androidx.annotation.CheckResult;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.a_2;
import com.bumptech.glide.request.e;

import e1.b_2;
import e1.c;

/**
 * Request options subclass whose overrides only narrow the return type so chained calls keep
 * returning GlideRequestOptions.
 */
public final class GlideRequestOptions extends e {

    @CheckResult
    public final GlideRequestOptions applyRequestOptions(e requestOptions) {
        return (GlideRequestOptions) super.b(requestOptions);
    }

    @Override
    @CheckResult
    public final a_2 b(a_2 requestOptions) {
        return (GlideRequestOptions) super.b(requestOptions);
    }

    @Override
    public final a_2 c() {
        return (GlideRequestOptions) super.c();
    }

    @Override
    @CheckResult
    public final Object clone() {
        return (GlideRequestOptions) super.e_4();
    }

    @Override
    @CheckResult
    public final a_2 e_4() {
        return (GlideRequestOptions) super.e_4();
    }

    @Override
    @CheckResult
    public final a_2 f(Class decodeClass) {
        return (GlideRequestOptions) super.f(decodeClass);
    }

    @Override
    @CheckResult
    public final a_2 g(com.bumptech.glide.load.engine.j_2 strategy) {
        return (GlideRequestOptions) super.g(strategy);
    }

    @Override
    @CheckResult
    public final a_2 h(DownsampleStrategy downsampleStrategy) {
        return (GlideRequestOptions) super.h(downsampleStrategy);
    }

    @Override
    @CheckResult
    public final a_2 i(int errorId) {
        return (GlideRequestOptions) super.i(errorId);
    }

    @Override
    public final a_2 k() {
        this.t = true;
        return this;
    }

    @Override
    @CheckResult
    public final a_2 l() {
        return (GlideRequestOptions) super.l();
    }

    @Override
    @CheckResult
    public final a_2 n() {
        return (GlideRequestOptions) super.n();
    }

    @Override
    @CheckResult
    public final a_2 o() {
        return (GlideRequestOptions) super.o();
    }

    @Override
    @CheckResult
    public final a_2 q(int overrideWidth, int overrideHeight) {
        return (GlideRequestOptions) super.q(overrideWidth, overrideHeight);
    }

    @Override
    @CheckResult
    public final a_2 r(int fallbackId) {
        return (GlideRequestOptions) super.r(fallbackId);
    }

    @Override
    @CheckResult
    public final a_2 s(Priority priority) {
        return (GlideRequestOptions) super.s(priority);
    }

    @Override
    @CheckResult
    public final a_2 u(c option, Object value) {
        return (GlideRequestOptions) super.u(option, value);
    }

    @Override
    @CheckResult
    public final a_2 v(b_2 key) {
        return (GlideRequestOptions) super.v(key);
    }

    @Override
    @CheckResult
    public final a_2 w() {
        return (GlideRequestOptions) super.w();
    }

    @Override
    @CheckResult
    public final a_2 z() {
        return (GlideRequestOptions) super.z();
    }

}
