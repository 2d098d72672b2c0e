/*
 * Narrows Glide's RequestBuilder so that every chained call returns ImageRequestBuilder instead of
 * the base type, which keeps a fluent chain in this type. Each override only delegates to the
 * superclass and casts its result, adding no behaviour of its own. The casts rely on the
 * superclass returning this object, or a copy with the same runtime class.
 */
package com.cytevex.android.cytevex.screen.common;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import java.io.File;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;

public class ImageRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {
    /**
     * Takes the same four arguments as RequestBuilder and passes them on unchanged; transcodeClass
     * fixes the type of result the request produces.
     */
    public ImageRequestBuilder(com.bumptech.glide.Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> addListener(RequestListener<TranscodeType> listener) {
        return (ImageRequestBuilder) super.addListener(listener);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> options) {
        return (ImageRequestBuilder) super.apply(options);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> clone() {
        return (ImageRequestBuilder) super.clone();
    }

    @Override
    public ImageRequestBuilder<TranscodeType> decode(Class<?> type) {
        return (ImageRequestBuilder) super.decode(type);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy value) {
        return (ImageRequestBuilder) super.diskCacheStrategy(value);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> downsample(DownsampleStrategy value) {
        return (ImageRequestBuilder) super.downsample(value);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> format(com.bumptech.glide.load.DecodeFormat value) {
        return (ImageRequestBuilder) super.format(value);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> load(File file) {
        return (ImageRequestBuilder) super.load(file);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> load(Object model) {
        return (ImageRequestBuilder) super.load(model);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> load(String text) {
        return (ImageRequestBuilder) super.load(text);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> optionalCenterCrop() {
        return (ImageRequestBuilder) super.optionalCenterCrop();
    }

    @Override
    public ImageRequestBuilder<TranscodeType> optionalCenterInside() {
        return (ImageRequestBuilder) super.optionalCenterInside();
    }

    @Override
    public ImageRequestBuilder<TranscodeType> optionalFitCenter() {
        return (ImageRequestBuilder) super.optionalFitCenter();
    }

    @Override
    public ImageRequestBuilder<TranscodeType> override(int width, int height) {
        return (ImageRequestBuilder) super.override(width, height);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> placeholder(int value) {
        return (ImageRequestBuilder) super.placeholder(value);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> priority(Priority value) {
        return (ImageRequestBuilder) super.priority(value);
    }

    @Override
    public <Y> ImageRequestBuilder<TranscodeType> set(Option<Y> option, Y value) {
        return (ImageRequestBuilder) super.set(option, value);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> signature(Key key) {
        return (ImageRequestBuilder) super.signature(key);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> sizeMultiplier(float value) {
        return (ImageRequestBuilder) super.sizeMultiplier(value);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> skipMemoryCache(boolean flag) {
        return (ImageRequestBuilder) super.skipMemoryCache(flag);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> transform(Transformation<Bitmap> transformation) {
        return (ImageRequestBuilder) super.transform(transformation);
    }

    @Override
    public ImageRequestBuilder transform(Transformation... transformations) {
        return (ImageRequestBuilder) super.transform(transformations);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> useAnimationPool(boolean flag) {
        return (ImageRequestBuilder) super.useAnimationPool(flag);
    }
}
