/*
 * A clickable text span that opens its URL on click. With useCustomTabs set it calls
 * activity.open. Otherwise it opens BrowserFragment and passes the title and URL as arguments.
 */
package io.dranotro.common

import android.text.style.ClickableSpan
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.dranotro.android.utils.BrowserFragment

internal class Span internal constructor(
    private val activity: FragmentActivity,
    private val title: String,
    private val url: String,
    private val useCustomTabs: Boolean,
) : ClickableSpan() {
    override fun onClick(view: View) {
        if (useCustomTabs) {
            activity.open(url)
        } else {
            activity.openFragment(BrowserFragment::class, true) {
                putString("com.dranotro.android.TITLE", title)
                putString("com.dranotro.android.URL", url)
            }
        }
    }
}
