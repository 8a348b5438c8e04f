/*
 * Pairs a date, which defaults to the time of construction, with that day's categories.
 */
package io.dranotro.model.menu

import com.google.firebase.firestore.IgnoreExtraProperties
import java.util.Date

@IgnoreExtraProperties
data class Day(
  val Date: Date = Date(),
  val Categories: List<Category> = listOf()
)
