/*
 * A Parcelable recipe read from JSON by a generated Moshi adapter; its ordering and string form
 * depend only on Name.
 */
package io.dranotro.model.recipebook

import android.os.Parcelable

import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class Recipe(val Id: Long,
                  val Name: String,
                  val Description: String?,
                  val PictureUrl: String?,
                  val CoverUrls: List<String>,
                  val PreparationTime: Int?,
                  val Difficulty: Int) : Comparable<Recipe>, Parcelable {
    /**
     * Case-sensitive order: "Zebra" sorts before "apple", and two recipes with equal names compare
     * as 0 even when their other fields differ.
     */
    override fun compareTo(other: Recipe): Int {
        return this.Name.compareTo(other.Name)
    }
    override fun toString(): String {
        return this.Name
    }
}
