/*
 * Holds an event's optional registration link and date, maps them to Firestore and Moshi by field
 * name, and passes them through an Android Parcel. writeToParcel and Creator must keep the same
 * field order: the string first, then the date as a Serializable.
 */
package io.dranotro.model.content

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.firestore.IgnoreExtraProperties
import com.squareup.moshi.JsonClass
import java.util.Date

@IgnoreExtraProperties
@JsonClass(generateAdapter = true)
data class Event(
    val RegistrationUrl: String? = null,
    val EventDate: Date? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(RegistrationUrl)
        parcel.writeSerializable(EventDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Event> {
        override fun createFromParcel(parcel: Parcel): Event {
            return Event(
                    parcel.readString(),
                    parcel.readSerializable() as Date?
            )
        }

        override fun newArray(size: Int): Array<Event?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Event> = Creator()
    }
}
