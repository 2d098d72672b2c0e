/*
 * Runs the app's sign-in flows as RxJava Singles over an authentication service. Login, sign-up
 * and code checking each make a first request and turn a failed HTTP result into an
 * AuthenticationThrowable carrying an EnumAuthenticationResult. They then call authorize, take an
 * access token from the final URL fragment and store it in the preferences store and the request
 * interceptor. Next they fetch a platform JWT and store it the same way. login and validateCode
 * end by loading user info, while loginForResendCode and postUser end with a fixed result. A throw
 * at any step ends the Single, so each step runs only after the ones before it succeed.
 */
package com.cytevex.android.cytevex.data.repository

import com.cytevex.android.cytevex.data.http.api.AuthenticationRxService
import com.cytevex.android.cytevex.data.http.dto.LoginDto
import com.cytevex.android.cytevex.data.http.dto.SendEmailForForgottenPasswordDto
import com.cytevex.android.cytevex.data.http.dto.SignUpPostUserDto
import com.cytevex.android.cytevex.data.http.dto.VerifyCodeDto
import com.cytevex.android.cytevex.data.http.retrofit.RequestInterceptor
import com.cytevex.android.cytevex.data.retrofit.RequestInterceptorPlatform
import org.json.JSONObject
import retrofit2.HttpException
import retrofit2.Response
import unnamed.PrefsStore
import io.reactivex.rxjava3.core.Single

/**
 * The preferences store and the two interceptors receive the tokens written by every flow here,
 * and each successful flow overwrites the values left by the last one.
 */
