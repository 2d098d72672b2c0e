/*
 * Loads and updates the signed-in patient's profile, biometry and payment cards through Rx calls
 * run on the io scheduler and observed on the main thread. Each successful patient response is
 * written to sessionManager.patient before it is posted, so the session copy and patientLiveData
 * stay in step, and children and updateProfile read that session copy. Outcomes reach the UI as
 * LiveData values rather than return values; failures post false or an error flag, except in
 * loadUserInfo, whose errors are ignored.
 */
package unnamed

import com.cytevex.android.cytevex.data.http.dto.UpdateBiometryDto
import com.cytevex.android.cytevex.data.http.dto.UpdateProfilDto
import com.cytevex.android.cytevex.data.http.response.GetPaiementCardResponse
import com.cytevex.android.cytevex.data.http.response.PaimentCard
import com.cytevex.android.cytevex.data.model.Patient
import com.cytevex.android.cytevex.data.repository.UserRepository
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import androidx.lifecycle.MutableLiveData
import retrofit2.Response
import javax.inject.Inject

class UserViewModel @Inject constructor(
    private val userRepository: UserRepository,
    val sessionManager: SessionManager,
    private val sharedPreferencesManager: PrefsStore
) : BaseViewModel() {
    val patientLiveData = MutableLiveData<Patient>()
    val profileUpdatedLiveData = SingleLiveEvent<Boolean>()
    val biometryUpdatedLiveData = SingleLiveEvent<Boolean>()
    val paymentCardsLiveData = SingleLiveEvent<PairValue<Boolean, List<PaimentCard>>>()
    val deletedCardIndexLiveData = SingleLiveEvent<Int>()
    val deleteCardErrorLiveData = SingleLiveEvent<Boolean>()

    /**
     * Needs sessionManager.patient to be set, as loadUserInfo does; a null or empty children list
     * gives an empty result, and the list returned is a new one each call.
     */
    val children: List<Patient?>
        get() {
            val childrenList = ArrayList<Patient?>()
            if (!sessionManager.patient!!.children.isNullOrEmpty()) {
                childrenList.addAll(sessionManager.patient!!.children!!)
            }
            return childrenList
        }

    /**
     * On failure nothing is posted and the session patient stays as it was.
     */
    fun loadUserInfo() {
        compositeDisposable.add(
            userRepository.getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ this.onUserInfoLoaded(it) }, { this.ignoreError(it) })
        )
    }

    private fun onUserInfoLoaded(patient: Patient?) {
        sessionManager.patient = patient
        patientLiveData.postValue(patient)
    }

    private fun ignoreError(e: Throwable) {
        // Errors are ignored
    }

    fun loadPaymentCards() {
        compositeDisposable.add(
            userRepository.getPaiementCards()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ this.onPaymentCardsLoaded(it) }, { this.onPaymentCardsError(it) })
        )
    }

    /**
     * Posts true with the cards; a failure posts false with an empty list so observers always get
     * a list.
     */
    private fun onPaymentCardsLoaded(response: GetPaiementCardResponse) {
        paymentCardsLiveData.postValue(PairValue<Boolean, List<PaimentCard>>(true, response.data))
    }

    private fun onPaymentCardsError(e: Throwable) {
        paymentCardsLiveData.postValue(PairValue<Boolean, List<PaimentCard>>(false, emptyList()))
    }

    /**
     * A null or empty weight or height is sent as null; otherwise toInt runs before any request,
     * so "72" becomes 72 and "72.5" throws NumberFormatException. bmi is sent as given.
     */
    fun updateBiometry(weight: String?, height: String?, bmi: String?) {
        val updateBiometryDto = UpdateBiometryDto(
            if (weight != null && !weight.isEmpty()) weight.toInt() else null,
            if (height != null && !height.isEmpty()) height.toInt() else null,
            bmi
        )

        compositeDisposable.add(
            userRepository.updateBiometry(updateBiometryDto)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ this.onBiometryUpdated(it) }, { this.onBiometryError(it) })
        )
    }

    private fun onBiometryUpdated(patient: Patient) {
        sessionManager.patient = patient
        biometryUpdatedLiveData.postValue(true)
        patientLiveData.postValue(patient)
    }

    private fun onBiometryError(e: Throwable) {
        biometryUpdatedLiveData.postValue(false)
    }

    /**
     * The timezone comes from the current session patient and is null when no patient is loaded.
     */
    fun updateProfile(
        name: String,
        firstname: String,
        gender: String,
        birthdate: String,
        ssn: String,
        phone: String,
        email: String
    ) {
        val updateProfilDto = UpdateProfilDto(
            name,
            firstname,
            gender,
            birthdate,
            ssn,
            phone,
            email,
            sessionManager.patient?.timezone
        )

        compositeDisposable.add(
            userRepository.updateProfil(updateProfilDto)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ this.onProfileUpdated(it) }, { this.onProfileError(it) })
        )
    }

    private fun onProfileUpdated(patient: Patient) {
        sessionManager.patient = patient
        profileUpdatedLiveData.postValue(true)
        patientLiveData.postValue(patient)
    }

    private fun onProfileError(e: Throwable) {
        profileUpdatedLiveData.postValue(false)
    }

    /**
     * The index is passed through unchanged so the observer can tell which row to remove.
     */
    fun deleteCard(cardId: String, index: Int) {
        compositeDisposable.add(
            userRepository.deleteCard(cardId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response -> this.onCardDeleted(index, response) },
                    { this.onCardDeleteError(it) })
        )
    }

    /**
     * A non-2xx response is reported like a thrown error, through deleteCardErrorLiveData.
     */
    private fun onCardDeleted(index: Int, response: Response<*>) {
        if (response.isSuccessful) {
            deletedCardIndexLiveData.postValue(index)
        } else {
            deleteCardErrorLiveData.postValue(true)
        }
    }

    private fun onCardDeleteError(e: Throwable) {
        deleteCardErrorLiveData.postValue(true)
    }

    /**
     * Clears the session patient, resets the session token and clears the stored access token.
     */
    fun logout() {
        sessionManager.patient = null
        sessionManager.setToken("")
        sharedPreferencesManager.clearAccessToken()
    }
}
