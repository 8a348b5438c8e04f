// Stand-in for geofire-android-common (not served by the package registry here), for runs and tests here.
package com.firebase.geofire

/**
 * One range of geohashes to query with orderBy(geohash).startAt(startHash).endAt(endHash):
 * every hash that starts with the cell's hash sorts between the two.
 */
data class GeoQueryBounds(val startHash: String, val endHash: String)
