/*
 * Starts joining a session. process asks the HttpProvider to join the session id on an IO thread.
 * Back on the main thread, it either hands the returned token and room name to the callback as a
 * TwilioModel, or routes the failure through SessionErrorManager to onError. When the request ends
 * either way, doFinally disposes the instance's CompositeDisposable, so each instance serves one
 * process call and StateFactory creates a fresh one per request.
 */
package com.cytevex.android.sdkplatform.logic.state;

import com.cytevex.android.sdkplatform.data.model.TwilioModel;
import com.cytevex.android.sdkplatform.data.response.JoinResponse;
import com.cytevex.android.sdkplatform.data.retrofit.HttpProvider;
import com.cytevex.android.sdkplatform.logic.HttpSessionCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.DefaultConstructorMarker;
import io.reactivex.functions.Action;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.schedulers.Schedulers;

public final class JoiningState implements State {

    private HttpProvider httpProvider;
    private String sessionUid;
    private HttpSessionCallback httpSessionCallback;
    private CompositeDisposable compositeDisposable;

    public JoiningState(HttpProvider httpProvider,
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
     * Default-argument constructor: when bit 8 of defaultMask is set, the passed disposable is
     * ignored and a new CompositeDisposable is made. StateFactory passes null with mask 8, and 8 &
     * 8 = 8, so each state gets its own container.
     */
    public JoiningState(HttpProvider httpProvider, String sessionUid, HttpSessionCallback httpSessionCallback, CompositeDisposable compositeDisposable, int defaultMask, DefaultConstructorMarker defaultConstructorMarker) {
        this(httpProvider, sessionUid, httpSessionCallback, (defaultMask & 8) != 0 ? new CompositeDisposable() : compositeDisposable);
    }

    /**
     * Disposes the whole composite, including any other subscriptions added to it, so a container
     * shared through the setter or the four-argument constructor is cleared too.
     */
    @Override
    public void clearMemory() {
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

    @Override
    public void onSessionStateError(Throwable throwable) {
        Intrinsics.checkNotNullParameter(throwable, "error");
        State.DefaultImpls.onSessionStateError(this, throwable);
    }

    @Override
    public void process() {
        // subscribeOn runs the join request on the IO scheduler wherever it sits in the chain,
        // while observeOn delivers success and error on the Android main thread where the callback
        // runs.
        getCompositeDisposable().add(getHttpProvider().join(getSessionUid()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).doFinally(new Action() {
            @Override
            public final void run() {
                // Runs after success, error or disposal. Once the composite is disposed, anything
                // later added to it is disposed immediately, so a second process call on this
                // instance has its subscription disposed as soon as it is added.
                JoiningState.this.clearMemory();
            }
        }).subscribe(new Consumer<JoinResponse>() {
            @Override
            public final void accept(JoinResponse joinResponse) {
                // The JWT and room name from the response are the only fields passed on.
                JoiningState.this.getHttpSessionCallback()
                    .onJoinStateSuccess(new TwilioModel(joinResponse.getJwt(), joinResponse.getRoomName()));
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable throwable) {
                Intrinsics.checkNotNullExpressionValue(throwable, "error");
                JoiningState.this.onSessionStateError(throwable);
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
