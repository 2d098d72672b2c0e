/*
 * Declares the calls for the current patient's profile, related patients, profile picture,
 * specialties, payment cards, setup intents, appointments, FCM tokens, platform credentials and
 * practitioner slots. Calls typed with a plain model fail the Single on a non-2xx status. Calls
 * wrapped in Response deliver every status code to the caller.
 */
package com.cytevex.android.cytevex.data.http.api

import com.cytevex.android.cytevex.data.http.dto.PostAppontmentDto
import com.cytevex.android.cytevex.data.http.dto.PostFCMTokenDto
import com.cytevex.android.cytevex.data.http.dto.PostFriendsDto
import com.cytevex.android.cytevex.data.http.dto.UpdateBiometryDto
import com.cytevex.android.cytevex.data.http.dto.UpdateProfilDto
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
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface UserRxService {

    @GET("patients/me")
    fun patientInfo(): Single<Patient>

    @PUT("patients/me")
    fun updatProfil(
        @Body body: UpdateProfilDto
    ): Single<Patient>

    /**
     * updatProfil and updateBiometry PUT to the same patients/me route and differ only in the body
     * they send. Both return the updated Patient.
     */
    @PUT("patients/me")
    fun updateBiometry(
        @Body body: UpdateBiometryDto
    ): Single<Patient>

    /**
     * Updates the patient with the given id, while postPatientFamily creates one. Both send
     * PostFriendsDto and return Response so the status can be checked.
     */
    @PUT("patients/{id}")
    fun updatePatientFamily(
        @Path("id") id: String,
        @Body body: PostFriendsDto
    ): Single<Response<Patient>>

    @Multipart
    @POST("patients/me/profile_picture")
    fun uploadProfilPicture(
        @Part file: MultipartBody.Part,
        @Part("type") fileType: RequestBody,
    ): Single<Response<ResponseBody>>

    @POST("patients")
    fun postPatientFamily(
        @Body body: PostFriendsDto
    ): Single<Response<Patient>>

    @GET("specialties")
    fun getSpecialities(
        @Query("_count") page: String
    ): Single<GetSpecilitiesResponse>

    @GET("payment_methods")
    fun getPaiementCard(): Single<GetPaiementCardResponse>

    @DELETE("payment_methods/{cardId}")
    fun deleteCard(
        @Path("cardId") cardId: String
    ): Single<Response<Any>>

    @POST("setup_intents")
    fun setUpStripIntent(): Single<SetUpIntentResponse>

    @POST("appointments")
    fun postAppointment(
        @Body body: PostAppontmentDto
    ): Single<Response<Any>>

    @POST("fcm_tokens")
    fun postFcmToken(
        @Body body: PostFCMTokenDto
    ): Single<Response<Any>>

    /**
     * There are two variants of the credentials call. This one exposes status and headers.
     * getJwtForPlatform decodes the body straight into a String, which needs a converter that can
     * produce a String.
     */
    @GET("credentials")
    fun getJwtForPlatformInResponse(
        @Query("type") type: String
    ): Single<Response<String>>

    @GET("credentials")
    fun getJwtForPlatform(
        @Query("type") type: String
    ): Single<String>

    /**
     * Uses the same available_slots route as AppointmentRxService but without the duration
     * parameter.
     */
    @GET("practitioners/{id}/available_slots")
    fun getSlotForPractitionner(
        @Path("id") practitionnerId: String,
        @Query("start") startDate: String,
        @Query("end") endDate: String,
        @Query("product") product: String,
        @Query("channel") channel: String
    ): Single<Map<String, List<Slot>>>

}
