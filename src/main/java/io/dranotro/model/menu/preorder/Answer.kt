/*
 * Holds an answer's selected result, comment and selected choice ids, and copies them through an
 * Android Parcel. writeToParcel and the private constructor must keep the same field order: a
 * presence flag then the Int, the comment string, then a presence flag, a count and the Longs.
 * CREATOR rebuilds instances through that constructor.
 */
package io.dranotro.model.menu.preorder

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.firestore.IgnoreExtraProperties

/** Answer to a cutlery question */
@IgnoreExtraProperties
data class Answer(
        /** Selected result id */
        val Result: Int? = null,
        /** Comment */
        val Comment: String? = null,
        /** Ids of selected choices */
        val SelectionIds: List<Long>? = null) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Answer> = Creator()
    }

    class Creator : Parcelable.Creator<Answer> {
        override fun createFromParcel(source: Parcel): Answer = Answer(source)
        override fun newArray(size: Int): Array<Answer?> = arrayOfNulls(size)
    }

    /**
     * Example: Result null and SelectionIds [5, 7] are written as 0, comment, 1, 2, 5L, 7L, and
     * read back into the same values.
     */
    private constructor(source: Parcel) : this(
            if (source.readInt() == 0) null else source.readInt(),
            source.readString(),
            if (source.readInt() == 0) null else ArrayList<Long>().apply {
                // A count of 0 makes the range empty, giving an empty list rather than null.
                for (i in 1..source.readInt()) this.add(source.readLong())
            }
    )

    /**
     * Any field added here must be read at the same position in the private constructor, or later
     * reads go out of step.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (Result == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(Result)
        }
        dest.writeString(Comment)
        if (SelectionIds == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(SelectionIds.size)
            for (SelectionId in SelectionIds) {
                dest.writeLong(SelectionId)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

}
