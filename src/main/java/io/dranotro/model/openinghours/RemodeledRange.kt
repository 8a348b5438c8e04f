/*
 * Pairs a start and end time; ordering compares only From, ignoring Till.
 */
package io.dranotro.model.openinghours

import java.time.LocalTime

data class RemodeledRange(val From: LocalTime,
                          val Till: LocalTime
) : Comparable<RemodeledRange> {
    override fun compareTo(other: RemodeledRange): Int = From.compareTo(other.From)
}
