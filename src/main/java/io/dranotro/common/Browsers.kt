/*
 * Opens a URL in a Custom Tab whose toolbar uses the app's toolbar background color, with an
 * optional compact mode.
 */
@file:JvmName("Browsers")

package io.dranotro.common

import android.content.Context
import android.net.Uri
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat

@JvmOverloads
fun Context.open(url: String, small: Boolean = false) {
    var url = url
    if (!url.startsWith("http")) {
        url = "http://$url"
    }
    var intentBuilder = CustomTabsIntent.Builder().setDefaultColorSchemeParams(
        CustomTabColorSchemeParams.Builder().setToolbarColor(
            ContextCompat.getColor(
                this, R.color.toolbar_background
            )
        ).build()
    ).setShowTitle(true)
    if (small) {
        // Compact mode hides the URL bar on scroll and turns off the share action.
        intentBuilder = intentBuilder.setUrlBarHidingEnabled(true).setShareState(
            CustomTabsIntent.SHARE_STATE_OFF
        )
    }
    val intent = intentBuilder.build()
    intent.launchUrl(this, Uri.parse(url))
}
