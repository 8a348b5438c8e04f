/*
 * Holds a named opening-hours record as free text and/or structured weekly times; every field
 * defaults to null.
 */
package io.dranotro.model.openinghours

import com.google.firebase.firestore.IgnoreExtraProperties
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@IgnoreExtraProperties
data class OpeningHours(val Name: String? = null,
                        val FreeText: String? = null,
                        val StructuredTime: StructuredTimeData? = null)
