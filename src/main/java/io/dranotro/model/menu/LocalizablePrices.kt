/*
 * Null-tolerant helpers: a missing price reads as amount 0 or EMPTY, and the prices chosen from a
 * collection can be summed with plus.
 */
@file:JvmName("LocalizablePrices")

package io.dranotro.model.menu

inline val LocalizablePrice?.amount get() = this?.Amount ?: 0

fun LocalizablePrice?.orEmpty() = this ?: LocalizablePrice.EMPTY

inline fun <T> Iterable<T>.sum(selector: (T) -> LocalizablePrice?): LocalizablePrice? {
    // Nulls are dropped first, so the result is null only if no selector result is non-null.
    return mapNotNull(selector).reduceOrNull { sum, choice -> sum + choice }
}
