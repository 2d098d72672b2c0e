package com.cytevex.android.cytevex.screen.common;

import android.graphics.Bitmap;

import com.bumptech.glide.e;

import unnamed.co1;
import unnamed.fw3;
import unnamed.jf2;
import unnamed.lz2;
import unnamed.tf0;
import unnamed.vj;

public final class ImageRequestOptions extends lz2 {
    @Override
    public ImageRequestOptions W(int first, int second) {
        return (ImageRequestOptions) super.W(first, second);
    }

    @Override
    public ImageRequestOptions X(int value) {
        return (ImageRequestOptions) super.X(value);
    }

    @Override
    public ImageRequestOptions Y(e value) {
        return (ImageRequestOptions) super.Y(value);
    }

    @Override
    public <Y> ImageRequestOptions c0(jf2<Y> option, Y value) {
        return (ImageRequestOptions) super.c0(option, value);
    }

    @Override
    public ImageRequestOptions d0(co1 key) {
        return (ImageRequestOptions) super.d0(key);
    }

    @Override
    public ImageRequestOptions e0(float value) {
        return (ImageRequestOptions) super.e0(value);
    }

    @Override
    public ImageRequestOptions f0(boolean flag) {
        return (ImageRequestOptions) super.f0(flag);
    }

    @Override
    public ImageRequestOptions g0(fw3<Bitmap> transformation) {
        return (ImageRequestOptions) super.g0(transformation);
    }

    @Override
    public ImageRequestOptions l0(boolean flag) {
        return (ImageRequestOptions) super.l0(flag);
    }

    @Override
    public ImageRequestOptions a(vj<?> options) {
        return (ImageRequestOptions) super.a(options);
    }

    @Override
    public ImageRequestOptions b() {
        return (ImageRequestOptions) super.b();
    }

    @Override
    public ImageRequestOptions clone() {
        return (ImageRequestOptions) super.clone();
    }

    @Override
    public ImageRequestOptions d(Class<?> type) {
        return (ImageRequestOptions) super.d(type);
    }

    @Override
    public ImageRequestOptions e(tf0 value) {
        return (ImageRequestOptions) super.e(value);
    }

    @Override
    public ImageRequestOptions f(com.bumptech.glide.load.resource.bitmap.e value) {
        return (ImageRequestOptions) super.f(value);
    }

    @Override
    public ImageRequestOptions O() {
        return (ImageRequestOptions) super.O();
    }

    @Override
    public ImageRequestOptions Q() {
        return (ImageRequestOptions) super.Q();
    }

    @Override
    public ImageRequestOptions S() {
        return (ImageRequestOptions) super.S();
    }

    @Override
    public ImageRequestOptions T() {
        return (ImageRequestOptions) super.T();
    }
}
