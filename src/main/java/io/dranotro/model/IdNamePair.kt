/*
 * Pairs an Id, defaulting to -1, with a Name. It is Parcelable and maps to the Firestore fields Id
 * and Name. Comparison and toString use Name alone.
 */
package io.dranotro.model

import android.os.Parcelable
import com.google.firebase.firestore.PropertyName
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class IdNamePair(
        @get:PropertyName("Id")
        val Id: Long = -1,

        @get:PropertyName("Name")
        val Name: String = "")
    : Comparable<IdNamePair>, Parcelable {

    override fun compareTo(other: IdNamePair) = Name.compareTo(other.Name)

    override fun toString() = Name
}
