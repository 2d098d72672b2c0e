/*
 * Creates Retrofit service proxies for the session API. The base URL is chosen once, when the
 * class is initialized, from the SDK debug flag: the sandbox host when debug is on, production
 * otherwise. Each createServiceWithToken call builds a new OkHttp client. Its interceptors add the
 * user agent and credentials and apply stub-host routing, and the client uses RxJava2 call
 * adapters and Gson conversion.
 */
package com.cytevex.android.sdkplatform.data.retrofit;

import com.cytevex.android.cytevex.data.http.retrofit.StubHostInterceptor;
import com.cytevex.android.sdkplatform.CytevexPlatformSdk;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import kotlin.jvm.internal.Intrinsics;

public final class HCServiceGenerator {
  private static final String HC_SANDBOX_BASE_URL = "https://api.testing.service.example/v2/";
  private static final String HC_PROD_BASE_URL = "https://api.service.example/v2/";
  public static final HCServiceGenerator INSTANCE = new HCServiceGenerator();

  private static final String serverUrl;

  /**
   * Starts as the system http.agent property. A new value only reaches services created after it
   * is set, because each interceptor keeps its own copy.
   */
  private static String USER_AGENT;


  private HCServiceGenerator() {
  }

  private final String defineUrl() {
    return CytevexPlatformSdk.INSTANCE.isDebug$sdkplatform_release()? HC_SANDBOX_BASE_URL : HC_PROD_BASE_URL;
  }

  public final <S> S createServiceWithToken(Class<S> serviceClass) {
    Intrinsics.checkNotNullParameter(serviceClass, "serviceClass");
    OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
    httpClient.addInterceptor(new UserAgentInterceptor(USER_AGENT));
    // The setting cytevex.stub sends these hosts to the stub backend.
    httpClient.addInterceptor(new StubHostInterceptor());
    httpClient.connectTimeout(150L, TimeUnit.SECONDS);
    httpClient.readTimeout(150L,TimeUnit.SECONDS);
    Retrofit retrofit = (new Retrofit.Builder()).baseUrl(serverUrl).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).addConverterFactory(GsonConverterFactory.create()).client(httpClient.build()).build();
    return retrofit.create(serviceClass);
  }

  public final String getServerUrl() {
    return serverUrl;
  }

  public final String getUSER_AGENT() {
    return USER_AGENT;
  }

  public final void setUSER_AGENT( String userAgent) {
    Intrinsics.checkNotNullParameter(userAgent, "<set-?>");
    USER_AGENT = userAgent;
  }

  static {
    // INSTANCE is assigned earlier in textual order, so defineUrl can run below; a missing
    // http.agent property makes class initialization fail at checkNotNull.
    String property = System.getProperty("http.agent");
    Intrinsics.checkNotNull(property);
    USER_AGENT = property;
    serverUrl = INSTANCE.defineUrl();
  }
}
