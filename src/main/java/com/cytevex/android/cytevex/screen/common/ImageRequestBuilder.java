package com.cytevex.android.cytevex.screen.common;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.f;
import com.bumptech.glide.load.resource.bitmap.e;

import java.io.File;

import unnamed.co1;
import unnamed.fw3;
import unnamed.gz2;
import unnamed.hz2;
import unnamed.jf2;
import unnamed.tf0;
import unnamed.vj;

public class ImageRequestBuilder<TranscodeType> extends f<TranscodeType> {
    public ImageRequestBuilder(com.bumptech.glide.a_2 glide, hz2 requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> m0(gz2<TranscodeType> listener) {
        return (ImageRequestBuilder) super.m0(listener);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> a(vj<?> options) {
        return (ImageRequestBuilder) super.a(options);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> clone() {
        return (ImageRequestBuilder) super.clone();
    }

    @Override
    public ImageRequestBuilder<TranscodeType> d(Class<?> type) {
        return (ImageRequestBuilder) super.d(type);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> e(tf0 value) {
        return (ImageRequestBuilder) super.e(value);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> f(e value) {
        return (ImageRequestBuilder) super.f(value);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> g(com.bumptech.glide.load.b value) {
        return (ImageRequestBuilder) super.g(value);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> z0(File file) {
        return (ImageRequestBuilder) super.z0(file);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> A0(Object model) {
        return (ImageRequestBuilder) super.A0(model);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> B0(String text) {
        return (ImageRequestBuilder) super.B0(text);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> Q() {
        return (ImageRequestBuilder) super.Q();
    }

    @Override
    public ImageRequestBuilder<TranscodeType> S() {
        return (ImageRequestBuilder) super.S();
    }

    @Override
    public ImageRequestBuilder<TranscodeType> T() {
        return (ImageRequestBuilder) super.T();
    }

    @Override
    public ImageRequestBuilder<TranscodeType> W(int first, int second) {
        return (ImageRequestBuilder) super.W(first, second);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> X(int value) {
        return (ImageRequestBuilder) super.X(value);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> Y(com.bumptech.glide.e value) {
        return (ImageRequestBuilder) super.Y(value);
    }

    @Override
    public <Y> ImageRequestBuilder<TranscodeType> c0(jf2<Y> option, Y value) {
        return (ImageRequestBuilder) super.c0(option, value);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> d0(co1 key) {
        return (ImageRequestBuilder) super.d0(key);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> e0(float value) {
        return (ImageRequestBuilder) super.e0(value);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> f0(boolean flag) {
        return (ImageRequestBuilder) super.f0(flag);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> g0(fw3<Bitmap> transformation) {
        return (ImageRequestBuilder) super.g0(transformation);
    }

    @Override
    public ImageRequestBuilder k0(fw3... transformations) {
        return (ImageRequestBuilder) super.k0(transformations);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> l0(boolean flag) {
        return (ImageRequestBuilder) super.l0(flag);
    }
}
