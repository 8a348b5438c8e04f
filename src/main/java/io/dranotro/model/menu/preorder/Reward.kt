/*
 * Models a reward record read from Firestore, matching field names through @PropertyName and
 * ignoring unknown fields. Derived getters build a grouping key from type and id, add collected
 * and new points into a total, and compare that total with the level entry mark. getDescription
 * formats the name, new points and an optional price through string resources.
 */
package io.dranotro.model.menu.preorder

import android.content.res.Resources
import com.google.firebase.firestore.IgnoreExtraProperties
import com.google.firebase.firestore.PropertyName
import com.dranotro.android.R
import io.dranotro.model.menu.LocalizablePrice

@IgnoreExtraProperties
data class Reward(
        @get:PropertyName("Id") val Id: Long = 0,
        @get:PropertyName("RewardType") val RewardType: Int = 1,
        @get:PropertyName("Name") val Name: String = "",
        @get:PropertyName("RewardGrossValueLocalizable") val RewardGrossValueLocalizable: LocalizablePrice? = null,
        @get:PropertyName("CollectedPoints") val CollectedPoints: Int? = null,
        @get:PropertyName("NewPoints") val NewPoints: Int? = null,
        @get:PropertyName("LevelEntryMark") val LevelEntryMark: Int? = null
) {
    val key: Key
        get() = Key(RewardType, Id)

    val totalPoints: Int?
        get() {
            val collectedPoints = CollectedPoints
            val newPoints = NewPoints
            // The total is null if either part is missing. For example, 3 collected plus 2 new
            // gives 5.
            return if (collectedPoints == null || newPoints == null) null
            else collectedPoints + newPoints
        }

    val isFull: Boolean
        get() =
            (totalPoints ?: 0) >= (LevelEntryMark ?: Int.MAX_VALUE)

    fun getDescription(resources: Resources, includePrice: Boolean = false): String {
        // The points suffix appears only when NewPoints is above zero; zero or null leaves the
        // bare Name.
        val nameWithPoints = if ((NewPoints ?: 0) > 0) resources.getString(R.string.parenthetical_plus_s_d, Name, NewPoints) else Name
        return if (includePrice && RewardGrossValueLocalizable != null) {
            return resources.getString(R.string.colon_s_s, nameWithPoints, RewardGrossValueLocalizable.format())
        } else nameWithPoints
    }

    class Key(val type: Int, private val id: Long) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Key) return false
            if (type != other.type) return false
            if (id != other.id) return false
            return true
        }

        override fun hashCode(): Int {
            var result = type
            // The hash mixes type and id, so keys that are equal under equals share a hash.
            result = 31 * result + id.hashCode()
            return result
        }

        override fun toString(): String {
            return "Key(type=$type, id=$id)"
        }
    }
}
