/*
 * Shows the pharmacies near the device on a Google map and in a list. Once the map is ready, a
 * Google API client connects, asks for location permission if it is missing and takes one location
 * fix. That fix places the user's marker and asks the view model for pharmacies around it.
 * LiveData observers then redraw every marker and refill the list, sorted by distance. Moving the
 * camera more than about 4 km from the last search point reveals a reload button that searches
 * around the camera target, while the MapEventListener callbacks toggle info windows, move the
 * camera or request a pharmacy's details.
 */
package com.cytevex.android.cytevex.ui.screen.home.fragmentHelp

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.Button
import android.widget.ProgressBar

import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.cytevex.android.cytevex.R
import com.cytevex.android.cytevex.data.model.GooglePharmacyModel
import com.cytevex.android.cytevex.screen.common.BaseActivity

import java.text.DecimalFormat

import javax.inject.Inject

import unnamed.BitmapUtils
import unnamed.CommonUtils
import unnamed.DividerDecoration
import unnamed.MapEventListener
import unnamed.MapViewModelFactory
import unnamed.PharmacyAdapter
import unnamed.PharmacyAdapterModel
import unnamed.PharmacySearchViewModel
import unnamed.ViewIdResources
import androidx.core.content.ContextCompat
import dagger.android.AndroidInjection
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.GoogleMap
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.Observer
import com.google.android.gms.maps.model.Marker
import com.google.maps.android.SphericalUtil
import com.google.android.gms.maps.model.MarkerOptions
import unnamed.PairValue

