/*
 * True for text starting like "2 for 1" or "3 für 2".
 */
@file:JvmName("StringsKt")

package io.dranotro.common

import kotlin.text.RegexOption

fun String.isXforY(): Boolean {
    return matches("^\\d+ (für|for) \\d+.*".toRegex(RegexOption.DOT_MATCHES_ALL))
}
