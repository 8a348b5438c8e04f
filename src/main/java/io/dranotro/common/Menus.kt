/*
 * Tints each non-vector menu icon with the toolbar_tint color and does nothing when that color is
 * exactly white. Vector drawables keep their own colors.
 */
@file:JvmName("Menus")

package io.dranotro.common

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.VectorDrawable
import android.view.Menu
import androidx.core.content.ContextCompat
import androidx.core.view.size
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.dranotro.android.R

fun Menu.tintIcons(context: Context) {
    val toolbarTint = ContextCompat.getColor(context, R.color.toolbar_tint)
    // The comparison is exact, so a near-white color still tints.
    if (toolbarTint == Color.WHITE)
        return
    (0 until size).forEach {
        val item = getItem(it)
        item.icon?.let { icon ->
            if (icon !is VectorDrawable && icon !is VectorDrawableCompat)
                icon.setTint(toolbarTint)
        }
    }
}
