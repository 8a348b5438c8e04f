/*
 * get picks a privacy Provider; with only an else branch, it returns null.
 */
package io.dranotro.privacy.common

object Privacy {
    fun get(): Provider? {
        return when {
            else -> null
        }
    }
}
