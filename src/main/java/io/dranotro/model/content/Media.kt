/*
 * Describes one media item: a type code, a default URL, optional per-aspect-ratio variants and an
 * autoplay flag. getUrl picks the variant that matches a requested ratio. writeToParcel and
 * Creator must mirror each other field by field, with nested MediaSize entries written and read
 * through MediaSize's own parcel code.
 */
package io.dranotro.model.content

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.firestore.IgnoreExtraProperties
import com.squareup.moshi.JsonClass

@IgnoreExtraProperties
@JsonClass(generateAdapter = true)
data class Media(
    val Type: Int = 0,
    val Url: String = "",
    val Sizes: List<MediaSize>? = null,
    val Autoplay: Boolean = false
) : Parcelable {

    /**
     * Returns the Url of the first size whose ratio matches exactly, for example 16 by 9. If no
     * size matches or Sizes is null, it falls back to the main Url.
     */
    fun getUrl(aspectRatioWidth: Int, aspectRatioHeight: Int): String {
        return Sizes?.firstOrNull { it.AspectRatioWidth == aspectRatioWidth && it.AspectRatioHeight == aspectRatioHeight }?.Url ?: Url
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(Type)
        parcel.writeString(Url)
        // A 0/1 presence flag keeps null and an empty list apart; a non-null list then writes its
        // count followed by each MediaSize in order.
        parcel.run {
            Sizes.let {
                if (it == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(it.size)
                    it.forEach { mediaSize -> mediaSize.writeToParcel(this, flags) }
                }
            }
        }
        parcel.writeInt(if (Autoplay) 1 else 0)

    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Media> {
        override fun createFromParcel(parcel: Parcel): Media {
            return Media(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.run {
                    if (readInt() == 0) {
                        null
                    } else {
                        ArrayList<MediaSize>().apply {
                            // The count is read right after the presence flag, matching the write
                            // order, and then drives exactly that many MediaSize reads.
                            readInt().let { count ->
                                for (x in 0 until count) {
                                    add(MediaSize.CREATOR.createFromParcel(this@run))
                                }
                            }
                        }
                    }
                },
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Media?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Media> = Creator()
    }
}
