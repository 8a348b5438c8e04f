/*
 * Opens a legal document from content tagged "legal-document". It takes the first visible item
 * whose function filters contain the type's raw key, with a store id suffix when one is given. An
 * item with a link opens in a browser fragment. Otherwise it opens in a content fragment, after
 * the full item is loaded by id if its message is missing. It returns false when no item is found,
 * and fragment opening switches to the main dispatcher.
 */
package io.dranotro.info

import androidx.fragment.app.FragmentActivity
import com.dranotro.android.utils.BrowserFragment
import com.dranotro.android.utils.backend.content.ContentItem
import io.dranotro.common.openFragment
import io.dranotro.content.ContentFragment
import io.dranotro.repositories.ContentRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.parceler.Parcels

object LegalManager {
  suspend fun openActivity(
    activity: FragmentActivity,
    repository: ContentRepository,
    type: LegalType,
    storeId: Long? = null
  ): Boolean {
    // Store-specific documents are tagged with the store id appended to the type
    val functionFilter = if (storeId != null) "${type.raw}-storeid$storeId" else type.raw

    // A null content list, null filters or no matching item ends with false.
    var item = repository.loadTagContentFor(arrayOf("legal-document"))
      ?.ContentItems
      ?.firstOrNull { !it.IsHidden && it.FunctionFilters?.contains(functionFilter) == true }
      ?: return false

    if (item.LinkUrl != null) {
      withContext(Dispatchers.Main) {
        activity.openFragment(BrowserFragment::class) {
          putString("com.dranotro.android.TITLE", item.Title)
          putString("com.dranotro.android.URL", item.LinkUrl)
        }
      }

      return true
    }

    // A listed item can lack its message body, so the full item is fetched by ContentId; a failed
    // load returns false.
    if (item.Message == null) {
      item = repository.loadContentById(item.ContentId) ?: return false
    }

    withContext(Dispatchers.Main) {
      activity.openFragment(ContentFragment::class) {
        putParcelable("io.dranotro.ITEM", Parcels.wrap(item))
      }
    }

    return true
  }

  enum class LegalType(val raw: String) {
    COOKIE_POLICY("cookie-policy"),
    IMPRINT("imprint"),
    PRIVACY_POLICY("privacy-policy"),
    TERMS_OF_USE("terms-of-use");

    companion object {
      /**
       * Returns null for a key that matches no constant.
       */
      fun fromRaw(raw: String): LegalType? {
        return values().firstOrNull { it.raw == raw }
      }
    }
  }
}
