/*
 * Lists, uploads, downloads, deletes and shares files under the File route, with an optional
 * filter by appointment. Most calls return Response so the caller can check the status.
 */
package com.cytevex.android.cytevex.data.http.api

import com.cytevex.android.cytevex.data.http.dto.ShareFileDto
import com.cytevex.android.cytevex.data.http.response.GetFileResponse
import com.cytevex.android.cytevex.data.http.response.PostFileResponse
import com.cytevex.android.cytevex.data.http.response.ShareFileResponse
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming

interface PlatformFilesRxService {

    @GET("File")
    fun getFiles(): Single<GetFileResponse>

    @GET("File")
    fun getFilesInAppointment(
        @Query("appointment") appointmentId: String
    ): Single<GetFileResponse>

    /**
     * Streams the file as an Observable that emits a single Response. The caller checks
     * isSuccessful and must consume and close the body.
     */
    @GET("File/{filesId}/download")
    @Streaming
    fun downloadFiles(
        @Path("filesId") fileId: String
    ): Observable<Response<ResponseBody>>

    /**
     * The file part carries its own name and content headers, set when the caller builds it. The
     * type is sent as a separate form field named type.
     */
    @Multipart
    @POST("File")
    fun uploadFile(
        @Part file: MultipartBody.Part,
        @Part("type") fileType: RequestBody,
    ): Single<Response<PostFileResponse>>

    @DELETE("File/{filesId}")
    fun deleteFile(
        @Path("filesId") fileId: String,
    ): Single<Response<Any>>

    @POST("File/{filesId}/share")
    fun shareFiles(
        @Path("filesId") fileId: String,
        @Body body: ShareFileDto
    ): Single<Response<ShareFileResponse>>


    /**
     * Removes sharing for the file. Unlike shareFiles, it decodes into Any, so a non-2xx status
     * fails the Single.
     */
    @DELETE("File/{filesId}/share")
    fun deleteSharedFile(
        @Path("filesId") fileId: String,
    ): Single<Any>

}
