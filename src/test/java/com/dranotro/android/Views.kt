package com.dranotro.android

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import org.junit.Assert.assertTrue

/** Steps on classic views: tapping what shows a text, and waiting for screens filled by background tasks. */
object Views {
    /**
     * Taps the view that shows [text] (its nearest clickable ancestor or its row of a list, as a finger would), once it
     * shows (at most 10 s, as screens fill from background tasks), and lets the program run.
     */
    fun tap(activity: Activity, text: String) = tap(activity.window.decorView, text)

    fun tap(root: View, text: String) {
        fun find(v: View): View? = when {
            v is TextView && v.text.toString() == text && v.isShown -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        var view = shown { find(root) } ?: error("no view shows $text")
        while (!view.hasOnClickListeners() && view.parent is View && view.parent !is AdapterView<*>) view = view.parent as View
        val list = view.parent as? AdapterView<*>
        if (list != null) list.getPositionForView(view).let { list.performItemClick(view, it, list.getItemIdAtPosition(it)) }
        else view.performClick()
        AppRun.idle()
    }

    /** What [find] finds, once it shows: the main looper runs until then (at most 10 s); null where it never shows. */
    fun <T : Any> shown(find: () -> T?): T? {
        val deadline = System.currentTimeMillis() + 10_000
        var found = find()
        while (found == null && System.currentTimeMillis() < deadline) {
            AppRun.idle(1)
            found = find()
        }
        return found
    }

    /** Lets the main looper run until [done] holds (at most 10 s), as screens fill from background tasks. */
    fun until(done: () -> Boolean) {
        shown { if (done()) Unit else null }
        assertTrue(done())
    }
}
