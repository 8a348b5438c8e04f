/*
 * Models a recipe category that can travel in an Android Parcel as well as through JSON. CREATOR
 * reads fields in exactly the order writeToParcel writes them: Id, Name, PictureUrl, a recipe
 * count, then each Recipe. Any change to one side must be mirrored in the other, or later fields
 * are read from the wrong positions.
 */
package io.dranotro.model.recipebook

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true) data class Category (
    val Id: Long,
    val Name: String?,
    val PictureUrl: String?,
    val Recipes: List<Recipe>
) : Parcelable {


    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Category> = object : Parcelable.Creator<Category> {
            override fun createFromParcel(source: Parcel): Category {
                val Id = source.readLong()
                val Name = source.readString()
                val PictureUrl = source.readString()
                // The count written before the recipes tells how many Recipe entries follow, and
                // zero yields an empty list.
                val recipesSize = source.readInt()
                val Recipes = arrayListOf<Recipe>()
                repeat(recipesSize) {
                    Recipes.add(parcelableCreator<Recipe>().createFromParcel(source))
                }
                return Category(Id, Name, PictureUrl, Recipes)
            }

            override fun newArray(size: Int): Array<Category?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(Id)
        writeString(Name)
        writeString(PictureUrl)
        writeInt(Recipes.size)
        Recipes.forEach { it.writeToParcel(dest, flags) }
    }
}
