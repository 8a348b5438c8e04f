/*
 * Pairs a slot date-time with its preorder count, looked up by Slot.occupiedCapacity.
 */
package io.dranotro.model.menu

import com.google.firebase.firestore.IgnoreExtraProperties

import java.util.Date

@IgnoreExtraProperties
data class SlotCapacity(
    val DateTime: Date = Date(0),
    val AmountPreorders: Int = 0
)
