/*
 * Immutable data for one pharmacy row, with a numeric distance kept beside its display text and
 * map location.
 */
package unnamed

import com.google.android.gms.maps.model.LatLng

data class PharmacyAdapterModel(
    val name: String,
    val address: String,
    val isOpen: Boolean?,
    val distanceInDouble: Double,
    val distance: String,
    val markerId: String,
    val location: LatLng,
    val placeId: String
)
