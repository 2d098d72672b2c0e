package com.cytevex.android.sdkplatform.data.retrofit.retrofitservice;

import com.cytevex.android.sdkplatform.data.response.JoinResponse;

import retrofit2.Response;
import retrofit2.http.POST;
import retrofit2.http.Path;

import unnamed.hk3;

/**
 * Paths are relative to the base URL, and the id fills the path segment, e.g. id "abc" gives
 * Encounter/abc/join.
 */
public interface SessionService {
  @POST("Encounter/{id}/join")
  hk3<JoinResponse> joinSessionAsync(@Path("id") String id);

  @POST("Encounter/{id}/cancel")
  hk3<Response<Object>> cancelSessionAsync(@Path("id") String id);

  @POST("Encounter/{id}/terminate")
  hk3<Response<Object>> terminateSessionAsync(@Path("id") String id);
}
