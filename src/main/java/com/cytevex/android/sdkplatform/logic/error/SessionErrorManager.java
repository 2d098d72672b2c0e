/*
 * Turns a failed request's Throwable into a SessionError. A Retrofit HttpException picks a
 * category by its status code, an unknown-host failure means no network, and everything else is
 * UNKNOWN. State implementations call it through State.DefaultImpls before passing the result to
 * the callback.
 */
package com.cytevex.android.sdkplatform.logic.error;

import java.net.UnknownHostException;

import retrofit2.HttpException;

import kotlin.jvm.internal.Intrinsics;

public final class SessionErrorManager {

    /**
     * Single shared instance; the private constructor leaves this as the only way to reach
     * parseError.
     */
    public static final SessionErrorManager INSTANCE = new SessionErrorManager();

    public static final int ERROR_BAD_REQUEST_CODE  = 400;
    public static final int ERROR_CREDENTIALS_CODE  = 401;
    public static final int ERROR_AUTHORIZATION     = 403;
    public static final int ERROR_CONFLICT_CODE     = 409;
    public static final int ERROR_SERVER_CODE       = 500;
    public static final int ERROR_TIMEOUT           = 504;

    private SessionErrorManager() {}

    public final SessionError parseError(Throwable error) {
        Intrinsics.checkNotNullParameter(error, "error");
        if (error instanceof HttpException) {
            switch(((HttpException)error).code()) {
                // A conflict and a bad request are both read as the session being closed already.
                case ERROR_CONFLICT_CODE: /* 409 */
                case ERROR_BAD_REQUEST_CODE: /* 400 */
                    return SessionError.SESSION_ALREADY_CLOSED;
                case ERROR_SERVER_CODE: /* 500 */
                    return SessionError.SERVER_ERROR;
                case ERROR_CREDENTIALS_CODE: /* 401 */
                case ERROR_AUTHORIZATION: /* 403 */
                    return SessionError.CREDENTIAL_ERROR;
                case ERROR_TIMEOUT: /* 504 */
                    return SessionError.CONNECTION_ERROR;
                // Any other status, for example 404 or 502, falls through to UNKNOWN.
                default:
                    return SessionError.UNKNOWN;
            }
        } else if (error instanceof UnknownHostException) {
            return SessionError.NETWORK_ERROR;
        } else {
            return SessionError.UNKNOWN;
        }
    }

}
