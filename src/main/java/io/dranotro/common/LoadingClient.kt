/*
 * Routes tel links to the dialer and mailto links to a send intent. Links ending in .pdf go to an
 * installed PDF viewer, or else to an embedded online viewer, and all other URLs are left to
 * WebView. It also shows the given progress view while a page loads and hides it when loading
 * finishes.
 */
package io.dranotro.common

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.net.toUri
import okhttp3.HttpUrl.Companion.toHttpUrl

internal class LoadingClient(private val progress: View) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, request: String): Boolean {
        val uri = request.toUri()
        when {
            uri.scheme == "tel" -> view.context.launchIntent(Intent(Intent.ACTION_DIAL, uri))
            uri.scheme == "mailto" -> {
                val intent = Intent(Intent.ACTION_SEND)
                intent.setDataAndType(Uri.parse("mailto:"), "message/rfc822")
                // substring(7) drops the seven characters of "mailto:", so only the part after the
                // scheme becomes the recipient.
                intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(uri.toString().substring(7)))
                view.context.launchIntent(intent)
            }
            uri.lastPathSegment?.endsWith(".pdf") == true -> {
                val intent = Intent(Intent.ACTION_VIEW).apply { setDataAndType(uri, "application/pdf") }
                // Without an installed PDF viewer, show the document in the online viewer
                if (view.context.packageManager.queryIntentActivities(intent, 0).none()) {
                    // The URL builder percent-encodes the PDF address as the url query parameter.
                    view.loadUrl(
                        "https://docs.google.com/gview".toHttpUrl().newBuilder()
                            .addQueryParameter("embedded", "true")
                            .addQueryParameter("url", uri.toString())
                            .toString()
                    )
                } else {
                    view.context.startActivity(intent)
                }
            }
            else -> return super.shouldOverrideUrlLoading(view, request)
        }
        // Returning true tells WebView not to load the original URL itself in the three handled
        // cases.
        return true
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // The view stays visible until onPageFinished hides it.
        progress.visibility = View.VISIBLE
    }

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        progress.visibility = View.GONE
    }
}
