/*
 * Builds the per-request State objects. They share one HttpProvider and callback, while each gets
 * its own session id and its own CompositeDisposable.
 */
package com.cytevex.android.sdkplatform.logic.state;

import com.cytevex.android.sdkplatform.data.retrofit.HttpProvider;
import com.cytevex.android.sdkplatform.logic.HttpSessionCallback;

import kotlin.jvm.internal.Intrinsics;

public final class StateFactory {

    /**
     * Not final: setHttpProvider swaps it, which affects only states created afterwards, since
     * each state copies the reference at construction.
     */
    private HttpProvider httpProvider;
    private final HttpSessionCallback httpSessionCallback;

    public StateFactory(HttpProvider httpProvider,
                        HttpSessionCallback httpSessionCallback) {
        Intrinsics.checkNotNullParameter(httpProvider, "httpProvider");
        Intrinsics.checkNotNullParameter(httpSessionCallback, "httpSessionCallback");
        this.httpProvider = httpProvider;
        this.httpSessionCallback = httpSessionCallback;
    }

    public final State createJoiningState(String sessionUid) {
        Intrinsics.checkNotNullParameter(sessionUid, "sessionUid");
        // null plus mask 8 selects the default-argument constructor's fresh CompositeDisposable,
        // so disposing one state never cancels another state's request.
        return new JoiningState(this.httpProvider,
                sessionUid,
                this.httpSessionCallback,
                null,
                8,
                null);
    }

    /**
     * The returned state reports only onTerminateSucess or onTerminateFailed from process, never
     * onError.
     */
    public final State createTerminateState(String sessionUid) {
        Intrinsics.checkNotNullParameter(sessionUid, "sessionUid");
        return new TerminateState(this.httpProvider,
                sessionUid,
                this.httpSessionCallback,
                null,
                8,
                null);
    }

    public final HttpProvider getHttpProvider() {
        return this.httpProvider;
    }

    public final HttpSessionCallback getHttpSessionCallback() {
        return this.httpSessionCallback;
    }

    public final void setHttpProvider(HttpProvider httpProvider) {
        Intrinsics.checkNotNullParameter(httpProvider, "<set-?>");
        this.httpProvider = httpProvider;
    }
}
