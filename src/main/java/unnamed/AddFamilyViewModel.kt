package unnamed

import com.cytevex.android.cytevex.data.http.dto.PostFriendsDto
import com.cytevex.android.cytevex.data.model.Patient
import com.cytevex.android.cytevex.data.repository.UserRepository
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import retrofit2.Response
import java.util.Date
import javax.inject.Inject

/**
 * Adds a relative (POST patients) or edits one (PUT patients/{id}). The saved relative replaces
 * or joins the session patient's children, which FamilyFragment lists.
 */
class AddFamilyViewModel @Inject constructor(
    private val userRepository: UserRepository,
    private val sessionManager: SessionManager
) : BaseViewModel() {

    val saveResult = SingleLiveEvent<Boolean>()
    val emailExists = SingleLiveEvent<Boolean>()

    fun addFamily(
        firstName: String,
        lastName: String,
        email: String,
        gender: String?,
        birthDate: Date,
        weight: Int?,
        ssn: String?
    ) {
        val body = PostFriendsDto(
            "", firstName, lastName, CHILD_STATUS, email, "", null, weight, null, gender,
            birthDate.toLocalDate().toApiDateString(), ssn, sessionManager.patient?.timezone
        )
        compositeDisposable.add(
            userRepository.postPatientFamily(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onSaved(null, it) }, { saveResult.postValue(false) })
        )
    }

    fun updateFamily(
        id: String,
        firstName: String,
        lastName: String,
        email: String,
        gender: String?,
        birthDate: Date,
        weight: Int?,
        ssn: String?
    ) {
        // Fields the form does not show are sent back as the session holds them.
        val current = sessionManager.patient?.children?.find { it.id == id }
        val body = PostFriendsDto(
            id, firstName, lastName, current?.status ?: CHILD_STATUS, email, current?.phone ?: "",
            current?.height?.toIntOrNull(), weight, current?.bloodGroup, gender,
            birthDate.toLocalDate().toApiDateString(), ssn, current?.timezone
        )
        compositeDisposable.add(
            userRepository.updatePatientFamily(id, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onSaved(id, it) }, { saveResult.postValue(false) })
        )
    }

    private fun onSaved(editedId: String?, response: Response<Patient>) {
        val saved = response.body()
        if (response.isSuccessful && saved != null) {
            sessionManager.patient?.let { patient ->
                val children = patient.children ?: ArrayList<Patient>().also { patient.children = it }
                val index = children.indexOfFirst { it.id == (editedId ?: saved.id) }
                if (index >= 0) children[index] = saved else children.add(saved)
            }
            saveResult.postValue(true)
        } else if (response.code() == HTTP_CONFLICT) {
            // The server refuses an email that another patient already uses.
            emailExists.postValue(true)
        } else {
            saveResult.postValue(false)
        }
    }

    companion object {
        const val CHILD_STATUS = "child"
        const val HTTP_CONFLICT = 409
    }
}
