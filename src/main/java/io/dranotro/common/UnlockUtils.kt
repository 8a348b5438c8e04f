/*
 * Lets the user unlock content by typing a code or PIN, or by scanning a QR code. showDialog reads
 * the modes configured in modes. With one mode it starts that mode at once; with several it first
 * lists them in a dialog, each row showing the icon and label of the mode's FAB item. The code and
 * PIN path checks the input through DatabaseHelper and opens StoreFragment with the returned store
 * id, while the QR path opens ScannerFragment. Inside OnboardingActivity, both paths instead
 * finish that activity with a result intent naming the fragment to start.
 */
package io.dranotro.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.InputType
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.FragmentActivity
import com.dranotro.android.R
import com.dranotro.android.content.DatabaseHelper
import com.dranotro.android.stores.StoreFragment
import io.dranotro.common.adapters.ListAdapter
import io.dranotro.common.dialogs.InputDialog
import io.dranotro.log.L
import io.dranotro.onboarding.OnboardingActivity
import io.dranotro.scanner.ScannerFragment
import io.dranotro.widget.fab.FloatingActionsMenu

object UnlockUtils {
    /**
     * serializedValue is the token matched against the entries of the configured mode string when
     * building modes.
     */
    enum class Mode(val serializedValue: String) {
        Code("code"),
        Pin("pin"),
        QrCode("qr_code");

        fun toFabItem(): FloatingActionsMenu.Item = when(this) {
            Code -> FloatingActionsMenu.Item.UnlockCode
            Pin -> FloatingActionsMenu.Item.UnlockPin
            QrCode -> FloatingActionsMenu.Item.UnlockQrCode
        }
    }

    /**
     * Parses the comma-separated mode string in its given order, so "qr_code,pin" becomes [QrCode,
     * Pin]. Empty tokens are dropped, and a token matching no serializedValue makes first throw
     * when the object is initialised.
     */
    @JvmStatic
    val modes: List<Mode> = "qr_code,pin".split(",").filter { it.isNotEmpty() }
        .map { serialized -> Mode.entries.first { it.serializedValue == serialized } }

    @JvmStatic
    fun showDialog(activity: FragmentActivity) {
        // With no configured modes the shortcut is neither reported nor acted on.
        if (modes.isEmpty()) return
        Shortcuts.reportUsed(activity, "shortcutUnlock")

        // A single mode skips the chooser. With the two modes configured above, the chooser dialog
        // is shown.
        if (modes.size == 1) {
            unlockByMode(activity, modes.single())
        } else {
            val adapter = object: ListAdapter<Mode>(activity, R.layout.unlock_mode_adapter, modes) {
                override fun fillView(context: Context, view: View, item: Mode) {
                    (view as TextView).run {
                        val fabItem = item.toFabItem()
                        setCompoundDrawablesWithIntrinsicBounds(
                            DrawableCompat.wrap(ContextCompat.getDrawable(context, fabItem.iconResId)!!).also {
                                // Tinting with the TextView's own text colours keeps the icon the
                                // same colour as the label.
                                DrawableCompat.setTintList(it, textColors)
                            },
                            null, null, null
                        )
                        setText(fabItem.labelResId)
                    }
                }
            }
            AlertDialog.Builder(activity)
                .setTitle(R.string.unlock_dialog)
                .setAdapter(adapter) { _, which -> unlockByMode(activity, modes[which]) }
                .setNegativeButton(R.string.cancel, null)
                .show()
        }
    }

    /**
     * Code and Pin share one dialog; usePin only changes the texts, hint and keyboard type.
     */
    fun unlockByMode(activity: FragmentActivity, mode: Mode) {
        when (mode) {
            Mode.Code -> {
                unlockViaCode(activity, usePin = false)
            }
            Mode.Pin -> {
                unlockViaCode(activity, usePin = true)
            }
            Mode.QrCode -> {
                unlockViaQrCode(activity)
            }
        }
    }

    private fun unlockViaQrCode(activity: FragmentActivity) {
        // In onboarding, the activity returns the name of the fragment to start to its caller
        // instead of opening it itself.
        if (activity is OnboardingActivity) {
            activity.setResult(Activity.RESULT_OK,
                Intent().apply {
                    putExtra("com.dranotro.android.START_FRAGMENT", ScannerFragment::class.java.name)
                })
            activity.finish()

        } else {
            activity.openFragment(ScannerFragment::class)
        }
    }

    private fun unlockViaCode(activity: FragmentActivity, usePin: Boolean) {
        val dialog = InputDialog(activity).apply {
            if (usePin) {
                setTitle(R.string.unlock_mode_pin)
                setMessage(R.string.unlock_mode_pin_message)
                binding.input.run {
                    setHint(R.string.unlock_mode_pin_hint)
                    inputType = InputType.TYPE_CLASS_NUMBER
                }
            } else {
                setTitle(R.string.unlock_mode_code)
                setMessage(R.string.unlock_mode_code_message)
                binding.input.run {
                    setHint(R.string.unlock_mode_code_hint)
                    inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                }
            }
            // The positive button gets no listener here, because its click listener is replaced
            // after show().
            setPositiveButton(R.string.ok, null)
            setNegativeButton(R.string.cancel, null)
        }
        dialog.show()
        // The button view exists only once the dialog is shown. Setting its click listener
        // directly means the dialog stays open when the input is empty or unknown; it is dismissed
        // only on success.
        val button = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        button.setOnClickListener {
            val code = dialog.binding.input.text.toString()
            if (code.isEmpty()) {
                Toast.makeText(activity,
                    if (usePin) R.string.unlock_mode_pin_empty else R.string.unlock_mode_code_empty,
                    Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // A result above zero is used as the store id for StoreFragment; zero or below counts
            // as an unknown code.
            val result = DatabaseHelper.setUnlockedViaUnlockCode(activity, code)
            if (result > 0) {
                dialog.dismiss()

                if (activity is OnboardingActivity) {
                    activity.setResult(Activity.RESULT_OK,
                        Intent().apply {
                            putExtra("com.dranotro.android.START_FRAGMENT", StoreFragment::class.java.name)
                            // result is a Long here, matching the putLong used on the
                            // non-onboarding path.
                            putExtra("com.dranotro.android.STORE_ID", result)
                        })
                    activity.finish()

                } else {
                    activity.openFragment(StoreFragment::class) {
                        putLong("com.dranotro.android.STORE_ID", result)
                    }
                }
            } else {
                L.d("Unknown Unlock-Code: $code")
                Toast.makeText(activity,
                    if (usePin) R.string.unlock_mode_pin_unknown else R.string.unlock_mode_code_unknown,
                    Toast.LENGTH_SHORT).show()
            }
        }
    }
}
