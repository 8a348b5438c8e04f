/*
 * Holds a form field's required Id and Name, an optional DefaultAnswer and a mutable Answer; it is
 * Parcelable and read from JSON by Moshi.
 */
package io.dranotro.model.payment

import android.os.Parcelable

import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class FormField(
    val Id: Long,
    val Name: String,
    val DefaultAnswer: String? = null,
    var Answer: String? = null
) : Parcelable
