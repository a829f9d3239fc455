/*
 * Subclasses Glide's request builder so the option calls overridden here return this subclass
 * instead of the base type, letting callers keep chaining the extra helpers declared here. Each
 * override calls the inherited method and casts its result; nothing is stored locally. Instances
 * come from GlideRequestManager.as. The with* helpers are alternate names that forward to standard
 * options: diskCacheStrategy, error, placeholder, fallback and transform.
 */
package com.vivo.common.util;

import android.content.Context;

import androidx.annotation.CheckResult;

import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;

public final class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {

    /**
     * Arguments go straight to RequestBuilder; transcodeClass fixes the resource type the finished
     * request delivers, e.g. Drawable.class when created through asDrawable.
     */
    public GlideRequestBuilder(com.bumptech.glide.Glide glide, com.bumptech.glide.RequestManager requestManager, Class transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Same effect as apply(BaseRequestOptions) below, but typed for plain RequestOptions and
     * returning the raw builder type.
     */
    @CheckResult
    public final GlideRequestBuilder applyRequestOptions(RequestOptions requestOptions) {
        return (GlideRequestBuilder) super.apply(requestOptions);
    }

    /**
     * Sets only the disk cache strategy, forwarding to diskCacheStrategy; it does not change any
     * transition.
     */
    @CheckResult
    public final GlideRequestBuilder withTransitionOptions(DiskCacheStrategy transitionOptions) {
        return (GlideRequestBuilder) super.diskCacheStrategy(transitionOptions);
    }

    /**
     * A second entry point to the error override further down; both reach RequestBuilder.error
     * with the same id.
     */
    @CheckResult
    public final GlideRequestBuilder<TranscodeType> withErrorRes(int errorId) {
        return (GlideRequestBuilder) super.error(errorId);
    }

    /**
     * The boxed id is unboxed for placeholder(int), so passing null throws NullPointerException
     * before Glide sees it.
     */
    @CheckResult
    public final GlideRequestBuilder<TranscodeType> withPlaceholderRes(Integer placeholderId) {
        return (GlideRequestBuilder) super.placeholder(placeholderId);
    }

    @CheckResult
    public final GlideRequestBuilder<TranscodeType> withFallbackRes(int fallbackId) {
        return (GlideRequestBuilder) super.fallback(fallbackId);
    }

    /**
     * Calls transform without super, which resolves to the inherited method because this class
     * does not override transform.
     */
    @CheckResult
    public final GlideRequestBuilder withTransform(BitmapTransformation transformation) {
        return (GlideRequestBuilder) transform(transformation);
    }
    /**
     * Applies the transition to this builder for its side effect and returns nothing, so it cannot
     * sit in the middle of a call chain.
     */
    @CheckResult
    public final void setTransitionFactory(com.bumptech.glide.TransitionOptions factory) {
        transition(factory);
    }

    /**
     * From here on the overrides add no logic: each delegates to the inherited option and narrows
     * the result to GlideRequestBuilder so chained calls keep this type.
     */
    @Override
    @CheckResult
    public final GlideRequestBuilder<TranscodeType> apply(BaseRequestOptions requestOptions) {
        return (GlideRequestBuilder) super.apply(requestOptions);
    }

    @Override
    @CheckResult
    public final GlideRequestBuilder<TranscodeType> decode(Class decodeClass) {
        return (GlideRequestBuilder) super.decode(decodeClass);
    }

    @Override
    @CheckResult
    public final GlideRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideRequestBuilder) super.diskCacheStrategy(strategy);
    }

    @Override
    @CheckResult
    public final GlideRequestBuilder<TranscodeType> downsample(DownsampleStrategy downsampleStrategy) {
        return (GlideRequestBuilder) super.downsample(downsampleStrategy);
    }

    @Override
    @CheckResult
    public final GlideRequestBuilder<TranscodeType> error(int errorId) {
        return (GlideRequestBuilder) super.error(errorId);
    }

    @Override
    @CheckResult
    public final GlideRequestBuilder<TranscodeType> optionalCenterCrop() {
        return (GlideRequestBuilder) super.optionalCenterCrop();
    }

    @Override
    @CheckResult
    public final GlideRequestBuilder<TranscodeType> optionalCenterInside() {
        return (GlideRequestBuilder) super.optionalCenterInside();
    }

    @Override
    @CheckResult
    public final GlideRequestBuilder<TranscodeType> optionalFitCenter() {
        return (GlideRequestBuilder) super.optionalFitCenter();
    }

    @Override
    @CheckResult
    public final GlideRequestBuilder<TranscodeType> override(int overrideWidth, int overrideHeight) {
        return (GlideRequestBuilder) super.override(overrideWidth, overrideHeight);
    }

    @Override
    @CheckResult
    public final GlideRequestBuilder<TranscodeType> fallback(int fallbackId) {
        return (GlideRequestBuilder) super.fallback(fallbackId);
    }

    @Override
    @CheckResult
    public final GlideRequestBuilder<TranscodeType> priority(Priority priority) {
        return (GlideRequestBuilder) super.priority(priority);
    }

    @Override
    @CheckResult
    public final GlideRequestBuilder<TranscodeType> set(Option option, Object value) {
        return (GlideRequestBuilder) super.set(option, value);
    }

    @Override
    @CheckResult
    public final GlideRequestBuilder<TranscodeType> signature(Key key) {
        return (GlideRequestBuilder) super.signature(key);
    }

    @Override
    @CheckResult
    public final GlideRequestBuilder<TranscodeType> dontTransform() {
        return (GlideRequestBuilder) super.dontTransform();
    }

    @Override
    @CheckResult
    public final GlideRequestBuilder<TranscodeType> dontAnimate() {
        return (GlideRequestBuilder) super.dontAnimate();
    }

    /**
     * Returns the inherited copy, cast to this subclass.
     */
    @Override
    @CheckResult
    public final GlideRequestBuilder<TranscodeType> clone() {
        return (GlideRequestBuilder) super.clone();
    }

    /**
     * The load overloads only set the model; nothing is fetched until the request is started, for
     * example by into.
     */
    @Override
    @CheckResult
    public final GlideRequestBuilder<TranscodeType> load(Object model) {
        return (GlideRequestBuilder) super.load(model);
    }

    @Override
    @CheckResult
    public final GlideRequestBuilder<TranscodeType> load(String url) {
        return (GlideRequestBuilder) super.load(url);
    }

    @Override
    @CheckResult
    public final GlideRequestBuilder<TranscodeType> load(Integer placeholderId) {
        return (GlideRequestBuilder) super.load(placeholderId);
    }

    /**
     * Registers the listener through the inherited call, then returns this instance rather than
     * the object that call returned.
     */
    @Override
    @CheckResult
    public final GlideRequestBuilder<TranscodeType> addListener(RequestListener requestListener) {
        super.addListener(requestListener);
        return this;
    }

}
