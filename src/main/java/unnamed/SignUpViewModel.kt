/*
 * Holds one registration form and runs the sign-up network calls for the screens that share this
 * ViewModel. Each call reads from formData and subscribes on the io scheduler. Results are
 * delivered on the main thread into a SingleLiveEvent, so an observer receives each outcome once.
 * Every subscription goes into compositeDisposable, and clearSubscriptions cancels any calls that
 * are still in flight. submitSignUp turns the collected fields into a SignUpPostUserDto and
 * reports either the server's authentication result or an error value.
 */
package unnamed

import com.cytevex.android.cytevex.data.http.dto.SignUpPostUserDto
import com.cytevex.android.cytevex.data.http.retrofit.RequestInterceptor
import com.cytevex.android.cytevex.data.repository.AuthenticationRxRepository
import com.cytevex.android.cytevex.data.repository.AuthenticationThrowable
import com.cytevex.android.cytevex.data.repository.EnumAuthenticationResult
import com.cytevex.android.cytevex.data.tracking.TrackingActionEnums
import com.cytevex.android.cytevex.data.tracking.TrackingDisplayEnums
import com.cytevex.android.cytevex.data.tracking.TrackingManager

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.TimeZone

import javax.inject.Inject

class SignUpViewModel @Inject constructor(
    sharedPreferencesManager: PrefsStore,
    requestInterceptor: RequestInterceptor,
    private val authenticationRepository: AuthenticationRxRepository,
    val sessionManager: SessionManager
) : BaseViewModel() {
    val verificationCodeResult = SingleLiveEvent<Boolean>()
    val resendCodeResult = SingleLiveEvent<Boolean>()
    val emailCheckResult = SingleLiveEvent<Boolean>()
    val registrationResult = SingleLiveEvent<EnumAuthenticationResult>()
    /**
     * Screens write to this object field by field. resetFormData replaces it with a new object, so
     * keeping a reference to the old one goes stale.
     */
    var formData = RegistrationData()

    /**
     * A response that is not successful and a thrown error both produce false, so observers cannot
     * tell a rejected request from a failed one.
     */
    fun requestVerificationCode() {
        compositeDisposable.add(
            authenticationRepository.requestVerificationCode(
                formData.phone
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.isSuccessful) {
                        verificationCodeResult.value = true
                    } else {
                        verificationCodeResult.value = false
                    }
                }, { throwable ->
                    verificationCodeResult.value = false
                })
        )

    }

    /**
     * This sends the same request as requestVerificationCode but reports through a separate event.
     * A screen can therefore react to a resend differently from the first send.
     */
    fun resendVerificationCode() {
        compositeDisposable.add(
            authenticationRepository.requestVerificationCode(formData.phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.isSuccessful) {
                        resendCodeResult.value = true
                    } else {
                        resendCodeResult.value = false
                    }
                }, { throwable ->
                    resendCodeResult.value = false
                })
        )
    }

    fun resetFormData() {
        formData = RegistrationData()
    }

    fun trackAction(action: TrackingActionEnums) {
        TrackingManager.trackActions(action)
    }

    fun trackScreen(screen: TrackingDisplayEnums) {
        TrackingManager.trackScreen(screen)
    }

    fun clearSubscriptions() {
        // clear() disposes the current subscriptions but keeps the container usable, so new calls
        // can still be added afterwards.
        compositeDisposable.clear()
    }

    /**
     * The result is true only for a successful HTTP response. An error status or an exception
     * gives false.
     */
    fun checkEmail() {
        compositeDisposable.add(
            authenticationRepository.checkEmail(formData.mail)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.isSuccessful) {
                        emailCheckResult.value = true
                    } else {
                        emailCheckResult.value = false
                    }
                }, { throwable ->
                    emailCheckResult.value = false
                })
        )
    }

    fun submitSignUp() {
        val dto = SignUpPostUserDto()
        // This uses the device's default zone ID, for example "Europe/Paris".
        dto.timezone = TimeZone.getDefault().id
        dto.firstname = formData.firstname
        // The form's name field is sent as the last name.
        dto.lastname = formData.name
        dto.username = formData.mail
        dto.mobile = formData.phone
        dto.password = formData.password
        dto.code = formData.verificationCode
        // If the birthday is null, this throws a NullPointerException before any request is made.
        dto.birthdate = formData.birthday?.toIsoDateString()!!
        // This holds whatever the health number screen stored, which is an empty string when the
        // user has opted out.
        dto.ssid = formData.healthNumber

        compositeDisposable.add(
            authenticationRepository.postUser(dto)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    TrackingManager.trackActions(
                        TrackingActionEnums.Registration_completed,
                        true
                    )
                    // The stored display name joins the first name and the name with one space,
                    // for example "Ana" and "Diaz" become "Ana Diaz".
                    sessionManager.setUserName(formData.firstname + " " + formData.name)
                    registrationResult.value = result
                }, { throwable ->
                    if (throwable is AuthenticationThrowable) {
                        registrationResult.value = throwable.enumAuthenticationResult
                    } else {
                        registrationResult.value = EnumAuthenticationResult.ERROR
                    }
                })
        )
    }
}