class AuthenticationRxRepository(
        private val authenticationRxService: AuthenticationRxService,
        private val userRepository: UserRepository,
        private val sharedPreferencesManager: PrefsStore,
        private val requestInterceptor: RequestInterceptor,
        private val requestInterceptorPlatform: RequestInterceptorPlatform,
        private val platformAppointmentRxRepository: PlatformAppointmentRxRepository
) {

    // Extracts the access token from a URL fragment of the form "access_token=...&expires_in=..."
    private fun getTokenFromUrl(url: String): String {
        // For "access_token=abc&expires_in=3600" the replace gives "abc&expires_in=3600", and the
        // split gives ["abc", "=3600"], so "abc" is returned. A string without "&expires_in" comes
        // back whole.
        return url.replace("access_token=", "").split("&expires_in").let {
            if (it.isNotEmpty()) it[0] else ""
        }
    }

    /**
     * Passes the service call through, so the caller reads the Response status itself, as with
     * requestVerificationCode and sendEmailForForgottenPassword below.
     */
    fun checkEmail(email: String): Single<Response<Any>> = authenticationRxService.checkEmail(email)

    fun login(loginDto: LoginDto): Single<LoginResult> = authenticationRxService.login(loginDto)
            .map {
                when {
                    it.isSuccessful -> {
                        // When the server asks for a phone code, the chain ends with
                        // VERIFICATION_CODE_NEED instead of a result. validateCode runs the same
                        // token steps once a code is accepted.
                        if (it.body()!!.checkPhoneCode) {
                            throw AuthenticationThrowable(EnumAuthenticationResult.VERIFICATION_CODE_NEED)
                        }

                    }
                    // Both 400 and 404 count as a bad identifier. Every other non-success status
                    // becomes ERROR.
                    it.code() == 400 || it.code() == 404 -> throw AuthenticationThrowable(EnumAuthenticationResult.ID_INVALID)
                    else -> throw AuthenticationThrowable(EnumAuthenticationResult.ERROR)
                }
            }
            .flatMap { authenticationRxService.authorize("YOUR_CLIENT_ID", "token") }
            .map {
                // A failed authorize response and a URL with no fragment both end in ERROR through
                // the elvis throw.
                when {
                    // raw() is the OkHttp response, and its request is the one that produced the
                    // final response. The fragment therefore comes from the last URL reached, such
                    // as a redirect target.
                    it.isSuccessful -> it.raw().request().url().fragment()
                    else -> {
                        null
                    }
                } ?: throw AuthenticationThrowable(EnumAuthenticationResult.ERROR)
            }
            .map { accessToken -> getTokenFromUrl(accessToken) }
            .map { accessToken ->
                when {
                    // An empty fragment reaches this point as "" and ends the chain with ERROR, so
                    // no blank token is ever stored.
                    accessToken.isEmpty() -> throw AuthenticationThrowable(EnumAuthenticationResult.ERROR)
                    else -> {
                        // Both copies of the token are set before the JWT request in the next
                        // flatMap is made.
                        sharedPreferencesManager.accessToken = accessToken
                        requestInterceptor.accessToken = accessToken
                    }
                }
            }
            .flatMap {
                // The map above yields Unit, so this flatMap ignores its input and only orders the
                // call after the token is stored.
                userRepository.getJWTForPlatformInResponseForAuth()
            }
            .map {
                when {
                    it.isSuccessful -> {
                        // The JWT body goes to both the store and the platform interceptor. A
                        // non-success response surfaces as an HttpException, not an
                        // AuthenticationThrowable.
                        sharedPreferencesManager.tokenJwt = it.body()!!
                        requestInterceptorPlatform.jwt = it.body()!!
                    }
                    else -> throw HttpException(it)
                }
            }
            .flatMap { userRepository.getUserInfo() }
            .map { LoginResult.Success(it) }


    /**
     * Runs the same steps as login with two differences. Only 400 maps to ID_INVALID, so 404 gives
     * ERROR, and the flow stops after storing the JWT without loading user info.
     */
    fun loginForResendCode(loginDto: LoginDto): Single<LoginResult> = authenticationRxService.login(loginDto)
            .map {
                when {
                    it.isSuccessful -> {
                        if (it.body()!!.checkPhoneCode) {
                            throw AuthenticationThrowable(EnumAuthenticationResult.VERIFICATION_CODE_NEED)
                        }

                    }
                    it.code() == 400 -> throw AuthenticationThrowable(EnumAuthenticationResult.ID_INVALID)
                    else -> throw AuthenticationThrowable(EnumAuthenticationResult.ERROR)
                }
            }
            .flatMap { authenticationRxService.authorize("YOUR_CLIENT_ID", "token") }
            .map {
                when {
                    it.isSuccessful -> it.raw().request().url().fragment()
                    else -> null
                } ?: throw AuthenticationThrowable(EnumAuthenticationResult.ERROR)
            }
            .map { accessToken -> getTokenFromUrl(accessToken) }
            .map { accessToken ->
                when {
                    accessToken.isEmpty() -> throw AuthenticationThrowable(EnumAuthenticationResult.ERROR)
                    else -> {
                        sharedPreferencesManager.accessToken = accessToken
                        requestInterceptor.accessToken = accessToken
                    }
                }
            }
            .flatMap {
                userRepository.getJWTForPlatformInResponseForAuth()
            }
            .map {
                when {
                    it.isSuccessful -> {
                        sharedPreferencesManager.tokenJwt = it.body()!!
                        requestInterceptorPlatform.jwt = it.body()!!
                    }
                    else -> throw HttpException(it)
                }
                // Reached only after both tokens are stored.
                LoginResult.SuccessResendCode()
            }

    fun postUser(signUpPostUserDto: SignUpPostUserDto)
            : Single<EnumAuthenticationResult> = authenticationRxService.postUser(signUpPostUserDto).map {
        when {
            it.isSuccessful -> EnumAuthenticationResult.SUCCESS
            it.code() == 400 -> {
                try {
                    // The whole JSON text is searched, so a key or a value can match, and the
                    // first match wins. For example, {"username":[...],"ssid":[...]} gives
                    // EMAIL_ALREADY_EXIST. A 400 that matches none of the three words gives
                    // VERIFICATION_CODE_INVALID.
                    val jObjError = JSONObject(it.errorBody()?.string())
                    when {
                        jObjError.toString().contains("username") -> throw AuthenticationThrowable(EnumAuthenticationResult.EMAIL_ALREADY_EXIST)
                        jObjError.toString().contains("ssid") -> throw AuthenticationThrowable(EnumAuthenticationResult.SSID_INVALID)
                        jObjError.toString().contains("birthdate") -> throw AuthenticationThrowable(EnumAuthenticationResult.INVALID_BIRTHDATE)
                        else -> throw AuthenticationThrowable(EnumAuthenticationResult.VERIFICATION_CODE_INVALID)

                    }
                } catch (e: Exception) {
                    // An error body that is not valid JSON ends here as an HttpException holding
                    // the 400 response.
                    throw HttpException(it)
                }
            }
            else -> throw HttpException(it)
        }

    }.flatMap { authenticationRxService.authorize("YOUR_CLIENT_ID", "token") }
            .map {
                when {
                    it.isSuccessful -> it.raw().request().url().fragment()
                    else -> null
                } ?: throw AuthenticationThrowable(EnumAuthenticationResult.ERROR)
            }
            .map { accessToken -> getTokenFromUrl(accessToken) }
            .map { accessToken ->
                when {
                    // As in login, an empty token stops sign-up with ERROR after the account
                    // request has already succeeded.
                    accessToken.isEmpty() -> throw AuthenticationThrowable(
                            EnumAuthenticationResult.ERROR)
                    else -> {
                        sharedPreferencesManager.accessToken = accessToken
                        requestInterceptor.accessToken = accessToken
                    }
                }
            }
            .flatMap {
                userRepository.getJWTForPlatformInResponseForAuth()
            }
            .map {
                when {
                    it.isSuccessful -> {
                        sharedPreferencesManager.tokenJwt = it.body()!!
                        requestInterceptorPlatform.jwt = it.body()!!
                    }
                    else -> throw HttpException(it)
                }
                // Sign-up reports SUCCESS once both tokens are stored and does not fetch user
                // info.
                EnumAuthenticationResult.SUCCESS
            }

    fun requestVerificationCode(phone: String): Single<Response<Any>> = authenticationRxService.requestVerificationCode(phone)

    fun sendEmailForForgottenPassword(sendEmailForForgottenPasswordDto: SendEmailForForgottenPasswordDto): Single<Response<Void>> = authenticationRxService.sendEmailForForgottenPassword(sendEmailForForgottenPasswordDto)

    /**
     * Any non-success status from the code check is reported as VERIFICATION_CODE_INVALID. On
     * success, Unit only triggers the same authorize, token and JWT steps as login, which end with
     * LoginResult.Success holding the user info.
     */
    fun validateCode(verifyCodeDto: VerifyCodeDto): Single<LoginResult> = authenticationRxService.verifyCode(verifyCodeDto).map {
        when {
            it.isSuccessful -> Unit
            else -> {
                throw AuthenticationThrowable(EnumAuthenticationResult.VERIFICATION_CODE_INVALID)
            }
        }
    }.flatMap { authenticationRxService.authorize("YOUR_CLIENT_ID", "token") }
            .map {
                when {
                    it.isSuccessful -> it.raw().request().url().fragment()
                    else -> {
                        null
                    }
                } ?: throw AuthenticationThrowable(EnumAuthenticationResult.ERROR)
            }
            .map { url -> getTokenFromUrl(url) }
            .map { accessToken ->
                when {
                    accessToken.isEmpty() -> throw AuthenticationThrowable(EnumAuthenticationResult.ERROR)
                    else -> {
                        sharedPreferencesManager.accessToken = accessToken
                        requestInterceptor.accessToken = accessToken
                    }
                }
            }
            .flatMap {
                userRepository.getJWTForPlatformInResponseForAuth()
            }
            .map {
                when {
                    it.isSuccessful -> {
                        sharedPreferencesManager.tokenJwt = it.body()!!
                        // The map yields Unit, which the following flatMap ignores before calling
                        // getUserInfo.
                        requestInterceptorPlatform.jwt = it.body()!!
                    }
                    else -> throw HttpException(it)
                }

            }
            .flatMap { userRepository.getUserInfo() }
            .map { LoginResult.Success(it) }

}
