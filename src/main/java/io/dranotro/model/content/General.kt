/*
 * Holds an optional link label and target URL, maps them to Firestore and Moshi by field name, and
 * passes them through an Android Parcel. The write and read sides must use the same order:
 * LinkText, then LinkUrl.
 */
package io.dranotro.model.content

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.firestore.IgnoreExtraProperties
import com.squareup.moshi.JsonClass

@IgnoreExtraProperties
@JsonClass(generateAdapter = true)
data class General(
        val LinkText: String? = null,
        val LinkUrl: String? = null

) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(LinkText)
        parcel.writeString(LinkUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<General> {
        /**
         * Because both fields are strings, reading them in a different order than they were
         * written would silently swap them instead of failing.
         */
        override fun createFromParcel(parcel: Parcel): General {
            return General(
                    parcel.readString(),
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<General?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<General> = Creator()
    }
}
