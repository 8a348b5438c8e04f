/*
 * Runtime-retained Moshi qualifier selecting the encoded-polyline adapters for List<LatLng>.
 */
package io.dranotro.moshi

import com.squareup.moshi.JsonQualifier

@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class Polyline
