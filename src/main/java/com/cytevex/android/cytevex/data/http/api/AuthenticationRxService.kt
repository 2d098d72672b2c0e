/*
 * Declares the sign-up, login, password recovery, email check and SMS verification calls against
 * the sso-patients routes. Every call returns Single<Response<...>>, so a non-2xx status reaches
 * the subscriber as a normal Response. The caller must inspect its code and error body. Only
 * network or parsing failures become errors on the Single.
 */
package com.cytevex.android.cytevex.data.http.api

import com.cytevex.android.cytevex.data.http.dto.LoginDto
import com.cytevex.android.cytevex.data.http.dto.SendEmailForForgottenPasswordDto
import com.cytevex.android.cytevex.data.http.dto.SignUpPostUserDto
import com.cytevex.android.cytevex.data.http.dto.VerifyCodeDto
import com.cytevex.android.cytevex.data.http.response.LoginResponse
import io.reactivex.rxjava3.core.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface AuthenticationRxService {

    @POST("sso-patients/login")
    fun login(
        @Body body: LoginDto
    ): Single<Response<LoginResponse>>

    /**
     * A Response<Void> carries only status and headers; its body is always null.
     */
    @GET("sso-patients/authorize")
    fun authorize(
        @Query("client_id") client_id: String,
        @Query("response_type") response_type: String,
    ): Single<Response<Void>>

    @POST("sso-patients/users")
    fun postUser(
        @Body body: SignUpPostUserDto
    ): Single<Response<Void>>

    @GET("sso-patients/check-email-exists")
    fun checkEmail(
        @Query("username") username: String
    ): Single<Response<Any>>

    @POST("sso-patients/recovery")
    fun sendEmailForForgottenPassword(
        @Body body: SendEmailForForgottenPasswordDto
    ): Single<Response<Void>>

    /**
     * The phone number goes in the query string, not in the body, even though this is a POST.
     */
    @POST("sso-patients/send-code")
    fun requestVerificationCode(
        @Query("mobile_phone") mobile_phone: String
    ): Single<Response<Any>>

    @POST("sso-patients/verify_sms_code")
    fun verifyCode(
        @Body body: VerifyCodeDto
    ): Single<Response<Void>>

}
