/*
 * Makes MediaSize, a URL with an optional aspect-ratio width and height, storable in a Parcel.
 * Each nullable Int is written as a flag int, 0 for null and 1 for present, followed by the value
 * only when the flag is 1. The Parcel constructor reads the fields back in the same order they
 * were written. For example, width 16 and height null write the ints 1, 16, 0 after the URL.
 */
package io.dranotro.model.content

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.firestore.IgnoreExtraProperties
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@IgnoreExtraProperties
data class MediaSize(val Url: String = "",
                     val AspectRatioWidth: Int? = null,
                     val AspectRatioHeight: Int? = null) : Parcelable {
        /**
         * The fields must be read in the exact order writeToParcel wrote them. The !! fails if the
         * stored Url string is null.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() != 0) parcel.readInt() else null) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(Url)
                if (AspectRatioWidth == null) {
                        parcel.writeInt(0)
                } else {
                        parcel.writeInt(1)
                        parcel.writeInt(AspectRatioWidth)
                }
                if (AspectRatioHeight == null) {
                        parcel.writeInt(0)
                } else {
                        parcel.writeInt(1)
                        parcel.writeInt(AspectRatioHeight)
                }
        }

        override fun describeContents(): Int {
                return 0
        }

        /**
         * Android finds this creator by the CREATOR name to rebuild MediaSize values and arrays
         * from a Parcel.
         */
        companion object CREATOR : Parcelable.Creator<MediaSize> {
                override fun createFromParcel(parcel: Parcel): MediaSize {
                        return MediaSize(parcel)
                }

                override fun newArray(size: Int): Array<MediaSize?> {
                        return arrayOfNulls(size)
                }
        }
}
