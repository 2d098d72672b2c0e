/*
 * Ends a session: process sends terminateSession for the session id on an IO thread and, on the
 * main thread, tells the callback whether it succeeded. Unlike JoiningState, failures are not
 * mapped through SessionErrorManager; a non-success response and a thrown error both end in
 * onTerminateFailed. doFinally then disposes the CompositeDisposable, so an instance serves one
 * process call and StateFactory builds a fresh one each time.
 */
package com.cytevex.android.sdkplatform.logic.state;

import com.cytevex.android.sdkplatform.data.retrofit.HttpProvider;
import com.cytevex.android.sdkplatform.logic.HttpSessionCallback;

import retrofit2.Response;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.DefaultConstructorMarker;
import io.reactivex.functions.Action;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.schedulers.Schedulers;

public final class TerminateState implements State {

    private HttpProvider httpProvider;
    private String sessionUid;
    private HttpSessionCallback httpSessionCallback;
    private CompositeDisposable compositeDisposable;

    public TerminateState(HttpProvider httpProvider,
                          String sessionUid,
                          HttpSessionCallback httpSessionCallback,
                          CompositeDisposable compositeDisposable) {
        Intrinsics.checkNotNullParameter(httpProvider, "httpProvider");
        Intrinsics.checkNotNullParameter(sessionUid, "sessionUid");
        Intrinsics.checkNotNullParameter(httpSessionCallback, "httpSessionCallback");
        Intrinsics.checkNotNullParameter(compositeDisposable, "compositeDisposable");
        this.httpProvider = httpProvider;
        this.sessionUid = sessionUid;
        this.httpSessionCallback = httpSessionCallback;
        this.compositeDisposable = compositeDisposable;
    }

    /**
     * Default-argument constructor: bit 8 of defaultMask replaces the given disposable with a new
     * CompositeDisposable. With mask 0 the passed value is used, and the four-argument constructor
     * rejects null.
     */
    public TerminateState(HttpProvider httpProvider, String sessionUid, HttpSessionCallback httpSessionCallback, CompositeDisposable compositeDisposable, int defaultMask, DefaultConstructorMarker defaultConstructorMarker) {
        this(httpProvider, sessionUid, httpSessionCallback, (defaultMask & 8) != 0 ? new CompositeDisposable() : compositeDisposable);
    }

    @Override
    public void clearMemory() {
        // Disposes every subscription in the composite, not just this state's request.
        State.DefaultImpls.clearMemory(this);
    }

    @Override
    public CompositeDisposable getCompositeDisposable() {
        return this.compositeDisposable;
    }

    @Override
    public HttpProvider getHttpProvider() {
        return this.httpProvider;
    }

    @Override
    public HttpSessionCallback getHttpSessionCallback() {
        return this.httpSessionCallback;
    }

    @Override
    public String getSessionUid() {
        return this.sessionUid;
    }

    /**
     * Not reached by process, whose error path calls onTerminateFailed directly; other callers
     * still get the SessionError mapping and onError.
     */
    @Override
    public void onSessionStateError(Throwable throwable) {
        Intrinsics.checkNotNullParameter(throwable, "error");
        State.DefaultImpls.onSessionStateError(this, throwable);
    }

    @Override
    public void process() {
        // The request subscribes on the IO scheduler and its outcome is observed on the main
        // thread, so the callback methods run on the UI thread.
        getCompositeDisposable().add(getHttpProvider().terminateSession(getSessionUid()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).doFinally(new Action() {
            @Override
            public final void run() {
                // Runs after either consumer or on disposal, leaving the composite disposed; a
                // later process call on this instance would have its subscription disposed as soon
                // as it is added.
                TerminateState.this.clearMemory();
            }
        }).subscribe(new Consumer<Response<Object>>() {
            // Only a successful status counts as success; an error status is a failure. The body is
            // not read here.
            @Override
            public final void accept(Response<Object> response) {
                if (response.isSuccessful()) {
                    TerminateState.this.getHttpSessionCallback().onTerminateSucess();
                } else {
                    TerminateState.this.getHttpSessionCallback().onTerminateFailed();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable throwable) {
                // Network failures such as an unknown host, and any exception raised while getting
                // the response, end here without a SessionError reaching the callback.
                TerminateState.this.getHttpSessionCallback().onTerminateFailed();
            }
        }));
    }

    @Override
    public void setCompositeDisposable(CompositeDisposable compositeDisposable) {
        Intrinsics.checkNotNullParameter(compositeDisposable, "<set-?>");
        this.compositeDisposable = compositeDisposable;
    }

    @Override
    public void setHttpProvider(HttpProvider httpProvider) {
        Intrinsics.checkNotNullParameter(httpProvider, "<set-?>");
        this.httpProvider = httpProvider;
    }

    @Override
    public void setHttpSessionCallback(HttpSessionCallback httpSessionCallback) {
        Intrinsics.checkNotNullParameter(httpSessionCallback, "<set-?>");
        this.httpSessionCallback = httpSessionCallback;
    }

    @Override
    public void setSessionUid(String sessionUid) {
        Intrinsics.checkNotNullParameter(sessionUid, "<set-?>");
        this.sessionUid = sessionUid;
    }
}
