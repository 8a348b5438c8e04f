/*
 * Holds table identifiers that Moshi can adapt from JSON, Firestore can map and Android can pass
 * in a Parcel. writeToParcel and Creator.createFromParcel must handle the four fields in the same
 * order.
 */
package io.dranotro.model.menu.preorder

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.firestore.IgnoreExtraProperties
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@IgnoreExtraProperties
data class TableMetadata(val ExternalId: String, val ThirdPartyId: String, val StoreId: Long, val Type: Int) : Parcelable {

    override fun describeContents(): Int {
        return 0;
    }

    override fun writeToParcel(agg: Parcel, flags: Int) {
        agg.writeString(ExternalId)
        agg.writeString(ThirdPartyId)
        agg.writeLong(StoreId)
        agg.writeInt(Type)
    }

    class Creator : Parcelable.Creator<TableMetadata> {
        override fun createFromParcel(source: Parcel): TableMetadata {
            // Fields are read back in the order they were written; the !! assertions throw if
            // either string comes back null.
            return TableMetadata(source.readString()!!, source.readString()!!, source.readLong(), source.readInt())
        }

        override fun newArray(size: Int): Array<TableMetadata?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TableMetadata> = Creator()
    }
}
