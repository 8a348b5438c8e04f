/*
 * Models a lock that a consumer profile can place on the app or on one feature, and shows the user
 * what that lock means. present() runs on the activity's lifecycleScope. It first tries to load an
 * optional ContentItem from Firestore, then picks one of three outcomes: a bottom sheet with that
 * content, a non-cancelable alert for strict lock types, or a short toast. The sheet and the alert
 * both watch consumerProfileManager.current and close once getLockedFeatureOrNull(Type) stops
 * returning a lock for this Type.
 */
package io.dranotro.model.profile

import io.dranotro.firebase.localized
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.google.firebase.firestore.IgnoreExtraProperties
import com.google.firebase.firestore.ListenerRegistration
import com.dranotro.android.R
import com.dranotro.android.utils.backend.content.ContentItem
import io.dranotro.common.forceRemoveBottomSheet
import io.dranotro.common.showAsBottomSheet
import io.dranotro.content.components.ContentView
import io.dranotro.firebase.ConsumerProfileManager
import io.dranotro.firebase.SnapshotWrapper
import io.dranotro.log.L
import io.dranotro.menu.preorder.UnpaidBasketLockActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.filterNotNull
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * Every constructor parameter has a default, so Firestore's toObject can build this class from a
 * document, and unknown document fields are ignored. A missing Type stays Int.MIN_VALUE, which is
 * not a strict type.
 */
@IgnoreExtraProperties
data class LockableAppFeature(
    val Type: Int = Int.MIN_VALUE,
    val ContentItemId: Int? = null,
    val PreorderIds: List<Long>? = null
) {

    companion object {

        /**
         * Strict types make the content sheet non-dismissible and, when there is no content, show
         * an uncancelable dialog. Type 3 also adds a Pay button to the sheet.
         */
        private val STRICT_LOCK_TYPES = setOf(0, 3) // lock the whole app instead of a single feature

        /**
         * Turns a snapshot listener into a one-shot suspend call. Whichever callback fires first,
         * error or snapshot, sets resumed and removes the listener, so the continuation is resumed
         * at most once and later snapshots are ignored.
         */
        private suspend fun contentItemFromId(context: Context, contentId: Int): ContentItem? {
            return suspendCoroutine { continuation ->
                var resumed = false
                // registration is still null if a callback fires synchronously inside
                // addSnapshotListener, so remove() in the callback does nothing then. The check
                // after the call removes the listener in that case.
                var registration: ListenerRegistration? = null
                registration = context.localized()
                    .collection("ContentItems")
                    .document("$contentId")
                    .addSnapshotListener(
                        SnapshotWrapper(
                            "ContentItem $contentId",
                            {
                                if (!resumed) {
                                    resumed = true
                                    registration?.remove()
                                    continuation.resumeWithException(it)
                                }
                            },
                            { snapshot ->
                                if (!resumed) {
                                    resumed = true
                                    registration?.remove()
                                    try {
                                        // snapshot!! and toObject failures are caught below and
                                        // resumed as exceptions. A document that does not exist
                                        // yields a null ContentItem.
                                        continuation.resume(snapshot!!.toObject(ContentItem::class.java))
                                    } catch (err: Throwable) {
                                        continuation.resumeWithException(err)
                                    }
                                }
                            }
                        )
                    )
                if (resumed) {
                    registration?.remove()
                }
            }
        }

        private fun displayContentSheet(activity: FragmentActivity, consumerProfileManager: ConsumerProfileManager, feature: LockableAppFeature, allowDismissal: Boolean, content: ContentItem?) {
            activity.forceRemoveBottomSheet()
            activity.showAsBottomSheet(allowDismissal, true) { dismiss ->
                val consumerProfile = consumerProfileManager.current.collectAsState(null)
                // close the sheet once the profile no longer has this feature locked
                if (consumerProfile.value != null && consumerProfile.value?.getLockedFeatureOrNull(feature.Type) == null) {
                    LaunchedEffect(consumerProfile.value) {
                        dismiss()
                        activity.forceRemoveBottomSheet()
                    }
                }

                Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.SpaceBetween, horizontalAlignment = Alignment.CenterHorizontally) {
                    if (content != null) {
                        ContentView(content, activity, Modifier.weight(1f))
                    }
                    if (feature.Type == 3) { // unpaid basket
                        Button(onClick = {
                            val preorderId = feature.PreorderIds?.firstOrNull() ?: run {
                                L.e("Unpaid Basket Lock is missing PreorderId")
                                return@Button
                            }

                            val intent = Intent(activity, UnpaidBasketLockActivity::class.java)
                            intent.putExtras(bundleOf("io.dranotro.PREORDER_ID" to preorderId))
                            ContextCompat.startActivity(activity, intent, null)
                        }, modifier = Modifier
                            .padding(16.dp)
                            .fillMaxWidth()) { Text(stringResource(R.string.lockable_app_feature_pay)) }

                    }
                    // From present(), this Close button appears only for non-strict types.
                    if (allowDismissal) {
                        Button(onClick = dismiss, modifier = Modifier
                            .padding(16.dp)
                            .fillMaxWidth()) { Text(stringResource(R.string.close)) }
                    }
                }
            }
        }

        /**
         * This extension is declared inside the companion, so callers need the companion in scope
         * to call it.
         */
        fun LockableAppFeature.present(activity: FragmentActivity, consumerProfileManager: ConsumerProfileManager) {
            activity.lifecycleScope.launch(Dispatchers.Main) {
                // Without a ContentItemId no fetch happens. A failed fetch is logged and treated
                // like missing content, so the dialog or toast is used instead.
                val contentItem = try {
                    ContentItemId?.let { contentItemFromId(activity, it) }
                } catch (err: Throwable) {
                    L.e("Failed to fetch content item for locked feature", err)
                    null
                }


                if (contentItem != null) {
                    // For example, Type 0 with content gives a sheet without a Close button, while
                    // Type 5 with content gives one the user can dismiss.
                    displayContentSheet(activity, consumerProfileManager, this@present, !STRICT_LOCK_TYPES.contains(Type), contentItem)
                } else if (STRICT_LOCK_TYPES.contains(Type)) {
                    val dialog = AlertDialog.Builder(activity)
                        .setTitle(R.string.lockable_app_feature_disabled_title)
                        .setMessage(R.string.lockable_app_feature_disabled_app)
                        .setCancelable(false)
                        .show()

                    // This collector runs until the lifecycleScope is cancelled, so dismiss() is
                    // called again on every later emission that shows the feature unlocked.
                    activity.lifecycleScope.launch(Dispatchers.Main) {
                        consumerProfileManager.current.filterNotNull().collect {
                            if (it.getLockedFeatureOrNull(Type) == null) {
                                dialog.dismiss()
                            }
                        }
                    }
                } else {
                    // A non-strict lock with no content only shows this toast, and nothing blocks
                    // the user.
                    Toast.makeText(activity, R.string.lockable_app_feature_disabled_feature, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

}