class PharmaciesActivity : BaseActivity(),
        OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener,
        MapEventListener,
        GoogleMap.OnMarkerClickListener {
    /**
     * Must be injected before viewModel is first read, because the lazy viewModels delegate builds
     * the view model through this factory.
     */
    @Inject
    lateinit var viewModelFactory: MapViewModelFactory
    private val viewModel: PharmacySearchViewModel by viewModels { viewModelFactory }

    /**
     * Assigned in onCreate and used only there, as the support action bar.
     */
    private lateinit var toolbar: Toolbar
    /**
     * Built in onConnected and reused by onRequestPermissionsResult once permission is granted, so
     * it stays null until the client has connected.
     */
    private var locationRequest: LocationRequest? = null
    private lateinit var map: GoogleMap
    /**
     * Created and connected only from onMapReady, so it is null before the map is ready and both
     * onPause and onDestroy check for that.
     */
    private var apiClient: GoogleApiClient? = null
    /**
     * Last fix received in onLocationChanged; stays null until the first fix, which blocks the
     * reload button and moveCameraToCurrentLocation.
     */
    private var currentLocation: Location? = null
    /**
     * Marker for the user's position; replaced on each fix and recreated by showPharmacies after
     * map.clear().
     */
    private var myMarker: Marker? = null

    companion object {
        /**
         * Passed to requestPermissions and matched in onRequestPermissionsResult to recognise the
         * answer.
         */
        const val PERMISSION_REQUEST_CODE = 2
    }

    /**
     * Point around which the last search was made; updateReloadButton measures the camera's
     * distance from it.
     */
    private var lastLatLng: LatLng? = null
    /**
     * Tracks the button's intended state, so each show or hide animation starts only when the
     * state really flips.
     */
    private var reloadButtonVisible = false
    /**
     * Holds only the pharmacy markers, not myMarker; the MapEventListener callbacks look markers
     * up here by their place_id tag.
     */
    private val markers = arrayListOf<Marker>()

    private var pharmaciesAdapter: PharmacyAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate, so the factory is ready for any use of viewModel
        // during creation.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pharmacies)

        // From API 23 the status bar gets dark icons on the app's background colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            WindowInsetsControllerCompat(window,window.decorView).isAppearanceLightStatusBars = true
            window.statusBarColor = getColor(R.color.refonte_background_color)
        }

        toolbar = findViewById(R.id.activity_pharmacy_toolbar)

        setSupportActionBar(toolbar)
        observeViewModel()
        // The cast requires the layout to contain a SupportMapFragment with this id; onMapReady is
        // called once the map can be used.
        val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(this)

        findViewById<Button>(ViewIdResources.reloadMap).setOnClickListener {
            // currentLocation is only set in onLocationChanged, which also uses map, so this check also
            // means map has been assigned before map.cameraPosition is read.
            if (currentLocation == null || lastLatLng == null) return@setOnClickListener
            // The search centre is the current camera target, while the device position is still
            // passed in its own two arguments.
            val latLng = map.cameraPosition.target
            hideReloadButton()
            lastLatLng = latLng
            viewModel.loadNearbyPharmacies(currentLocation!!.latitude, currentLocation!!.longitude, latLng.latitude, latLng.longitude)
        }
    }

    /**
     * Home navigates back, then the result of the super call is still returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId){
            android.R.id.home -> {
                onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Location updates stop while the activity is paused.
     */
    override fun onPause() {
        super.onPause()
        if (apiClient != null)
            LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this)
    }

    override fun onDestroy() {
        apiClient?.disconnect()
        super.onDestroy()
    }

    /**
     * map must be assigned before the client is connected, because onConnected and onLocationChanged use it.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap

        // The client is built only here, so the !! on the next line holds.
        connectApiClient()
        apiClient!!.connect()
        // Map taps are given an empty listener, so they do nothing here.
        map.setOnMarkerClickListener(this)
        map.setOnMapClickListener { }
        // Runs after each pan or zoom settles, to decide whether the reload button should show.
        map.setOnCameraIdleListener {
            updateReloadButton()
        }
    }

    /**
     * Registers this activity for both connection callbacks and the location API; the connection
     * is started by the caller.
     */
    @Synchronized
    private fun connectApiClient() {
        apiClient = GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build()
    }

    /**
     * A request for updates every 1000 ms at balanced accuracy; both fine and coarse permission
     * are needed, otherwise permission is asked for and the update request waits for
     * onRequestPermissionsResult.
     */
    override fun onConnected(bundle: Bundle?) {
        locationRequest = LocationRequest()
        locationRequest?.setInterval(1000)
        locationRequest?.setFastestInterval(1000)
        locationRequest?.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this)
        } else {
            requestLocationPermission()
        }
    }

    /**
     * Suspension and failure are ignored, so no location arrives and no search starts.
     */
    override fun onConnectionSuspended(cause: Int) {}

    override fun onConnectionFailed(result: ConnectionResult) {
    }

    /**
     * Only one fix is used: updates are removed right after it, so the map is centred at zoom 12
     * once and the first search uses that point as both device position and search centre.
     */
    override fun onLocationChanged(location: Location?) {
        currentLocation = location
        // The previous position marker is dropped so there is never more than one.
        myMarker?.remove()
        location!!.let {
            val position = LatLng(it.latitude, it.longitude)
            lastLatLng = position
            val markerOptions = MarkerOptions()
            markerOptions.position(position)
            markerOptions.title(getString(R.string.my_position))
            markerOptions.icon(createMarkerIcon("#F46868"))
            myMarker = map.addMarker(markerOptions)
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(it.latitude, it.longitude), 12.0f))
            apiClient?.let {
                LocationServices.FusedLocationApi.removeLocationUpdates(it, this)
            }
            // The shadowed it is the Location again here, so both coordinate pairs are the
            // device's position.
            viewModel.loadNearbyPharmacies(it.latitude, it.longitude, it.latitude, it.longitude)
        }
    }

    /**
     * The 4000.0 limit is the same SphericalUtil.computeDistanceBetween value the list shows divided by 1000 as Km, so about 4
     * Km. Exactly 4000.0 changes nothing, and the flag lets each animation run only on a real
     * change.
     */
    private fun updateReloadButton() {
        lastLatLng?.let {
            // Nothing changes before the first fix.
            currentLocation ?: return
            val latLng = map.cameraPosition.target

            // Example: a camera target 5200 m from lastLatLng shows the button, and one 3100 m
            // away hides it if shown.
            val distance = SphericalUtil.computeDistanceBetween(latLng, it)
            if (distance > 4000.0 && !reloadButtonVisible) {
                showReloadButton()
            } else if (distance < 4000.0 && reloadButtonVisible) {
                hideReloadButton()
            }
        }
    }

    private fun showReloadButton() {
        // Slides the button from 100 px above its place to 20 px below it; fillAfter keeps it at
        // the end position.
        val animation = TranslateAnimation(0.0f, 0.0f, -100.0f, 20.0f)
        animation.duration = 500
        animation.fillAfter = true
        findViewById<Button>(ViewIdResources.reloadMap).startAnimation(animation)
        // Shown at once, so the button is visible while it slides in.
        findViewById<Button>(ViewIdResources.reloadMap).visibility = View.VISIBLE
        reloadButtonVisible = true
    }

    private fun hideReloadButton() {
        // The flag is cleared first, so a camera idle during the 500 ms animation does not try to
        // hide it again.
        reloadButtonVisible = false
        val animation = TranslateAnimation(0.0f, 0.0f, 20.0f, -100.0f)
        animation.duration = 500
        animation.fillAfter = true
        // The listener is attached just after start, which is still before the animation's first
        // frame runs.
        findViewById<Button>(ViewIdResources.reloadMap).startAnimation(animation)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {
                // Only here does the button leave the layout, once the slide-out has finished.
                findViewById<Button>(ViewIdResources.reloadMap).visibility = View.GONE
            }

            override fun onAnimationStart(animation: Animation?) {

            }
        })
    }

    /**
     * When a rationale is due, only a warning dialog is shown and no system prompt appears;
     * otherwise both permissions are requested together under PERMISSION_REQUEST_CODE.
     */
    private fun requestLocationPermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION) ||
            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            showIconAlertRes(R.string.warning, R.string.location_permission_warning_message)
        } else {
            ActivityCompat.requestPermissions(this,
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                    PERMISSION_REQUEST_CODE)
        }
    }

    /**
     * Observers are bound to this activity's lifecycle and stop when it is destroyed.
     */
    private fun observeViewModel() {
        viewModel.getNearbyPharmacies().observe(this, object : Observer<PairValue<LatLng, List<GooglePharmacyModel>>> {
            // result.first is the search centre and result.second the places; the spinner is
            // hidden before drawing.
            override fun onChanged(result: PairValue<LatLng, List<GooglePharmacyModel>>) {
                findViewById<ProgressBar>(ViewIdResources.load_pharmacie_progress).visibility = View.INVISIBLE
                showPharmacies(result.first, result.second)
            }
        })

        viewModel.getNoResults().observe(this, object : Observer<Boolean> {
            // Any no-results signal hides the spinner and shows the generic error dialog, whatever
            // its Boolean value.
            override fun onChanged(result: Boolean) {
                findViewById<ProgressBar>(ViewIdResources.load_pharmacie_progress).visibility = View.INVISIBLE
                showIconAlertRes(R.string.warning_title, R.string.default_error)
            }
        })

        viewModel.getPhoneNumber().observe(this, object : Observer<String> {
            // An empty number shows the no-phone dialog; without telephony the number is shown in
            // a dialog instead of being dialled.
            override fun onChanged(result: String) {
                if (result.isNotEmpty()) {
                    if (packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
                        dialPhone(result)
                    } else {
                        showIconAlert(R.string.maps_phone_number, "Voici le numéro de téléphone de la pharmacie sélectionnée : $result")
                    }
                } else {
                    showIconAlertRes(R.string.no_phone, R.string.no_pharmacie_phone_message)
                }
            }
        })
    }

    /**
     * The formatter gives at most one decimal, so 2345 m becomes 2.3 Km, written with the default
     * locale's separator.
     */
    private fun showPharmacies(latLng: LatLng, pharmacies: List<GooglePharmacyModel>) {
        val formatter = DecimalFormat("#.#")
        val pharmaciesWithReduction = arrayListOf<PharmacyAdapterModel>()

        // clear() removes every marker, the user's included, so it is redrawn at latLng and the
        // markers list is emptied to match.
        map.clear()

        markers.clear()
        val markerOptions = MarkerOptions()
        markerOptions.position(latLng)
        markerOptions.title(getString(R.string.my_position))
        markerOptions.icon(createMarkerIcon("#F46868"))
        myMarker = map.addMarker(markerOptions)

        // Each pharmacy gets a marker tagged with its place_id; distances are measured from
        // latLng, the search centre.
        pharmacies.forEach {
            val position = LatLng(it.geometry.location.lat, it.geometry.location.lng)
            val options = MarkerOptions()
            options.position(position)
            options.title(it.name)
            val icon = BitmapUtils.vectorToBitmap(R.drawable.ic_picto_map_pharma, this)!!
            options.icon(BitmapDescriptorFactory.fromBitmap(icon))
            val marker = map.addMarker(options)!!
            marker.tag = it.place_id
            markers.add(marker)
            // The open_now flag, null when a place has no opening_hours, is what goes into the
            // adapter model here.
            val hasReduction = it.opening_hours?.open_now
            val dist = SphericalUtil.computeDistanceBetween(position, latLng)
            pharmaciesWithReduction.add(PharmacyAdapterModel(it.name, it.vicinity, hasReduction, dist, "${formatter.format(dist / 1000)} Km", it.place_id, position, it.place_id))
        }

        // A new adapter is created on every result, replacing the previous list.
        pharmaciesAdapter = PharmacyAdapter(this, this)
        // On attache l'adapter à la RecyclerView
        findViewById<RecyclerView>(ViewIdResources.pharmacies_list).adapter = pharmaciesAdapter

        // Ajout d'un séparateur, une seule fois : la liste garde le sien d'une recherche à l'autre
        val dividerItemDecoration = DividerDecoration(
                ContextCompat.getDrawable(this, R.drawable.recycle_view_divider)!!,
                CommonUtils.dpToPx(16F).toInt()
        )
        // The divider is added only when the list has no decoration yet, so repeated searches do
        // not stack dividers.
        findViewById<RecyclerView>(ViewIdResources.pharmacies_list).run {
            if (itemDecorationCount == 0) addItemDecoration(dividerItemDecoration)
        }

        // The list is sorted ascending by distanceInDouble before it reaches the adapter.
        pharmaciesAdapter!!.updatePharmacies(pharmaciesWithReduction.sortedBy { it.distanceInDouble })
    }

    /**
     * Returning true consumes the click, so the map skips its default camera move; the info window
     * is shown manually instead.
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        marker.showInfoWindow()
        pharmaciesAdapter?.let {
            val position = it.findPositionById(marker.tag as String)
            // Only a non-negative position from findPositionById scrolls the list.
            if (position > -1) {
                findViewById<RecyclerView>(ViewIdResources.pharmacies_list).smoothScrollToPosition(position)
            }
        }

        return true
    }

    /**
     * Toggles: an open info window is closed and the camera returns to the device at zoom 12;
     * otherwise the window opens and the camera zooms to 14 on position.
     */
    override fun onMarkerMoved(markerId: String, position: LatLng) {
        val marker = markers.find {
            it.tag!! == markerId
        }
        marker?.let {
            if (marker.isInfoWindowShown) {
                marker.hideInfoWindow()
                moveCameraToCurrentLocation()
            } else {
                marker.showInfoWindow()
                moveCameraTo(position)
            }
        }
    }

    private fun moveCameraToCurrentLocation() {
        currentLocation?.let {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(it.latitude, it.longitude), 12.0f))
        }
    }

    private fun moveCameraTo(position: LatLng) {
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 14.0f))
    }

    /**
     * Toggles the info window as onMarkerMoved does, then requests the details for placeId,
     * including when no marker matches.
     */
    override fun onMarkerInfo(markerId: String, position: LatLng, placeId: String) {
        val marker = markers.find {
            it.tag!! == markerId
        }
        marker?.let {
            if (marker.isInfoWindowShown) {
                marker.hideInfoWindow()
                moveCameraToCurrentLocation()
            } else {
                marker.showInfoWindow()
                moveCameraTo(position)
            }
        }
        viewModel.loadPharmacyDetails(placeId)
    }

    override fun onMapTap(point: LatLng) {
        // Example: a tap at 48.8,2.3 builds geo:48.8,2.3?q=48.8,2.3, so Maps drops a pin at that
        // same point.
        val gmmIntentUri = Uri.parse("geo:${point.latitude},${point.longitude}?q=${point.latitude},${point.longitude}")
        val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
        mapIntent.setPackage("com.google.android.apps.maps")
        // If the Maps app is not installed, nothing happens.
        if (mapIntent.resolveActivity(packageManager) != null) {
            startActivity(mapIntent)
        }
    }

    /**
     * Only the hue of the given colour is used, since default markers are tinted by hue alone.
     */
    private fun createMarkerIcon(hexaColor: String): BitmapDescriptor {
        val hsv = FloatArray(3)
        Color.colorToHSV(Color.parseColor(hexaColor), hsv)
        return BitmapDescriptorFactory.defaultMarker(hsv[0])
    }

    /**
     * ACTION_VIEW with a tel: URI opens a dialer showing the number and does not place the call
     * itself.
     */
    private fun dialPhone(phoneNumber: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse("tel:$phoneNumber")
        startActivity(intent)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            PERMISSION_REQUEST_CODE -> {
                // Updates start only when every result is granted and both permissions are
                // confirmed again; a refusal shows the decline warning.
                if (grantResults.all { it == PackageManager.PERMISSION_GRANTED } &&
                        ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this)
                } else {
                    showIconAlertRes(R.string.warning, R.string.pharmacies_location_decline)
                }
                return
            }
        }
    }


}
