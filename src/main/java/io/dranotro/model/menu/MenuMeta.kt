/*
 * Parcelable menu position: a required menuId plus optional date, category, product, component,
 * preorder date and slot, and a private favorite flag. equals and hashCode cover all eight fields.
 * writeToParcel and CREATOR.createFromParcel must handle the fields in the same order, using the
 * same encoding for each field.
 */
package io.dranotro.model.menu

import android.os.Parcel
import android.os.Parcelable
import java.time.LocalDate

class MenuMeta(
    val menuId: Long,
    val date: LocalDate? = null,
    val categoryId: Long? = null,
    val productId: Long? = null,
    val componentId: Long? = null,
    val preorderDate: LocalDate? = null,
    val preorderSlot: Slot? = null,
    private val isFavoriteProduct: Boolean = false,
) : Parcelable {
    /**
     * Same as the primary constructor with every other argument left at its default.
     */
    constructor(menuId: Long) : this(menuId, null, null, null, null, null, null, false)

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Includes the private isFavoriteProduct, so two metas that differ only in that flag are not
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MenuMeta) return false

        if (menuId != other.menuId) return false
        if (date != other.date) return false
        if (categoryId != other.categoryId) return false
        if (productId != other.productId) return false
        if (componentId != other.componentId) return false
        if (preorderDate != other.preorderDate) return false
        if (preorderSlot != other.preorderSlot) return false
        if (isFavoriteProduct != other.isFavoriteProduct) return false

        return true
    }

    /**
     * Mixes the same eight fields as equals with multiplier 31, with null contributing 0, so equal
     * objects hash alike.
     */
    override fun hashCode(): Int {
        var result = menuId.hashCode()
        result = 31 * result + (date?.hashCode() ?: 0)
        result = 31 * result + (categoryId?.hashCode() ?: 0)
        result = 31 * result + (productId?.hashCode() ?: 0)
        result = 31 * result + (componentId?.hashCode() ?: 0)
        result = 31 * result + (preorderDate?.hashCode() ?: 0)
        result = 31 * result + (preorderSlot?.hashCode() ?: 0)
        result = 31 * result + isFavoriteProduct.hashCode()
        return result
    }

    override fun toString(): String {
        return "MenuMeta(menuId=$menuId, date=$date, categoryId=$categoryId, productId=$productId, componentId=$componentId, preorderDate=$preorderDate, preorderSlot=$preorderSlot, isFavoriteProduct=$isFavoriteProduct)"
    }

    /**
     * Each nullable Long or Slot is written as an int flag (0 = null, 1 = present) followed by the
     * value if present. Dates go through writeSerializable, which also writes null.
     * createFromParcel reads in exactly this order, so adding or moving a field here needs the
     * same change there.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(menuId)
        dest.writeSerializable(date)
        if (categoryId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(categoryId)
        }
        if (productId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(productId)
        }
        if (componentId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(componentId)
        }
        dest.writeSerializable(preorderDate)
        if (preorderSlot == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Slot writes its own fields inline, and Slot.CREATOR reads them back at the same
            // position.
            preorderSlot.writeToParcel(dest, flags)
        }
        dest.writeInt(if (isFavoriteProduct) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<MenuMeta> {
        override fun createFromParcel(parcel: Parcel): MenuMeta {
            val menuId = parcel.readLong()
            // Suppresses the warning that this single-argument readSerializable is deprecated.
            @Suppress("deprecation")
            val date = parcel.readSerializable() as LocalDate?
            val categoryId = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readLong()
            }
            val productId = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readLong()
            }
            val componentId = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readLong()
            }
            @Suppress("deprecation")
            val preorderDate = parcel.readSerializable() as LocalDate?
            val preorderSlot = if (parcel.readInt() == 0) {
                null
            } else {
                Slot.CREATOR.createFromParcel(parcel)
            }
            // Any non-zero int is true, which matches the 1/0 written above.
            val isFavoriteProduct = parcel.readInt() != 0
            return MenuMeta(
                menuId = menuId,
                date = date,
                categoryId = categoryId,
                productId = productId,
                componentId = componentId,
                preorderDate = preorderDate,
                preorderSlot = preorderSlot,
                isFavoriteProduct = isFavoriteProduct,
            )
        }

        /**
         * Parcelable array hook; slots start as null.
         */
        override fun newArray(size: Int): Array<MenuMeta?> {
            return arrayOfNulls(size)
        }
    }
}
