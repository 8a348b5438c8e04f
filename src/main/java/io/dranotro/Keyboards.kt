/*
 * Null-tolerant helpers that show or hide the soft keyboard through InputMethodManager. Each
 * returns null when the view or the service is missing, otherwise the manager's boolean result.
 */
@file:JvmName("Keyboards")

package io.dranotro

import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.getSystemService

fun showKeyboard(view: View?): Boolean? {
    return showKeyboard(view, 0)
}

fun showKeyboardForced(view: View?): Boolean? {
    // SHOW_FORCED keeps the keyboard open until it is hidden explicitly.
    return showKeyboard(view, InputMethodManager.SHOW_FORCED)
}

fun hideKeyboard(view: View?): Boolean? {
    return view?.run {
        context.getSystemService<InputMethodManager>()?.hideSoftInputFromWindow(
            windowToken, 0
        )
    }
}

private fun showKeyboard(view: View?, flags: Int): Boolean? {
    return view?.run {
        context.getSystemService<InputMethodManager>()?.showSoftInput(this, flags)
    }
}
