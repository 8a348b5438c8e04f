/*
 * Recognises product deep links by their scheme, host and path, all taken from string resources,
 * and turns a matching link into a basket entry. addToBasket first checks locked features and
 * reads the id query parameter. On an IO coroutine it then resolves the id through the backend
 * into a store, a menu card, a category and an item index. A MenuSubscriber loads today's menu
 * card. Its callback records the haunt, checks registration, looks up the product, adds it to the
 * basket and opens the basket. Each failure path ends in a toast or a dialog, and the subscriber
 * is disposed on every path.
 */
package io.dranotro.menu.preorder

import io.dranotro.common.backend
import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import com.dranotro.android.R
import com.dranotro.android.utils.backend.content.Me

import io.dranotro.account.RegisterFragment
import io.dranotro.common.RegularHaunt
import io.dranotro.common.openFragment
import io.dranotro.firebase.ConsumerProfileManager
import io.dranotro.firebase.MenuSubscriber
import io.dranotro.log.L
import io.dranotro.model.menu.PreorderOptions
import io.dranotro.model.profile.LockableAppFeature.Companion.present

import java.time.LocalDate

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object ProductLink {

    fun isProductLink(context: Context, uri: Uri): Boolean {
        val scheme = context.getString(R.string.product_link_scheme)
        val host = context.getString(R.string.product_link_host)
        val path = context.getString(R.string.product_link_path)

        // All three parts must match exactly. Query parameters are not checked here, so a link
        // with any id, or with none, passes.
        return uri.scheme == scheme && uri.host == host && uri.path == path
    }

    fun addToBasket(activity: FragmentActivity, consumerProfileManager: ConsumerProfileManager, uri: Uri) {
        // The link is dropped before the id is even read.
        if (isLocked(activity, consumerProfileManager)) {
            return
        }

        val id = uri.getQueryParameter("id")
        // A missing parameter and an "id=" with no value both end here, with only a log line.
        if (id.isNullOrEmpty()) {
            L.d("ProductLink: Detected $uri without id")
            return
        } else {
            L.d("ProductLink: Detected $uri with id = $id")
        }

        activity.lifecycleScope.launch(Dispatchers.IO) {
            val api = activity.backend.api
            val entry = try {
                api.resolveEpaperId(id).body()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                L.d("ProductLink: Resolving $id failed: $e")
                // Any other failure, such as a network error, is handled the same way as an
                // unknown link.
                null
            }

            // A null body leads to the unknown-link toast, whether it comes from the response or
            // from the caught exception.
            if (entry == null) {
                toast(activity, R.string.epaper_unknown_link)
                return@launch
            }

            // The product is looked up on today's menu only.
            val date = LocalDate.now()
            MenuSubscriber(activity, entry.MenuCardId, date, true, true) { subscriber, menuCardWrapper ->
                try {
                    if (menuCardWrapper == null) {
                        toast(activity, R.string.epaper_unknown_menu)
                        return@MenuSubscriber
                    }

                    // This runs before the login check, so an unregistered user still gets the
                    // regular haunt set even though the product is not added.
                    RegularHaunt.setBlocking(activity, entry.StoreId, entry.MenuCardId)

                    if (isLoginNeeded(activity.backend.getCachedMe(), menuCardWrapper.Preorder)) {
                        presentLoginAlert(activity)
                        return@MenuSubscriber
                    }

                    val menuCard = menuCardWrapper.getCategories(date)
                        ?.firstOrNull { it.Id == entry.MenuCategoryDescriptorId }?.Products
                        ?.getOrNull(entry.MenuItemIndex.toInt() - 1)

                    if (menuCard == null) {
                        toast(activity, R.string.epaper_unknown_product)
                        return@MenuSubscriber
                    }

                    L.d("ProductLink: Increase Quantity for ${menuCard.Id}")

                    Basket.addProduct(
                        activity,
                        consumerProfileManager,
                        menuCardWrapper,
                        date,
                        entry.MenuCategoryDescriptorId,
                        menuCard
                    ) {
                        // The basket opens only from addProduct's completion callback.
                        activity.openFragment(BasketFragment::class)
                    }
                } finally {
                    // In finally, so the subscription ends after the first delivery on every path,
                    // including the early returns and any exception.
                    subscriber.dispose()
                }
            }
        }
    }

    /**
     * Checks two feature codes in order. A lock on code 3 blocks silently, and a lock on code 2 is
     * presented to the user before blocking.
     */
    private fun isLocked(activity: FragmentActivity, manager: ConsumerProfileManager): Boolean {
        val locked = manager.current.value?.getLockedFeatureOrNull(3)

        if (locked != null) {
            return true
        }

        val feature = manager.current.value?.getLockedFeatureOrNull(2)

        if (feature != null) {
            feature.present(activity, manager)
            return true
        }

        return false
    }

    /**
     * True when the user is missing or unregistered and the options don't waive registration. With
     * IsRegistrationRequired false, no login is needed. With null options, the safe call yields
     * null, which is not false, so login is required.
     */
    internal fun isLoginNeeded(me: Me?, options: PreorderOptions?): Boolean =
        (me == null || !me.IsRegistered) && options?.IsRegistrationRequired != false

    internal fun presentLoginAlert(activity: FragmentActivity) {
        val dialogBuilder = AlertDialog.Builder(activity)
        dialogBuilder
            .setTitle(R.string.epaper_account_required_title)
            .setMessage(R.string.epaper_account_required_message)
            .setPositiveButton(R.string.register) { _: DialogInterface, _: Int ->
                activity.openFragment(RegisterFragment::class)
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    internal fun toast(activity: FragmentActivity, resourceId: Int) {
        // Posted to the main thread because callers run on the IO dispatcher and inside subscriber
        // callbacks. The launch is bound to the activity's lifecycle.
        activity.lifecycleScope.launch(Dispatchers.Main) {
            val toast = Toast.makeText(activity, resourceId, Toast.LENGTH_LONG)
            toast.show()
        }
    }
}
