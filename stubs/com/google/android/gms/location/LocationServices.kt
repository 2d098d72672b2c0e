// Stand-in for Google's com.google.android.gms.location.LocationServices (play-services-location not on the class path).
package com.google.android.gms.location

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.Feature
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.api.internal.ConnectionCallbacks
import com.google.android.gms.common.internal.BaseGmsClient
import com.google.android.gms.common.internal.IAccountAccessor
import java.io.FileDescriptor
import java.io.PrintWriter

/**
 * Entry point of the location services: API for GoogleApiClient.Builder.addApi (the real
 * GoogleApiClient of play-services-base) and the fused provider.
 */
object LocationServices {

    /**
     * Client of the location API inside a GoogleApiClient. It needs no Play services: connecting
     * reports success and then onConnected on the client's looper.
     */
    private class LocationClient(
        looper: Looper,
        private val connectionCallbacks: ConnectionCallbacks
    ) : Api.Client {
        private val handler = Handler(looper)
        private var connected = false
        private var connecting = false

        override fun connect(callbacks: BaseGmsClient.ConnectionProgressReportCallbacks) {
            connecting = true
            // GoogleApiClient connects from a worker thread; the report belongs on the client's looper.
            handler.post {
                callbacks.onReportServiceBinding(ConnectionResult.RESULT_SUCCESS)
                if (connecting) {
                    connecting = false
                    connected = true
                    connectionCallbacks.onConnected(Bundle())
                }
            }
        }

        override fun disconnect() {
            connecting = false
            connected = false
        }

        override fun disconnect(reason: String) {
            // The reason is dropped, so getLastDisconnectMessage stays null, unlike BaseGmsClient,
            // which keeps it.
            disconnect()
        }

        override fun isConnected(): Boolean = connected

        override fun isConnecting(): Boolean = connecting

        /**
         * Zero asks for no Play services version, while the real client names a minimum version.
         */
        override fun getMinApkVersion(): Int = 0

        override fun getSignInIntent(): Intent = Intent()

        override fun getServiceBrokerBinder(): IBinder? = null

        override fun getEndpointPackageName(): String = "com.google.android.gms"

        override fun getLastDisconnectMessage(): String? = null

        override fun getScopesForConnectionlessNonSignIn(): MutableSet<Scope> = mutableSetOf()

        override fun dump(prefix: String, fd: FileDescriptor?, writer: PrintWriter, args: Array<String>?) {
            writer.append(prefix).append("LocationClient connected=").append(connected.toString()).append('\n')
        }

        override fun getRemoteService(accountAccessor: IAccountAccessor?, scopes: MutableSet<Scope>?) {}

        override fun onUserSignOut(callbacks: BaseGmsClient.SignOutCallbacks) {
            callbacks.onSignOutComplete()
        }

        override fun providesSignIn(): Boolean = false

        override fun requiresAccount(): Boolean = false

        /**
         * False here, while the real location client needs Google Play services.
         */
        override fun requiresGooglePlayServices(): Boolean = false

        override fun requiresSignIn(): Boolean = false

        override fun getAvailableFeatures(): Array<Feature> = arrayOf()

        override fun getRequiredFeatures(): Array<Feature> = arrayOf()
    }

    private val CLIENT_KEY = Api.ClientKey<LocationClient>()

    private val CLIENT_BUILDER = object : LocationClientBuilder<LocationClient>() {
        override fun build(looper: Looper, connectionCallbacks: ConnectionCallbacks): LocationClient =
            LocationClient(looper, connectionCallbacks)
    }

    @JvmField
    val API: Api<Api.ApiOptions.NoOptions> = Api("LocationServices.API", CLIENT_BUILDER, CLIENT_KEY)

    @JvmField
    val FusedLocationApi: FusedLocationProviderApi = FusedLocationProviderApi()
}
