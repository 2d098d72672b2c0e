/*
 * Logs in and restores a session on top of the repository and the two request interceptors, and
 * reports results to observers through three single-shot events. login() gets a platform JWT,
 * stores it on requestInterceptorPlatform, then fetches the user and saves the patient in
 * sessionManager. The network work runs on the IO scheduler and results arrive on the main thread.
 * Each subscription is added to compositeDisposable.
 */
package unnamed

import com.cytevex.android.cytevex.data.http.retrofit.RequestInterceptor
import com.cytevex.android.cytevex.data.repository.UserRepository
import com.cytevex.android.cytevex.data.retrofit.RequestInterceptorPlatform
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject

import retrofit2.HttpException

class LoginViewModel @Inject constructor(
    val sharedPreferencesManager: PrefsStore,
    val requestInterceptor: RequestInterceptor,
    val userRepository: UserRepository,
    val requestInterceptorPlatform: RequestInterceptorPlatform,
    val sessionManager: SessionManager
) : BaseViewModel() {

  var loginError = SingleLiveEvent<Boolean>()
  var appUpToDate = SingleLiveEvent<Boolean>()
  var loginSuccess = SingleLiveEvent<Boolean>()

  /**
   * map sets the JWT on the interceptor before flatMap subscribes to getUserInfo, so the user call
   * only starts once the interceptor holds the new token.
   */
  fun login() {
    compositeDisposable.add(
      userRepository.getJWTForPlatform()
        .map { jwt -> requestInterceptorPlatform.jwt = jwt }
        .flatMap { userRepository.getUserInfo() }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ patient ->
          sessionManager.savePatient(patient)
          loginSuccess.postValue(true)
        }, { throwable ->
          if (throwable is HttpException) {
            // A 403 clears the stored access token and posts loginSuccess false rather than
            // loginError, so observers can tell a rejected token from other failures.
            if(throwable.code() == 403) {
              // Invalide token
              sharedPreferencesManager.clearAccessToken()
              loginSuccess.postValue(false)
            } else {
              loginError.postValue(true)
            }
          } else {
            loginError.postValue(true)
          }
        })
    )
  }

  /**
   * Returns true only when a non-empty access token is stored; the JWT is then copied to the
   * platform interceptor whatever its value.
   */
  fun restoreSession(): Boolean {
    val token = sharedPreferencesManager.accessToken
    if (token.isNotEmpty()) {
      requestInterceptor.accessToken = sharedPreferencesManager.accessToken
      // Restore JWT
      requestInterceptorPlatform.jwt = sharedPreferencesManager.tokenJwt

      return true
    }
    return false
  }

  fun checkAppVersion() {
    compositeDisposable.add(
      userRepository.getAppMinVersion()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ result ->
          appUpToDate.postValue(181 >= result.patientApp.androidMinVer)
        }, {
            // Any failure of the version request posts true, so the app is never flagged as
            // outdated when the check cannot run.
            appUpToDate.postValue(true)
        })
    )
  }

  fun isFirstStart(): Boolean{
    return sharedPreferencesManager.isFirstStart
  }

  fun isSessionValid(): Boolean{
    val isMasterUpdateMessageShown = sharedPreferencesManager.isMasterUpdateMessageShown
    // The flag is set on every call, so only a call made while it was still false can return true;
    // every later call returns false.
    sharedPreferencesManager.isMasterUpdateMessageShown = true
    return sharedPreferencesManager.sessionToken.isNotEmpty() && !isMasterUpdateMessageShown
  }
}
