/*
 * Queries the Google Places web service for pharmacies near a point and for one place's phone
 * number, and hands results to the UI through three single-event LiveData fields. Each load method
 * builds a request URL from a companion base constant, query parameters and the value from
 * getApiKey. It runs the repository call on the RxJava io scheduler, observes on the Android main
 * thread, and adds the subscription to compositeDisposable from BaseViewModel. Empty responses and
 * errors become fallback events instead of being propagated: an empty phone string, or true on the
 * no-results event.
 */
package unnamed

import com.google.android.gms.maps.model.LatLng
import com.cytevex.android.cytevex.data.model.GooglePharmaciesModel
import com.cytevex.android.cytevex.data.model.GooglePharmacyDetailsModel
import com.cytevex.android.cytevex.data.model.GooglePharmacyModel
import com.cytevex.android.cytevex.data.repository.GooglePlacesRepository
import com.cytevex.android.cytevex.screen.common.AesHexCipher
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject

class PharmacySearchViewModel @Inject constructor(private val googlePlacesRepository: GooglePlacesRepository, sessionManager: SessionManager) : BaseViewModel() {

	private val nearbyPharmaciesLiveData = SingleLiveEvent<PairValue<LatLng, List<GooglePharmacyModel>>>()
	private val noResultsLiveData = SingleLiveEvent<Boolean>()
	private val phoneNumberLiveData = SingleLiveEvent<String>()

	fun getNearbyPharmacies(): SingleLiveEvent<PairValue<LatLng, List<GooglePharmacyModel>>> {
		return nearbyPharmaciesLiveData
	}

	fun getNoResults(): SingleLiveEvent<Boolean> {
		return noResultsLiveData
	}

	/**
	 * The radius is fixed at 5000 m and the type at pharmacy. For example, lat 48.85 and lng 2.35
	 * give location=48.85,2.35&radius=5000&types=pharmacy&sensor=true, followed by &key= and the
	 * key.
	 */
	private fun buildNearbySearchUrl(lat: Double, lng: Double, apiKey: String): String {
		val query = "location=$lat,$lng"
		val params = "&radius=5000&types=pharmacy&sensor=true"
		return NEARBY_SEARCH_API + query + params + "&key=" + apiKey
	}

	/**
	 * Asks only for the name, rating and formatted_phone_number fields of the given place id.
	 */
	private fun buildDetailsUrl(placeId: String, apiKey: String): String {
		val placeIdParam = "placeid=$placeId"
		val fieldsParam = "&fields=name,rating,formatted_phone_number"
		return GOOGLE_PLACES_DETAILS_API + placeIdParam + fieldsParam + "&key=" + apiKey
	}

	/**
	 * Posts an empty string when the result is missing, the number is null or empty, or the
	 * request fails, so observers read empty as no number.
	 */
	fun loadPharmacyDetails(placeId: String) {
		compositeDisposable.add(
			googlePlacesRepository.getPharmaciesDetails(buildDetailsUrl(placeId, getApiKey()))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe({ response: GooglePharmacyDetailsModel ->

					if (response.result != null && !response.result.formatted_phone_number.isNullOrEmpty()) {
						getPhoneNumber().postValue(response.result.formatted_phone_number)
					} else {
						getPhoneNumber().postValue("")
					}

				}, { throwable ->
					getPhoneNumber().postValue("")
				})
		)
	}

	fun getPhoneNumber(): SingleLiveEvent<String> {
		return phoneNumberLiveData
	}

	/**
	 * The search is centred on lat/lng, but the posted pair carries centerLat/centerLng, so the
	 * two positions can differ. An empty but non-null results list is still posted as pharmacies;
	 * only a null list or an error posts true on the no-results event.
	 */
	fun loadNearbyPharmacies(centerLat: Double, centerLng: Double, lat: Double, lng: Double) {
		compositeDisposable.add(
			googlePlacesRepository.getPharmaciesFromGooglePlacesWithCoordinates(buildNearbySearchUrl(lat, lng, getApiKey()))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe({ response: GooglePharmaciesModel ->
					if (response.results != null) {
						getNearbyPharmacies().postValue(PairValue(LatLng(centerLat, centerLng), response.results))
					} else {
						getNoResults().postValue(true)
					}

				}, { throwable ->
					getNoResults().postValue(true)
				})
		)
	}

	/**
	 * Decrypts a fixed hex constant with AesHexCipher; if that throws, it prints the stack trace
	 * and returns an empty string, which is appended after &key= unchanged.
	 */
	private fun getApiKey(): String {
		return try {
			AesHexCipher.decryptHex("E72BE31A2DFF83587AFD7A9579BA7858F2C9AD4E87D420A403730EE33A9FC44A092E9E3E88F230E93B913A97D2652765")
		} catch (e: Exception) {
			e.printStackTrace()
			""
		}

	}

	companion object {

		private const val GOOGLE_PLACES_DETAILS_API = "https://maps.googleapis.com/maps/api/place/details/json?"
		private const val NEARBY_SEARCH_API = "https://maps.googleapis.com/maps/api/place/nearbysearch/json?"
	}
}
