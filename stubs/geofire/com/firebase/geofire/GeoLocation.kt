// Stand-in for geofire-android-common (not served by the package registry here), for runs and tests here.
package com.firebase.geofire

/** A point on Earth in degrees: latitude in [-90, 90], longitude in [-180, 180]. */
class GeoLocation(@JvmField val latitude: Double, @JvmField val longitude: Double) {
    init {
        require(latitude in -90.0..90.0 && longitude in -180.0..180.0) {
            "Not a valid geo location: $latitude, $longitude"
        }
    }

    override fun equals(other: Any?): Boolean =
        other is GeoLocation && other.latitude == latitude && other.longitude == longitude

    override fun hashCode(): Int = 31 * latitude.hashCode() + longitude.hashCode()

    override fun toString(): String = "GeoLocation($latitude, $longitude)"
}
