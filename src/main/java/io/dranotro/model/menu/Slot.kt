/*
 * Represents a weekly pickup slot as a weekday and time of day, read from Firestore and passed
 * between Android components as a Parcelable. isSelectable and occupiedCapacity both place the
 * stored time on a concrete date in a given zone. The first tests that date-time against a lead
 * time from now. The second matches it against SlotCapacity records to get the preorder count.
 * Slots sort by weekday, then time.
 */
package io.dranotro.model.menu

import io.dranotro.common.toZonedDateTime
import io.dranotro.firebase.toLocalTime
import android.os.Parcel
import android.os.Parcelable

import com.google.firebase.Timestamp
import com.google.firebase.firestore.Exclude
import com.google.firebase.firestore.IgnoreExtraProperties
import com.google.firebase.firestore.PropertyName

import io.dranotro.moshi.MoshiAdapters

import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime

@IgnoreExtraProperties
data class Slot(
    @get:PropertyName("Weekday")
    val Weekday: Int = 0, // 0 => Monday
    @get:PropertyName("Time")
    val Time: Timestamp = Timestamp.now(),
    @get:PropertyName("Capacity")
    val Capacity: Int? = null,
    @get:PropertyName("DeliveryOptionIds")
    val DeliveryOptionIds: List<Long>? = null,
) : Comparable<Slot>, Parcelable {
    @get:Exclude
    val lTime: LocalTime by lazy { Time.toLocalTime() }

    fun isSelectable(
        zoneId: ZoneId,
        date: LocalDate,
        minutes: Long,
    ): Boolean {
        // DayOfWeek ordinals start at 0 for MONDAY, matching the Weekday numbering.
        if (Weekday != date.dayOfWeek.ordinal) return false
        val selectedDateAndTime = lTime.toZonedDateTime(zoneId, date)
        // The check is strict, so a slot exactly minutes ahead of now is not selectable.
        return selectedDateAndTime > ZonedDateTime.now(zoneId).plusMinutes(minutes)
    }

    override fun compareTo(other: Slot): Int = Weekday.compareTo(other.Weekday).let {
        if (it != 0) return@let it
        return@compareTo Time.compareTo(other.Time)
    }

    fun occupiedCapacity(
        zoneId: ZoneId,
        date: LocalDate,
        slotCapacities: List<SlotCapacity>
    ): Int {
        val pickupDateTime = lTime.toZonedDateTime(zoneId, date)
        // Converted with MoshiAdapters.toDate so it can be compared by equality with
        // SlotCapacity.DateTime. If no record matches, the result is 0.
        val pickupDateTimeDate = MoshiAdapters.toDate(pickupDateTime.toOffsetDateTime())
        return slotCapacities.find { it.DateTime == pickupDateTimeDate }?.AmountPreorders ?: 0
    }

    companion object CREATOR : Parcelable.Creator<Slot> {
        /**
         * Reads fields in the exact order writeToParcel writes them. For each nullable field, a
         * flag int of 0 means null and any other value means the value follows.
         */
        override fun createFromParcel(parcel: Parcel) = Slot(
            Weekday = parcel.readInt(),
            Time = parcel.readParcelable(Slot::class.java.classLoader)!!,
            Capacity = if (parcel.readInt() != 0) parcel.readInt() else null,
            DeliveryOptionIds = if (parcel.readInt() != 0) List(parcel.readInt()) {
                parcel.readLong()
            } else null
        )

        override fun newArray(size: Int) = arrayOfNulls<Slot>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(Weekday)
        dest.writeParcelable(Time, flags)

        if (Capacity == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(Capacity)
        }

        if (DeliveryOptionIds == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Writes the count before the ids so createFromParcel knows how many longs to read.
            dest.writeInt(DeliveryOptionIds.count())
            DeliveryOptionIds.forEach { dest.writeLong(it) }
        }
    }
}
