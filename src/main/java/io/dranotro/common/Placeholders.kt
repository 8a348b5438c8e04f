package io.dranotro.common

/**
 * Generate a placeholder string of given [length] for text views during loading process.
 */
fun placeholderString(length: Int) = CharArray(length) { 'a' }.concatToString()
