/*
 * Contact record with nullable text fields and a phone list that defaults to empty, mapped from
 * both Firestore and JSON.
 */
package io.dranotro.model.store

import com.google.firebase.firestore.IgnoreExtraProperties
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@IgnoreExtraProperties
data class Contact(
    val Title: String? = null,
    val Name: String? = null,
    val IconUrl: String? = null,
    val Email: String? = null,
    val PhoneNumbers: List<PhoneNumber> = emptyList()
)
