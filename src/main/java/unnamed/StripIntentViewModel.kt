/*
 * Requests a setup intent through the user repository on an IO thread and posts the outcome to
 * setUpIntentLiveData on the main thread, as a pair of a success flag and the response. The
 * subscription is added to compositeDisposable from BaseViewModel.
 */
package unnamed

import com.cytevex.android.cytevex.data.http.response.SetUpIntentResponse
import com.cytevex.android.cytevex.data.repository.UserRepository
import androidx.lifecycle.MutableLiveData
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject

class StripIntentViewModel
    @Inject constructor(private val userRepository: UserRepository) : BaseViewModel()
{

    val setUpIntentLiveData = MutableLiveData<PairValue<Boolean, SetUpIntentResponse?>>()

    fun requestSetUpIntent() {
        compositeDisposable.add(
            userRepository.setUpStripIntent()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response -> onSetUpIntentSuccess(response) },
                    { throwable -> onSetUpIntentError(throwable) }
                )
        )
    }

    private fun onSetUpIntentSuccess(response: SetUpIntentResponse) {
        setUpIntentLiveData.value = PairValue(true, response)
    }
    private fun onSetUpIntentError(throwable: Throwable) {
        // Any failure is posted as (false, null), and the throwable itself is not passed on.
        setUpIntentLiveData.value = PairValue(false, null)
    }
}
