// Stand-in for Google Maps' com.google.android.gms.maps.model.LatLng (play-services-maps not on the class path).
package com.google.android.gms.maps.model;

/**
 * A point in degrees: latitude clamped to [-90, 90], longitude wrapped to [-180, 180). Java, with
 * plain fields, because android-maps-utils' compiled SphericalUtil refers to it.
 */
public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = Math.max(-90.0, Math.min(90.0, latitude));
        this.longitude = longitude >= -180.0 && longitude < 180.0 ? longitude : ((longitude - 180.0) % 360.0 + 360.0) % 360.0 - 180.0;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof LatLng && ((LatLng) other).latitude == latitude && ((LatLng) other).longitude == longitude;
    }

    @Override
    public int hashCode() {
        return 31 * Double.hashCode(latitude) + Double.hashCode(longitude);
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
