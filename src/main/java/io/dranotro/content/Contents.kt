/*
 * Turns a content item's reference into navigation: jumpToReference dispatches on Type to open a
 * URL or a fragment, passing the referenced ids as fragment arguments. customReferencedItemId
 * supplies the extra custom id for the offer types and comes only from news items.
 */
package io.dranotro.content

import io.dranotro.common.backend
import androidx.fragment.app.FragmentActivity
import com.dranotro.android.offers.OfferFragment
import com.dranotro.android.stores.StoreFragment
import com.dranotro.android.stores.SurveysFragment
import com.dranotro.android.utils.backend.content.ContentItem
import com.dranotro.android.utils.backend.content.NewsItem
import io.dranotro.account.EditFragment
import io.dranotro.common.open
import io.dranotro.common.openFragment
import io.dranotro.menu.MenuFragment
import io.dranotro.model.menu.MenuMeta
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * Non-news items and ids of 0 or less give null, which callers send as 0L.
 */
val ContentItem.customReferencedItemId: Long?
    get() = (this as? NewsItem)?.CustomReferencedItemId?.takeIf { it > 0 }

fun ContentItem.jumpToReference(activity: FragmentActivity) {
    // Type values outside 0 to 7 do nothing, as do types 0 and 5 when their details or URL are
    // missing.
    when (Type) {
        0 -> GeneralNewsDetails?.LinkUrl?.let { url ->
            activity.open(url)
        }

        1 -> activity.openFragment(StoreFragment::class) {
            // A missing ReferencedItemId is sent as 0.
            putLong("com.dranotro.android.STORE_ID", ReferencedItemId ?: 0L)
        }

        2 -> activity.openFragment(OfferFragment::class) {
            putLong("com.dranotro.android.COUPON_ID", ReferencedItemId ?: 0L)
            putLong("com.dranotro.android.CUSTOM_ID", customReferencedItemId ?: 0L)
        }

        3 -> activity.openFragment(OfferFragment::class) {
            putLong("com.dranotro.android.BONUS_LEVEL_ID", ReferencedItemId ?: 0L)
            putLong("com.dranotro.android.CUSTOM_ID", customReferencedItemId ?: 0L)
        }

        4 -> activity.openFragment(SurveysFragment::class) {
            putString("com.dranotro.android.TITLE", SurveyDetails?.Name)
            putLong("com.dranotro.android.SURVEY_ID", ReferencedItemId ?: 0L)
        }

        // An unparsable registration URL is skipped silently; otherwise userId is added as a query
        // parameter, keeping any existing parameters, e.g. a URL ending in reg becomes
        // reg?userId=42 for user 42.
        5 -> EventDetails?.RegistrationUrl?.let { registrationUrl ->
            registrationUrl.toHttpUrlOrNull()?.let { url ->
                val contactLink = url.newBuilder().addQueryParameter(
                    "userId",
                    activity.backend.userId.toString()
                ).toString()

                activity.open(contactLink)
            }
        }

        // The edit screen takes no arguments.
        6 -> activity.openFragment(EditFragment::class)

        // The menu title comes from MenuCardLinkText, which may be null.
        7 -> activity.openFragment(MenuFragment::class) {
            putString("com.dranotro.android.TITLE", MenuCardLinkText)
            putParcelable(
                "com.dranotro.android.MENU_META",
                MenuMeta(ReferencedItemId ?: 0L)
            )
        }
    }
}
