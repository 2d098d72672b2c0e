/*
 * Wraps the join, cancel and terminate session endpoints. Each method rejects a null id and
 * forwards it to the Retrofit service, returning that service's cold Single, which sends nothing
 * until subscribed.
 */
package com.cytevex.android.sdkplatform.data.retrofit;

import com.cytevex.android.sdkplatform.data.response.JoinResponse;
import com.cytevex.android.sdkplatform.data.retrofit.retrofitservice.SessionService;

import retrofit2.Response;

import io.reactivex.Single;
import kotlin.jvm.internal.Intrinsics;

public final class HttpProvider {
  private final SessionService sessionService;

  public final Single<Response<Object>> cancelSession(String sessionUid) {
    Intrinsics.checkNotNullParameter(sessionUid, "sessionUid");
    return this.sessionService.cancelSessionAsync(sessionUid);
  }

  public final SessionService getSessionService() {
    return this.sessionService;
  }

  public final Single<JoinResponse> join(String encounterUid) {
    Intrinsics.checkNotNullParameter(encounterUid, "encounterUid");
    return this.sessionService.joinSessionAsync(encounterUid);
  }

  public final Single<Response<Object>> terminateSession(String sessionUid) {
    Intrinsics.checkNotNullParameter(sessionUid, "sessionUid");
    return this.sessionService.terminateSessionAsync(sessionUid);
  }

  public HttpProvider() {
    // Each HttpProvider builds its own service and OkHttp client, so the user agent in effect at
    // construction is the one its requests carry.
    this.sessionService=HCServiceGenerator.INSTANCE.createServiceWithToken(SessionService.class);
  }
}
