/*
 * Guards access with two checks. showPasswordDialog verifies the account password through the
 * backend and reports the outcome to the callback. isPinRequired reads stored preferences to
 * decide whether a PIN prompt is due again.
 */
@file:JvmName("AppPin")

package io.dranotro.common

import android.content.Context
import android.content.DialogInterface
import android.text.InputType
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.dranotro.android.R
import io.dranotro.common.dialogs.InputDialog
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Ten minutes, which is 600000 ms when isPinRequired compares elapsed time against it.
 */
private val TIMEOUT_PIN = 10.toDuration(DurationUnit.MINUTES)

fun Context.showPasswordDialog(
    callback: PasswordDialogCallback,
) {
    // With no stored password there is nothing to verify, so the else branch only shows a notice
    // and reports an error.
    if (this.backend.hasPassword) {
        val dialog = InputDialog(this)
        dialog.setTitle(R.string.pin_dialog_password_title)
        dialog.setMessage(
            getString(
                R.string.pin_dialog_password_message,
                this.backend.username
            )
        )
        dialog.binding.input.setHint(R.string.password)
        dialog.binding.input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        // No listener is passed here; the real check is attached to the button once the dialog has
        // been shown.
        dialog.setPositiveButton(
            R.string.ok,
            null
        )
        dialog.setNegativeButton(R.string.cancel) { d,
                                                    w ->
            callback.onPasswordError()
        }
        // Back and outside taps cannot close it, so the callback always learns the outcome through
        // OK or Cancel.
        dialog.setCancelable(false)
        dialog.show()
        // The positive button is wired after show() so a wrong password keeps the dialog open
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener { view ->
            if (!this.backend
                    .checkPassword(dialog.binding.input.text.toString())
            ) {
                // On a wrong password the dialog stays open for another try and no callback is
                // invoked.
                Toast.makeText(this, R.string.password_wrong, Toast.LENGTH_SHORT)
                    .show()
                return@setOnClickListener
            }
            dialog.dismiss()
            callback.onPasswordSuccess()
        }
    } else {
        AlertDialog.Builder(this)
            .setTitle(R.string.pin_dialog_forgot_title)
            .setMessage(R.string.pin_dialog_forgot_message)
            .setPositiveButton(R.string.ok) { d,
                                              w ->
                callback.onPasswordError()
            }
            .setCancelable(false)
            .show()
    }
}

/**
 * A PIN is asked for when one is set and the last authorization is older than [TIMEOUT_PIN].
 */
fun Context.isPinRequired(): Boolean {
    val prefs = getPreferences()
    // With no value stored under the PIN key, no PIN is set and none is asked for.
    if (prefs.getString("com.dranotro.android.PIN_MD5", null).isNullOrEmpty()) return false
    // A missing timestamp defaults to 0, so a PIN is required. If the last authorization was 11
    // minutes ago, 660000 > 600000 gives true.
    return System.currentTimeMillis() - prefs.getLong("com.dranotro.android.LAST_AUTHORIZATION", 0) > TIMEOUT_PIN.inWholeMilliseconds
}
