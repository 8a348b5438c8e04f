/*
 * Image record holding Guid and Filename, with optional QuestionId and ProductId.
 */
package io.dranotro.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Image(
        val Guid : String,
        val QuestionId : Long?,
        val ProductId : Long?,
        val Filename : String
)
