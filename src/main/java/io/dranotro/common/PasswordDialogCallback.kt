/*
 * Reports a password dialog's outcome through separate success and error callbacks.
 */
package io.dranotro.common

interface PasswordDialogCallback {
    fun onPasswordSuccess()
    fun onPasswordError()
}
