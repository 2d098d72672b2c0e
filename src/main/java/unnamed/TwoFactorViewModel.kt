/*
 * Drives a login flow that can include a second verification step, covering login, code
 * validation, code resend and the forgotten-password email. Each of these runs a repository call
 * on the IO scheduler, delivers its result on the main thread, and maps the outcome to one of
 * several SingleLiveEvent signals for the view. All subscriptions go into the shared composite
 * disposable, so reset can drop them together. login stores the credentials that resendCode later
 * reuses, so resendCode depends on an earlier login call. A Success result from login or from code
 * validation stores the result's patient in the session manager before loginSuccess is signalled.
 */
package unnamed

import com.cytevex.android.cytevex.data.http.dto.LoginDto
import com.cytevex.android.cytevex.data.http.dto.SendEmailForForgottenPasswordDto
import com.cytevex.android.cytevex.data.http.dto.VerifyCodeDto
import com.cytevex.android.cytevex.data.repository.AuthenticationRxRepository
import com.cytevex.android.cytevex.data.repository.AuthenticationThrowable
import com.cytevex.android.cytevex.data.repository.EnumAuthenticationResult
import com.cytevex.android.cytevex.data.repository.LoginResult
import com.cytevex.android.cytevex.data.tracking.TrackingActionEnums
import com.cytevex.android.cytevex.data.tracking.TrackingManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import retrofit2.Response
import javax.inject.Inject

class TwoFactorViewModel @Inject constructor(
        private val authRepository: AuthenticationRxRepository,
        private val sessionManager: SessionManager
) : BaseViewModel() {

    /**
     * Kept from the last login call so resendCode can log in again; they stay empty until login
     * runs.
     */
    private var username = ""
    private var password = ""

    /**
     * Carries login failures other than a required code; VERIFICATION_CODE_NEED goes to
     * verificationCodeNeeded instead.
     */
    val authResult: SingleLiveEvent<EnumAuthenticationResult> = SingleLiveEvent()
    val verificationCodeNeeded: SingleLiveEvent<Boolean> = SingleLiveEvent()
    val forgotPasswordSent: SingleLiveEvent<Boolean> = SingleLiveEvent()
    /**
     * A true value means the server answered 400; false means any other failure, whether an HTTP
     * error or a thrown error.
     */
    val forgotPasswordFailed: SingleLiveEvent<Boolean> = SingleLiveEvent()
    val loginSuccess: SingleLiveEvent<Boolean> = SingleLiveEvent()
    /**
     * Only ERROR or VERIFICATION_CODE_INVALID are posted here, from the login and code validation
     * paths.
     */
    val codeResult: SingleLiveEvent<EnumAuthenticationResult> = SingleLiveEvent()
    val codeSent: SingleLiveEvent<Boolean> = SingleLiveEvent()
    val resendCodeResult: SingleLiveEvent<Boolean> = SingleLiveEvent()


    private fun onResendCodeSuccess(result: LoginResult) {
        if (result is LoginResult.SuccessResendCode) {
            resendCodeResult.value = true
        } else {
            resendCodeResult.value = false
        }
    }


    /**
     * Any non-Success result from login is reported through codeResult as ERROR, not through
     * authResult.
     */
    private fun onLoginSuccess(result: LoginResult) {
        if (result is LoginResult.Success) {
            sessionManager.patient = result.patient
            loginSuccess.value = true
        } else {
            codeResult.value = EnumAuthenticationResult.ERROR
        }
    }

    /**
     * The emitted Response is judged by its status code, so an emission alone does not mean the
     * email was sent.
     */
    fun sendForgotPasswordEmail(userEmail: String) {
        compositeDisposable().add(
                authRepository.sendEmailForForgottenPassword(SendEmailForForgottenPasswordDto(userEmail))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ response -> onForgotPasswordResponse(response) }, { e -> onForgotPasswordError(e) })

        )
    }

    fun validateCode(code: String) {
        compositeDisposable().add(
                authRepository.validateCode(VerifyCodeDto(code))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ result -> onCodeValidated(result) }, { e -> onCodeValidationError(e) })
        )
    }

    /**
     * An AuthenticationThrowable carrying VERIFICATION_CODE_NEED counts as a successful resend and
     * posts true; any other throwable posts false.
     */
    private fun onResendCodeError(e: Throwable?) {
        if (e is AuthenticationThrowable) {
            when (e.enumAuthenticationResult) {
                EnumAuthenticationResult.VERIFICATION_CODE_NEED -> resendCodeResult.value = true
                else -> resendCodeResult.value = false
            }
        } else {
            resendCodeResult.value = false
        }
    }

    /**
     * For example, a 200 posts forgotPasswordSent true, a 400 posts forgotPasswordFailed true, and
     * a 500 posts forgotPasswordFailed false.
     */
    private fun onForgotPasswordResponse(response: Response<*>) {
        if (response.isSuccessful) {
            forgotPasswordSent.value = true
        } else if (response.code() == 400) {
            forgotPasswordFailed.value = true
        } else {
            forgotPasswordFailed.value = false
        }

    }

    private fun onForgotPasswordError(e: Throwable) {
        forgotPasswordFailed.value = false
    }

    /**
     * Works like onLoginSuccess, but also records the two-factor tracking action before
     * signalling.
     */
    private fun onCodeValidated(result: LoginResult) {
        if (result is LoginResult.Success) {
            sessionManager.patient = result.patient
            TrackingManager.trackActions(TrackingActionEnums.Two_factor_authentication)
            loginSuccess.value = true
        } else {
            codeResult.value = EnumAuthenticationResult.ERROR
        }
    }

    /**
     * Only VERIFICATION_CODE_INVALID is passed through; every other failure collapses to ERROR.
     */
    private fun onCodeValidationError(e: Throwable) {
        if (e is AuthenticationThrowable) {
            if (e.enumAuthenticationResult == EnumAuthenticationResult.VERIFICATION_CODE_INVALID) {
                codeResult.value = EnumAuthenticationResult.VERIFICATION_CODE_INVALID
            } else {
                codeResult.value = EnumAuthenticationResult.ERROR
            }

        } else {
            codeResult.value = EnumAuthenticationResult.ERROR
        }
    }

    /**
     * Other AuthenticationThrowable results pass through unchanged; errors that are not
     * authentication errors become ERROR.
     */
    private fun onLoginError(e: Throwable?) {
        if (e is AuthenticationThrowable) {
            when (e.enumAuthenticationResult) {
                EnumAuthenticationResult.VERIFICATION_CODE_NEED -> verificationCodeNeeded.value = true
                else -> authResult.value = e.enumAuthenticationResult
            }
        } else {
            authResult.value = EnumAuthenticationResult.ERROR
        }
    }

    fun login(loginDto: LoginDto) {
        // Stored before the request is made, so resendCode can replay them even if this login
        // fails.
        username = loginDto.username
        password = loginDto.password
        compositeDisposable().add(
                authRepository.login(loginDto)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ result -> onLoginSuccess(result) }, { e -> onLoginError(e) })
        )
    }

    /**
     * Drops the requests still pending when the user steps back, so a late result does not act on
     * the step that was left.
     */
    fun reset() {
        compositeDisposable().clear()
    }

    /**
     * Replays the credentials saved by the last login call through the repository's resend
     * variant.
     */
    fun resendCode() {
        compositeDisposable().add(
                authRepository.loginForResendCode(LoginDto(username, password))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ result -> onResendCodeSuccess(result) }, { e -> onResendCodeError(e) })
        )
    }

}
