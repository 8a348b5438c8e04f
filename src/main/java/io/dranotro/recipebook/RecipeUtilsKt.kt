/*
 * Formats a number and, when its fractional digits match a key in ratioCharacters, replaces them
 * with the fraction character.
 */
package io.dranotro.recipebook

import com.dranotro.android.utils.Utils

private val ratioCharacters = mapOf(
    "33" to "⅓",
    "25" to "¼",
    "5" to "½",
    "75" to "¾",
    "67" to "⅔"
)

fun Double.beautifyDecimal(): String {
    val number = Utils.formatDecimal(this)
    val split = number.split('.', ',')
    if (split.size > 1) {
        val int = split[0]
        val fraction = split[1]
        val fractionString = ratioCharacters[fraction]
        if (fractionString != null) {
            // If formatting gives "1.5", this returns "1½"; "0.25" gives just "¼".
            return if (int == "0") fractionString else "${int}${fractionString}"
        }
    }
    return number
}
