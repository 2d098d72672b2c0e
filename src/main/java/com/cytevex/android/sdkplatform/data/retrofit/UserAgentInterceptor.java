/*
 * OkHttp interceptor that stamps each outgoing request with a user agent, the SDK API key, a
 * bearer session token and a JSON Accept header, then passes it down the chain.
 */
package com.cytevex.android.sdkplatform.data.retrofit;

import com.cytevex.android.sdkplatform.CytevexPlatformSdk;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import kotlin.jvm.internal.Intrinsics;

public final class UserAgentInterceptor implements Interceptor {
  private final String userAgent;

  @Override
  public Response intercept(Interceptor.Chain chain) throws IOException {
    Intrinsics.checkNotNullParameter(chain, "chain");
    Request.Builder requestWithUserAgent = chain.request().newBuilder().header("user-agent", this.userAgent);
    // The key and token are read from the SDK singleton on every request, so a refreshed session
    // token applies to later calls without rebuilding the client; only the user agent is fixed at
    // construction.
    Response response = chain.proceed(requestWithUserAgent.header("X-Api-Key", CytevexPlatformSdk.INSTANCE.getSdkApiKey$sdkplatform_release()).header("Authorization", "Bearer " + CytevexPlatformSdk.INSTANCE.getSessionToken$sdkplatform_release()).header("Accept", "application/json").build());
    Intrinsics.checkNotNullExpressionValue(response, "chain.proceed(requestWithUserAgent)");
    return response;
  }

  public UserAgentInterceptor(String userAgent) {
    Intrinsics.checkNotNullParameter(userAgent, "userAgent");
    this.userAgent = userAgent;
  }
}
