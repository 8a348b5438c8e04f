/*
 * Holds the recipe categories plus three display flags; it is Parcelable and is read from JSON by
 * a generated Moshi adapter.
 */
package io.dranotro.model.recipebook

import android.os.Parcelable

import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class RecipeBook(val CategoryView: Boolean,
                      val ShowPicturesInAdapter: Boolean,
                      val ShowPicturesInDetails: Boolean,
                      val Categories: List<Category>) : Parcelable
