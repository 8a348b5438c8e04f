/*
 * Defines an AlertDialog whose body is an inflated input layout, with resource-id shortcuts for
 * its message and buttons. The binding is built at construction and set as the dialog's view in
 * init, so callers can reach its views before the dialog is shown. The soft keyboard is requested
 * when the dialog window is created.
 */
package io.dranotro.common.dialogs

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager

import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

import com.dranotro.android.databinding.DialogInputBinding

class InputDialog(context: Context) : AlertDialog(context) {

    /**
     * Inflated without a parent so the dialog can adopt it as its view; it is public so callers
     * can read or prefill the input.
     */
    val binding = DialogInputBinding
        .inflate(LayoutInflater.from(context), null, false)

    init {
        setView(binding.root)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The safe call skips the keyboard request if the dialog has no window.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
    }

    fun setMessage(@StringRes resId: Int) {
        setMessage(context.getString(resId))
    }

    /**
     * Text goes into the layout's own message view rather than AlertDialog's, and a null or empty
     * message hides that view with GONE so it takes no space.
     */
    override fun setMessage(message: CharSequence?) {
        if (!TextUtils.isEmpty(message)) {
            binding.message.visibility = View.VISIBLE
            binding.message.text = message
        } else {
            binding.message.visibility = View.GONE
        }
    }

    /**
     * The string is resolved when this is called, and the matching Neutral and Negative helpers
     * below work the same way.
     */
    fun setPositiveButton(resId: Int, listener: DialogInterface.OnClickListener?) {
        setButton(BUTTON_POSITIVE, context.getString(resId), listener)
    }

    fun setNeutralButton(resId: Int, listener: DialogInterface.OnClickListener?) {
        setButton(BUTTON_NEUTRAL, context.getString(resId), listener)
    }

    fun setNegativeButton(resId: Int, listener: DialogInterface.OnClickListener?) {
        setButton(BUTTON_NEGATIVE, context.getString(resId), listener)
    }

}
