package com.cytevex.android.cytevex.data.repository

import com.cytevex.android.cytevex.data.http.api.StandardService
import com.cytevex.android.cytevex.data.http.api.UserRxService
import com.cytevex.android.cytevex.data.http.dto.PostAppontmentDto
import com.cytevex.android.cytevex.data.http.dto.PostFCMTokenDto
import com.cytevex.android.cytevex.data.http.dto.PostFriendsDto
import com.cytevex.android.cytevex.data.http.dto.UpdateBiometryDto
import com.cytevex.android.cytevex.data.http.dto.UpdateProfilDto
import com.cytevex.android.cytevex.data.http.response.GetIfAppUpToDateResponse
import com.cytevex.android.cytevex.data.http.response.GetPaiementCardResponse
import com.cytevex.android.cytevex.data.http.response.GetSpecilitiesResponse
import com.cytevex.android.cytevex.data.http.response.SetUpIntentResponse
import com.cytevex.android.cytevex.data.http.response.Slot
import com.cytevex.android.cytevex.data.model.Patient
import io.reactivex.rxjava3.core.Single
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * The signed-in patient's calls on the main API (profile, cards, specialities, booking, FCM token,
 * platform JWT) and the app-version check.
 */
class UserRepository(
    private val userRxService: UserRxService,
    private val platformAppointmentRxRepository: PlatformAppointmentRxRepository,
    private val standardService: StandardService
) {

    companion object {
        /** The credentials type that asks the main API for the platform JWT. */
        const val JWT_PLATFORM_TYPE = "platform"
        /** Specialities are loaded in one page of at most this many. */
        const val SPECIALITIES_COUNT = "100"
        const val APP_VERSIONS_URL = "https://static.clinic.example/app-versions.json"
    }

    fun getUserInfo(): Single<Patient> = userRxService.patientInfo()

    fun getJWTForPlatform(): Single<String> = userRxService.getJwtForPlatform(JWT_PLATFORM_TYPE)

    fun getJWTForPlatformInResponseForAuth(): Single<Response<String>> =
        userRxService.getJwtForPlatformInResponse(JWT_PLATFORM_TYPE)

    fun getPaiementCards(): Single<GetPaiementCardResponse> = userRxService.getPaiementCard()

    fun deleteCard(cardId: String): Single<Response<Any>> = userRxService.deleteCard(cardId)

    fun updateBiometry(updateBiometryDto: UpdateBiometryDto): Single<Patient> =
        userRxService.updateBiometry(updateBiometryDto)

    fun updateProfil(updateProfilDto: UpdateProfilDto): Single<Patient> =
        userRxService.updatProfil(updateProfilDto)

    /** Adds a relative (child) to the signed-in patient. */
    fun postPatientFamily(postFriendsDto: PostFriendsDto): Single<Response<Patient>> =
        userRxService.postPatientFamily(postFriendsDto)

    fun updatePatientFamily(id: String, postFriendsDto: PostFriendsDto): Single<Response<Patient>> =
        userRxService.updatePatientFamily(id, postFriendsDto)

    fun uploadProfilPicture(file: MultipartBody.Part, fileType: RequestBody): Single<Response<ResponseBody>> =
        userRxService.uploadProfilPicture(file, fileType)

    val specialities: Single<GetSpecilitiesResponse>
        get() = userRxService.getSpecialities(SPECIALITIES_COUNT)

    fun postFcmToken(postFCMTokenDto: PostFCMTokenDto): Single<Response<Any>> =
        userRxService.postFcmToken(postFCMTokenDto)

    fun setUpStripIntent(): Single<SetUpIntentResponse> = userRxService.setUpStripIntent()

    fun postAppointment(postAppontmentDto: PostAppontmentDto): Single<Response<Any>> =
        userRxService.postAppointment(postAppontmentDto)

    fun getSlotForSpecifiquePractitionner(practitionnerId: String, startDate: String, endDate: String,
                                          product: String, channel: String): Single<Map<String, List<Slot>>> =
        userRxService.getSlotForPractitionner(practitionnerId, startDate, endDate, product, channel)

    fun getAppMinVersion(): Single<GetIfAppUpToDateResponse> = standardService.getAppMinVersion(APP_VERSIONS_URL)
}
