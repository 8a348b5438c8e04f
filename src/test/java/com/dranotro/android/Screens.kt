/*
 * Reads what a screen shows under Robolectric and taps Compose nodes by their text. texts walks
 * the view tree depth first and returns TextView texts and Compose semantics texts in tree order,
 * skipping blank ones. click looks up the same Compose trees for a node whose text matches exactly
 * and invokes the nearest click action above it. savePicture draws the decor view into a bitmap
 * and writes it as a PNG.
 */
package com.dranotro.android

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.io.File

/** What a person sees on a screen under Robolectric: the texts of its views and Compose nodes, and a picture. */
object Screens {
    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    fun texts(view: View): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            // A view that is not VISIBLE ends the walk at that point, so its children are skipped
            // even if they are visible themselves.
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && !v.text.isNullOrBlank()) out += v.text.toString()
            // A Compose root adds its unmerged semantics tree, so texts merged into a button still
            // appear one by one.
            if (v is RootForTest) collect(v.semanticsOwner.unmergedRootSemanticsNode, out)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(view)
        return out
    }

    private fun collect(node: SemanticsNode, out: MutableList<String>) {
        // Text holds a list of strings, while EditableText holds one; blank entries are skipped in
        // both.
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { if (it.text.isNotBlank()) out += it.text }
        node.config.getOrNull(SemanticsProperties.EditableText)?.let { if (it.text.isNotBlank()) out += it.text }
        node.children.forEach { collect(it, out) }
    }

    /** Taps the Compose node that shows [text] (its nearest clickable node), once it shows (at most 10 s), as a finger does. */
    fun click(activity: Activity, text: String) {
        // Pre-order search: the first node whose Text entry equals the whole text wins, and a
        // partial match does not count.
        fun find(node: SemanticsNode): SemanticsNode? =
            if (node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true) node
            else node.children.firstNotNullOfOrNull(::find)
        fun roots(v: View): List<RootForTest> = (if (v is RootForTest) listOf(v) else emptyList()) +
            (if (v is ViewGroup) (0 until v.childCount).flatMap { roots(v.getChildAt(it)) } else emptyList())
        var node = Views.shown { roots(activity.window.decorView).firstNotNullOfOrNull { find(it.semanticsOwner.unmergedRootSemanticsNode) } }
            ?: error("no \"$text\" on the screen")
        // Climbs to the nearest ancestor with an OnClick action; reaching the root without one is
        // an error.
        while (node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent ?: error("\"$text\" is not clickable")
        // Calls the semantics action directly instead of sending touch events.
        node.config[SemanticsActions.OnClick].action!!.invoke()
        AppRun.idle()
    }

    fun savePicture(activity: Activity, file: File) {
        val view = activity.window.decorView
        // Bitmap.createBitmap rejects a zero size, for instance before layout, so each side is at
        // least 1.
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // parentFile is null for a bare file name, and then there is nothing to create.
        file.parentFile?.mkdirs()
        // PNG is lossless, so the quality value of 100 has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
