// Stand-in for geofire-android-common (not served by the package registry here), for runs and tests here.
package com.firebase.geofire

import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/** Geohash encoding and the geohash ranges that cover a circle. */
object GeoFireUtils {
    private const val BASE32 = "0123456789bcdefghjkmnpqrstuvwxyz"
    private const val MAX_PRECISION = 10
    private const val EARTH_RADIUS_M = 6371008.8

    // Meters per degree, taken on the small side (equator for latitude, polar radius for
    // longitude) so the computed degree span of the radius is never too small.
    private const val METERS_PER_DEGREE_LAT = 110574.0
    private const val METERS_PER_DEGREE_LNG_AT_EQUATOR = 6356752.3 * PI / 180.0
    private const val SAFETY = 1.01

    /** The standard base-32 geohash of [location] with [precision] characters (1..22). */
    @JvmStatic
    @JvmOverloads
    fun getGeoHashForLocation(location: GeoLocation, precision: Int = MAX_PRECISION): String {
        require(precision in 1..22) { "Precision must be in 1..22: $precision" }
        var latLo = -90.0; var latHi = 90.0
        var lngLo = -180.0; var lngHi = 180.0
        val hash = StringBuilder(precision)
        var even = true // bits alternate, starting with longitude
        var bit = 0
        var value = 0
        while (hash.length < precision) {
            if (even) {
                val mid = (lngLo + lngHi) / 2
                if (location.longitude >= mid) { value = value * 2 + 1; lngLo = mid } else { value *= 2; lngHi = mid }
            } else {
                val mid = (latLo + latHi) / 2
                if (location.latitude >= mid) { value = value * 2 + 1; latLo = mid } else { value *= 2; latHi = mid }
            }
            even = !even
            if (++bit == 5) {
                hash.append(BASE32[value])
                bit = 0
                value = 0
            }
        }
        return hash.toString()
    }

    /** Great-circle distance in meters between two locations. */
    @JvmStatic
    fun getDistanceBetween(a: GeoLocation, b: GeoLocation): Double {
        val lat1 = Math.toRadians(a.latitude)
        val lat2 = Math.toRadians(b.latitude)
        val dLat = lat2 - lat1
        val dLng = Math.toRadians(b.longitude - a.longitude)
        val h = sin(dLat / 2).pow(2) + cos(lat1) * cos(lat2) * sin(dLng / 2).pow(2)
        return 2 * EARTH_RADIUS_M * asin(min(1.0, sqrt(h)))
    }

    /**
     * Geohash ranges that together hold every point within [radiusInMeters] of [center].
     * The precision is the longest one whose cells are at least as tall and wide as the radius,
     * so the circle's bounding box touches at most 3 x 3 cells; those cells are found by hashing
     * the box's corners, edge midpoints and centre. Ranges may hold points outside the circle,
     * so callers filter by distance.
     */
    @JvmStatic
    fun getGeoHashQueryBounds(center: GeoLocation, radiusInMeters: Double): List<GeoQueryBounds> {
        val radius = maxOf(0.0, radiusInMeters)
        val dLat = radius / METERS_PER_DEGREE_LAT * SAFETY
        val maxAbsLat = min(90.0, abs(center.latitude) + dLat)
        val cosLat = cos(Math.toRadians(maxAbsLat))
        val dLng = if (cosLat <= 1e-9) Double.POSITIVE_INFINITY
        else radius / (METERS_PER_DEGREE_LNG_AT_EQUATOR * cosLat) * SAFETY

        val precision = (MAX_PRECISION downTo 1).firstOrNull { p ->
            val lngBits = (5 * p + 1) / 2
            val latBits = 5 * p / 2
            180.0 / 2.0.pow(latBits) >= dLat && 360.0 / 2.0.pow(lngBits) >= dLng
        } ?: return listOf(GeoQueryBounds("0", "~")) // circle too large: everything

        val hashes = LinkedHashSet<String>()
        for (lat in doubleArrayOf(center.latitude, center.latitude - dLat, center.latitude + dLat)) {
            for (lng in doubleArrayOf(center.longitude, center.longitude - dLng, center.longitude + dLng)) {
                hashes += getGeoHashForLocation(GeoLocation(lat.coerceIn(-90.0, 90.0), wrapLongitude(lng)), precision)
            }
        }
        return hashes.map { GeoQueryBounds(it, "$it~") }
    }

    private fun wrapLongitude(lng: Double): Double {
        if (lng in -180.0..180.0) return lng
        val wrapped = ((lng + 180.0) % 360.0 + 360.0) % 360.0 - 180.0
        return wrapped
    }
}
