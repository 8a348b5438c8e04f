/*
 * Makes Survey, an optional name and optional icon URL, storable in a Parcel. writeToParcel writes
 * both strings in order and the Parcel constructor reads them in the same order. Nulls pass
 * straight through the string calls, so no flag ints are needed here.
 */
package io.dranotro.model.content

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.firestore.IgnoreExtraProperties
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@IgnoreExtraProperties
data class Survey(val Name: String? = null,
                  val IconUrl: String? = null) : Parcelable {
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString()) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(Name)
                parcel.writeString(IconUrl)
        }

        override fun describeContents(): Int {
                return 0
        }

        /**
         * Android finds this creator by the CREATOR name to rebuild Survey values and arrays from
         * a Parcel.
         */
        companion object CREATOR : Parcelable.Creator<Survey> {
                override fun createFromParcel(parcel: Parcel): Survey {
                        return Survey(parcel)
                }

                override fun newArray(size: Int): Array<Survey?> {
                        return arrayOfNulls(size)
                }
        }
}
