/*
 * Carries an error payload whose Id, Msg and Message may be null.
 */
package io.dranotro.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiError(
        val Id : Int?,
        val Msg : String?,
        val Message : String?
)
