/*
 * Holds arrays of Question in a process-wide map keyed by Long pairs.
 */
package io.dranotro.menu

import com.dranotro.android.utils.backend.content.Question

object Cache {
    val Surveys = mutableMapOf<Pair<Long, Long>, Array<Question>>()
}
