package com.cytevex.android.cytevex.data.retrofit;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the platform JWT as a bearer token to every platform API request. The JWT is set after
 * sign-in (or from the stored one), so requests made after a change carry the new value.
 */
public class RequestInterceptorPlatform implements Interceptor {

    private static final String AUTHORIZATION_HEADER_KEY = "Authorization";
    private static final String ACCEPT_HEADER_KEY = "Accept";
    private static final String ACCEPT_HEADER_VALUE = "application/json";

    private String jwt = "";

    public String getJwt() {
        return jwt;
    }

    public void setJwt(String jwt) {
        this.jwt = jwt;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        Request request = original.newBuilder()
                .header(AUTHORIZATION_HEADER_KEY, "Bearer " + jwt)
                .header(ACCEPT_HEADER_KEY, ACCEPT_HEADER_VALUE)
                .method(original.method(), original.body())
                .build();
        return chain.proceed(request);
    }
}
