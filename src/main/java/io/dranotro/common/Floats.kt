/*
 * Formats a distance, rounded down, as metres below 1 km and as kilometres above, in the default
 * locale.
 */
package io.dranotro.common

import kotlin.math.floor

fun Float.toFormattedDistanceFromKm(): String {
    val km = this.toDouble()
    // Steps are 10 m below 0.1 km, 50 m below 0.5 km, 100 m below 1 km and 0.1 km below 10 km,
    // otherwise whole grouped km; e.g. 0.37 gives floor(7.4)=7, so "350 m".
    return if (km < 0.1) {
        "%.0f m".format(10 * floor(100 * this))
    } else if (km < 0.5) {
        "%.0f m".format(50 * floor(20 * this))
    } else if (km < 1) {
        "%.0f m".format(100 * floor(10 * this))
    } else if (km < 10) {
        "%.1f km".format(floor(this * 10) / 10)
    } else {
        "%,.0f km".format(floor(this))
    }
}

/**
 * For example, 1500 m becomes 1.5 km, so "1.5 km".
 */
fun Float.toFormattedDistanceFromM(): String = (this / 1000).toFormattedDistanceFromKm()
