/*
 * Contract for one step of the session lifecycle: each implementation holds a provider, session
 * id, callback and CompositeDisposable, and process starts its request. DefaultImpls supplies the
 * shared cleanup and error-reporting bodies that JoiningState and TerminateState delegate to.
 */
package com.cytevex.android.sdkplatform.logic.state;

import com.cytevex.android.sdkplatform.data.retrofit.HttpProvider;
import com.cytevex.android.sdkplatform.logic.HttpSessionCallback;
import com.cytevex.android.sdkplatform.logic.error.SessionError;
import com.cytevex.android.sdkplatform.logic.error.SessionErrorManager;

import io.reactivex.disposables.CompositeDisposable;
import kotlin.jvm.internal.Intrinsics;

public interface State {

    void clearMemory();

    CompositeDisposable getCompositeDisposable();

    HttpProvider getHttpProvider();

    HttpSessionCallback getHttpSessionCallback();

    String getSessionUid();

    void onSessionStateError(Throwable error);

    void process();

    void setCompositeDisposable(CompositeDisposable compositeDisposable);

    void setHttpProvider(HttpProvider httpProvider);

    void setHttpSessionCallback(HttpSessionCallback httpSessionCallback);

    void setSessionUid(String sessionUid);

    final class DefaultImpls {
        public static void clearMemory(State state) {
            // The check skips dispose on a container that is already disposed, so clearMemory may
            // be called more than once.
            if (!state.getCompositeDisposable().isDisposed()) {
                state.getCompositeDisposable().dispose();
            }
        }

        public static void onSessionStateError(State state, Throwable throwable) {
            Intrinsics.checkNotNullParameter(throwable, "error");
            // Every error routed here reaches the callback as a SessionError; for example, an HTTP
            // 401 arrives as CREDENTIAL_ERROR.
            SessionError error = SessionErrorManager.INSTANCE.parseError(throwable);
            state.getHttpSessionCallback().onError(error);
        }
    }
}
