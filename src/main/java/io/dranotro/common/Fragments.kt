/*
 * Adds FragmentActivity shortcuts that pass a fragment class name, an optional argument Bundle and
 * a back-stack flag to Utils.openFragment. The KClass form only forwards its class's Java name.
 */
package io.dranotro.common

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.dranotro.android.utils.Utils
import kotlin.reflect.KClass

fun <T : Fragment> FragmentActivity.openFragment(klass: KClass<T>, addToBackStack: Boolean = true, extras: (Bundle.() -> Unit)? = null) {
    openFragment(klass.java.name, addToBackStack, extras)
}

fun FragmentActivity.openFragment(klassName: String, addToBackStack: Boolean = true, extras: (Bundle.() -> Unit)? = null) {
    // Without an extras lambda args stays null, so no empty Bundle is built.
    val args = extras?.let {
        Bundle().apply {
            it(this)
        }
    }
    Utils.openFragment(this, klassName, args, addToBackStack)
}
