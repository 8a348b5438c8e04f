/*
 * Reads the "referrer" string extra from an incoming broadcast and parses it as a URL query string
 * to get its utm_source value. It lowercases that value with German locale rules and checks it
 * with isRecognizedUrl. Only when that check passes is the unmodified source saved in the
 * "preferences" store. A null or empty referrer, or one without utm_source, stores nothing.
 */
package com.dranotro.android.utils

import io.dranotro.common.getPreferences
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.content.edit
import io.dranotro.scanner.BaseScannerFragment.Companion.isRecognizedUrl
import java.util.Locale
import okhttp3.HttpUrl

class InstallReferrerReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val referrer =  intent.getStringExtra("referrer")
        L.d("Referrer received: $referrer")
        if (!referrer.isNullOrEmpty()) {
            // The referrer is a query string; parse it through a placeholder URL
            val source = HttpUrl.Builder()
                .scheme("http")
                .host("dummy")
                .encodedQuery(referrer)
                .build()
                .queryParameter("utm_source")
            L.d("UTM Source received: $source")
            if (source == null) return
            val shopId = source.lowercase(Locale.GERMANY)
            if (shopId.isRecognizedUrl()) {
                context.getPreferences("preferences").edit {
                    putString("com.dranotro.android.INSTALL_REFERRER", source)
                }
            }
        }
    }
}
