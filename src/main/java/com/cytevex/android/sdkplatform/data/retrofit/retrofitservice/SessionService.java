/*
 * Retrofit declarations of three POST endpoints under Encounter/{id}: join parses a JoinResponse
 * body, while cancel and terminate return the raw Response so callers can check its status.
 */
package com.cytevex.android.sdkplatform.data.retrofit.retrofitservice;

import com.cytevex.android.sdkplatform.data.response.JoinResponse;

import retrofit2.Response;
import retrofit2.http.POST;
import retrofit2.http.Path;

import io.reactivex.Single;

public interface SessionService {
  @POST("Encounter/{id}/join")
  Single<JoinResponse> joinSessionAsync(@Path("id") String id);

  @POST("Encounter/{id}/cancel")
  Single<Response<Object>> cancelSessionAsync(@Path("id") String id);

  @POST("Encounter/{id}/terminate")
  Single<Response<Object>> terminateSessionAsync(@Path("id") String id);
}
