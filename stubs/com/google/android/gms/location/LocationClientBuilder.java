// Part of the stand-in for Google's com.google.android.gms.location.LocationServices (play-services-location not on the class path).
package com.google.android.gms.location;

import android.content.Context;
import android.os.Looper;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;

/**
 * Builds the location client inside a GoogleApiClient. In Java because GoogleApiClient passes null
 * options for an API added without options, which a Kotlin override of buildClient refuses.
 */
abstract class LocationClientBuilder<T extends Api.Client> extends Api.AbstractClientBuilder<T, Api.ApiOptions.NoOptions> {

    @Override
    public T buildClient(Context context, Looper looper, ClientSettings clientSettings, Api.ApiOptions.NoOptions options,
            ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener connectionFailedListener) {
        return build(looper, connectionCallbacks);
    }

    protected abstract T build(Looper looper, ConnectionCallbacks connectionCallbacks);
}
