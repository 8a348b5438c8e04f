/*
 * Carries loyalty level and point data so it can be passed between Android components as a
 * Parcelable. writeToParcel flattens the fields in declaration order, and Creator.createFromParcel
 * must read them back in exactly that order. Each of the two optional fields gets a leading int
 * flag, so a null value writes nothing further.
 */
package io.dranotro.model.transaction

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewLoyaltyPoint(
   val LevelName: String,
   val NewPoints: Int,
   val TotalCollectedPoints: Int,
   val LevelEntryMark: Int,
   val UseProgressBar: Boolean,
   val RedeemedCashback: Double,
   val SpecialType: Int,
   val RecentTransactionVolumes: List<Double>?,
   val RebateInPercent: Double?
) : Parcelable {

   /**
    * Any change to the write order in writeToParcel must be mirrored here, or later fields are
    * read from the wrong positions.
    */
   class Creator : Parcelable.Creator<NewLoyaltyPoint> {
      override fun createFromParcel(parcel: Parcel): NewLoyaltyPoint {
         // LevelName is a non-null property, so writeToParcel never writes null here.
         val levelName = parcel.readString()!!
         val newPoints = parcel.readInt()
         val totalCollectedPoints = parcel.readInt()
         val levelEntryMark = parcel.readInt()
         // Booleans travel as 1 or 0, and any non-zero int reads back as true.
         val useProgressBar = parcel.readInt() != 0
         val redeemedCashback = parcel.readDouble()
         val specialType = parcel.readInt()
         // A leading 0 marks a null list, otherwise the size and the values follow
         val recentTransactionVolumes = if (parcel.readInt() == 0) {
            null
         } else {
            val size = parcel.readInt()
            val list = ArrayList<Double>(size)
            for (i in 0 until size) {
               list.add(parcel.readDouble())
            }
            list
         }
         // RebateInPercent uses the same flag scheme: 0 means null, and 1 means a double follows.
         val rebateInPercent = if (parcel.readInt() == 0) null else parcel.readDouble()
         return NewLoyaltyPoint(levelName, newPoints, totalCollectedPoints, levelEntryMark, useProgressBar,
            redeemedCashback, specialType, recentTransactionVolumes, rebateInPercent)
      }

      override fun newArray(size: Int): Array<NewLoyaltyPoint?> = arrayOfNulls(size)
   }

   companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<NewLoyaltyPoint> = Creator()
   }

   /**
    * Returning 0 declares that the parcelled content holds no file descriptors.
    */
   override fun describeContents(): Int = 0

   override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeString(LevelName)
      dest.writeInt(NewPoints)
      dest.writeInt(TotalCollectedPoints)
      dest.writeInt(LevelEntryMark)
      dest.writeInt(if (UseProgressBar) 1 else 0)
      dest.writeDouble(RedeemedCashback)
      dest.writeInt(SpecialType)

      // For volumes [2.5, 4.0] this writes 1, 2, 2.5, 4.0. For null it writes only 0, and the
      // reader then reads no size.
      if (RecentTransactionVolumes == null)
         dest.writeInt(0)
      else {
         dest.writeInt(1)
         dest.writeInt(RecentTransactionVolumes.size)
         // map is used only to write each value in list order.
         RecentTransactionVolumes.map {
            dest.writeDouble(it)

         }
      }

      if (RebateInPercent == null)
         dest.writeInt(0)
      else {
         dest.writeInt(1)
         dest.writeDouble(RebateInPercent)
      }
   }

}
