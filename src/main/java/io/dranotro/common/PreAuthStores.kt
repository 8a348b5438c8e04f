/*
 * Holds two Long lists, OtpCode and Scanner, each empty by default, plus a fixed set of four brand
 * keys that have pre-auth stores.
 */
package io.dranotro.common

import com.google.firebase.firestore.IgnoreExtraProperties
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@IgnoreExtraProperties
data class PreAuthStores(
    val OtpCode: List<Long> = emptyList(),
    val Scanner: List<Long> = emptyList(),
) {
    companion object {
        val BRANDS_WITH_PRE_AUTH_STORES = setOf("aramarkCl", "aramarkDe", "aramarkWxgEurope", "dranotroGastro")
    }
}
