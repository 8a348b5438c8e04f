/*
 * Holds a card token, empty by default, and an optional URL.
 */
package io.dranotro.model.profile

import com.google.firebase.firestore.IgnoreExtraProperties

@IgnoreExtraProperties
data class Card(
    val Token: String = "",
    val Url: String? = null
)
