/*
 * Popup alert data read through a generated Moshi adapter, with companion constants giving Type
 * codes 0 and 1.
 */
package io.dranotro.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PopupAlert(
    val Title: String?,
    val Message: String?,
    val Type: Int,
    val IssuedFor: String,
) {
    companion object {
        const val TYPE_OPTIONAL = 0
        const val TYPE_MANDATORY = 1
    }
}
