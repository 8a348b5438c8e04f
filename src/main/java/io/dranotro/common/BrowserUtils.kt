/*
 * Turns HTML into a Spannable whose links are replaced by Span objects, built from the activity, a
 * display name and the internal flag. Also sets up a WebView with pinch zoom and a loading client
 * tied to a progress view.
 */
@file:JvmName("BrowserUtils")

package io.dranotro.common

import android.text.Spannable
import android.text.SpannableString
import android.text.style.URLSpan
import android.view.View
import android.webkit.WebView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.FragmentActivity

fun FragmentActivity.generateHtml(
    string: String,
    title: String? = null,
    internal: Boolean = false
): Spannable {
    val spannable = SpannableString.valueOf(HtmlCompat.fromHtml(string, HtmlCompat.FROM_HTML_MODE_LEGACY))
    val spans = spannable.getSpans(0, spannable.length, URLSpan::class.java)
    for (span in spans) {
        val start = spannable.getSpanStart(span)
        val end = spannable.getSpanEnd(span)
        val flags = spannable.getSpanFlags(span)
        // A given title names every link; otherwise each link uses its own visible text.
        val name: String = title ?: spannable.subSequence(start, end).toString()
        spannable.removeSpan(span)
        val link = Span(this, name, span.url, internal)
        // Reusing the removed span's range and flags keeps the new link over the same text.
        spannable.setSpan(link, start, end, flags)
    }
    return spannable
}

fun WebView.prepareWebView(progress: View) {
    settings.builtInZoomControls = true
    settings.displayZoomControls = false
    webViewClient = LoadingClient(progress)
}
