package io.dranotro.firebase.fcm

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AlertDialog

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.dranotro.android.R
import com.dranotro.android.SplashActivity
import com.dranotro.android.content.QueueHelper
import com.dranotro.android.qnipser.RedemptionActivity
import com.dranotro.android.utils.Dates
import com.dranotro.android.utils.L
import com.dranotro.android.utils.Notifications
import com.dranotro.android.utils.otto.NewBalanceTransactionEvent

import io.dranotro.bus
import io.dranotro.chat.ChatMessageFragment
import io.dranotro.common.openFragment
import io.dranotro.content.ContentFragment
import io.dranotro.events.FcmMessageEvent
import io.dranotro.menu.MenuFragment
import io.dranotro.menu.preorder.BasketFragment
import io.dranotro.menu.preorder.PreorderHistoryFragment
import io.dranotro.menu.preorder.PreordersHistoryFragment
import io.dranotro.model.menu.MenuMeta
import io.dranotro.transactions.ChargeFragment
import io.dranotro.transactions.LoadingActivity
import io.dranotro.transactions.ScansFragment

import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.concurrent.TimeUnit

/**
 * FcmService receives the Firebase Cloud Messaging calls
 *
 * @see [RemoteMessage]
 */
class FcmService : FirebaseMessagingService() {

    /**
     * @suppress
     * @see FirebaseMessagingService.onDeletedMessages
     */
    override fun onDeletedMessages() {}

    /**
     * @suppress
     * @see FirebaseMessagingService.onMessageReceived
     */
    override fun onMessageReceived(message: RemoteMessage) {
        // Every field of the message payload is a string, so OpId and all ids below are compared
        // and parsed as text.
        val data = message.data

        L.i("FCM: Received message: $data")

        // Any exception from a branch (a missing argument array, a failed format) is logged below
        // instead of escaping the service.
        try {
            // Messages without an OpId are dropped without a log entry beyond the one above.
            val opId = data["OpId"] ?: return

            when (opId) {
                "4" -> {
                    // The body localization arguments fill the placeholders of the localized
                    // string; a notification without them makes the !! below throw, so nothing is
                    // posted.
                    val args: Array<String>? = message.notification?.bodyLocalizationArgs
                    bus.post(FcmMessageEvent(message, null, getString(R.string.notification_newscan, *args!!)))
                }
                "5" -> {
                    val args: Array<String>? = message.notification?.bodyLocalizationArgs
                    bus.post(FcmMessageEvent(message, null, getString(R.string.notification_newpaymentscan, *args!!), FcmMessageEvent.DialogStyle.Show))
                }
                "6" -> bus.post(FcmMessageEvent(message))
                "7" -> bus.post(FcmMessageEvent(message, null, null, FcmMessageEvent.DialogStyle.None))
                "8" -> {
                    // Menu widget updates only exist on iOS
                    L.w("Ignore NewMenuWidgetUpdate on Android (iOS-only")
                }
                "9" -> {
                    val args: Array<String>? = message.notification?.bodyLocalizationArgs
                    bus.post(FcmMessageEvent(message, null, getString(R.string.notification_newprofilebalancetransaction, *args!!)))
                    // Posted after the dialog event so listeners can reload balances independently
                    // of whether a dialog is shown.
                    bus.post(NewBalanceTransactionEvent())
                }
                "10" -> {
                    // Ignore master data update, this is only relevant on iOS
                    L.w("Ignore NewMasterDataUpdate on Android (iOS-only)")
                }
                "11" -> bus.post(FcmMessageEvent(message))
                "12" -> {
                    // ForcedCheckout is received but deliberately has no effect on Android.
                    L.w("Ignore ForcedCheckout")
                }
                "13" -> bus.post(FcmMessageEvent(message, null, getString(R.string.notification_orderreadytopickup)))
                "14" -> bus.post(FcmMessageEvent(message))
                "15" -> bus.post(FcmMessageEvent(message, null, getString(R.string.notification_preauthpaymentconfirmation)))
                "16" -> bus.post(FcmMessageEvent(message, null, getString(R.string.notification_favoriteproduct)))
                "17" -> {
                    // AppFeatureLocked is received but has no effect here.
                    L.w("Ignore AppFeatureLocked")
                }
                "18" -> bus.post(FcmMessageEvent(message))
                else -> L.e("FCM: Unknown OpId received: $data")
            }
        } catch (e: Exception) {
            L.e("FCM: Could not handle message", e)
        }
    }

    /**
     * @suppress
     * @see FirebaseMessagingService.onNewToken
     */
    override fun onNewToken(token: String) {
        // Logged at error level so token refreshes stay visible in filtered logs.
        L.e("FCM: Token refreshed…")

        // Send the token to the server
        FcmUtils.postPushToken(this, false)

        // A new token loses earlier topic subscriptions, so the news topic is re-subscribed when
        // that notification setting is on.
        if (Notifications.isEnabled(this, "com.dranotro.android.PUSH_NEW_NEWS")) {
            Topics.changeNews(this, true)
        }
    }

    companion object {

        /**
         * Returns true if the given [RemoteMessage] should be shown as dialog, based on the
         * fragment that is currently shown.
         *
         * @param activity The current [SplashActivity]
         * @param message The [RemoteMessage] to check
         * @return True if we can show the a dialog
         */
        @JvmStatic
        fun showDialog(activity: SplashActivity, message: RemoteMessage): Boolean {
            val data = message.data
            // Defaults to true, so OpIds not listed below always get a dialog.
            var showDialog = true
            val currentFragment = activity.currentFragment

            L.i("FCM: Received $data while showing $currentFragment…")

            // Based on the current fragment decide if we want to show a Dialog at all
            data["OpId"]?.let { opId ->
                when (opId) {
                    "9" -> {
                        // On these payment and transaction screens the dialog would interrupt the
                        // user.
                        if (currentFragment is BasketFragment
                                || currentFragment is PreordersHistoryFragment
                                || currentFragment is PreorderHistoryFragment
                                || currentFragment is ChargeFragment
                                || currentFragment is ScansFragment) {
                            showDialog = false
                        }

                        // Queue the balance transaction instead of showing the dialog
                        if (!showDialog) {
                            // A suppressed transaction is queued so it is still handled later; a
                            // non-numeric id throws NumberFormatException here.
                            data["BalanceTransactionId"]?.also { balanceTransactionId ->
                                QueueHelper.insert(activity, "BALANCE_TRANSACTIONS", null, balanceTransactionId.toLong())
                            }
                        }
                    }
                    "11" -> {
                        // Don't show the message while the same chat is open
                        showDialog = (currentFragment as? ChatMessageFragment)?.mDocumentId != data["ChatId"]
                    }
                    "13", "14", "15", "18" -> {
                        // Don't show the message while the same preorder is open
                        val preorderIdInTheCurrentFragment = (currentFragment as? PreorderHistoryFragment)?.preorderId
                        // A non-numeric PreorderId makes toLong throw out of this method.
                        val preorderIdFromNotification = data["PreorderId"]
                        if (preorderIdInTheCurrentFragment == preorderIdFromNotification?.toLong()) {
                            showDialog = false
                        }
                    }
                    else -> {}
                }
            }

            // For OpId 11, a chat screen showing a different ChatId or any other screen still
            // shows the dialog.
            return showDialog
        }

        /**
         * Returns true for a news message (OpId 6) that was sent less than 30 minutes ago.
         *
         * @param bundle The actual bundle of a [RemoteMessage]
         */
        @JvmStatic
        fun shouldSkipBackendCalls(bundle: Bundle?) =
            if (bundle?.getString("OpId") == "6") {
                // Example: sent at 12:00, this returns true until 12:30 and false afterwards.
                System.currentTimeMillis() < RemoteMessage(bundle).sentTime + TimeUnit.MINUTES.toMillis(30)
            } else {
                false
            }

        /**
         * Checks the [Bundle] extras if it contains a [RemoteMessage] [Bundle] and handles it.
         *
         * @param activity The current [SplashActivity]
         * @param bundle The [Bundle] to check for a [Bundle]
         */
        @JvmStatic
        fun checkBundle(activity: SplashActivity, bundle: Bundle?) {
            // Only bundles carrying an OpId are treated as messages, for example launch extras
            // from a tapped notification.
            if (bundle?.getString("OpId") != null) {
                // Passes true, so the matching screen is opened immediately.
                handleMessage(activity, RemoteMessage(bundle), true)
            }
        }

        /**
         * Handles the [RemoteMessage], either by opening the matching screen right away or,
         * for scans and balance transactions, by adding it to the queue.
         *
         * @param activity The current [SplashActivity]
         * @param message The received [RemoteMessage]
         * @param internet True to open the matching screen right away
         */
        @JvmStatic
        fun handleMessage(activity: SplashActivity, message: RemoteMessage, internet: Boolean) {
            val data = message.data

            L.i("FCM: Handle message: $data")

            data["OpId"]?.also { opId ->
                when (opId) {
                    "4", "5" -> {
                        // We do have a QR code that we could process here
                        val adQR = "http://app.company.example/tt/${data["qr"]}"

                        // With no connection the scan is stored in the queue with the shifted time
                        // instead of opening the redemption screen.
                        if (internet) {
                            val intent = Intent(activity, RedemptionActivity::class.java)
                            intent.putExtra("com.dranotro.android.URL", adQR)
                            // Request code 3 is shared with the balance transaction screen below,
                            // so results from both arrive under the same code.
                            activity.startActivityForResult(intent, 3)
                        } else {
                            QueueHelper.insertScan(activity, Dates.shiftedTimeMillis(), adQR)
                        }
                    }
                    "6" -> {
                        if (internet) {
                            // We have a newsId for which we could show the news
                            data["NewsId"]?.let { newsId ->
                                val news = newsId.toLong()
                                // CustomId is optional and only added to the arguments when
                                // present.
                                val customId = data["CustomId"]?.let { it.toLong() }
                                val firestoreCollectionId = data["FirestoreCollectionId"]
                                val firestoreDocumentId = data["FirestoreDocumentId"]

                                activity.openFragment(ContentFragment::class) {
                                    putLong("com.dranotro.android.NEWS_ID", news)

                                    customId?.also { customId ->
                                        putLong("com.dranotro.android.CUSTOM_ID", customId)
                                    }

                                    // The Firestore ids are passed only as a pair, and only when
                                    // both are non-empty.
                                    if (firestoreCollectionId?.isNotEmpty() == true && firestoreDocumentId?.isNotEmpty() == true) {
                                        putString("io.dranotro.FIRESTORE_COLLECTION_ID", firestoreCollectionId)
                                        putString("io.dranotro.FIRESTORE_DOCUMENT_ID", firestoreDocumentId)
                                    }
                                }
                            }
                        }
                    }
                    "7" -> {
                        // Shown whatever the internet flag is; setCancelable(false) forces the
                        // user to tap OK.
                        AlertDialog.Builder(activity)
                                .setTitle(data["Header"])
                                .setMessage(data["Message"])
                                .setPositiveButton(R.string.ok, null)
                                .setCancelable(false)
                                .show()
                    }
                    "9" -> {
                        // We have a balance transaction we should show or queue
                        data["BalanceTransactionId"]?.let {
                            // A non-numeric BalanceTransactionId throws NumberFormatException from
                            // here.
                            val balanceTransactionId = it.toLong()

                            if (internet) {
                                val intent = Intent(activity, LoadingActivity::class.java)
                                intent.putExtra("io.dranotro.BALANCE_TRANSACTION_ID", balanceTransactionId)
                                activity.startActivityForResult(intent, 3)
                            } else {
                                QueueHelper.insert(activity, "BALANCE_TRANSACTIONS", null, balanceTransactionId)
                            }
                        }
                    }
                    "11" -> if (internet) {
                        // We have a chat we should show
                        data["ChatId"]?.let { documentId ->
                            activity.openFragment(ChatMessageFragment::class) {
                                // The notification title may be null, in which case a null title
                                // is stored.
                                putString("com.dranotro.android.TITLE", message.notification?.title)
                                putString("io.dranotro.chat.DOCUMENT_ID", documentId)
                            }
                        }
                    }
                    "13", "14", "15", "18" -> if (internet) {
                        // We have a preorder we should show
                        data["PreorderId"]?.let {
                            val preorderId = it.toLong()

                            // Opens the history list with the id instead of the single preorder
                            // screen.
                            activity.openFragment(PreordersHistoryFragment::class) {
                                putLong("io.dranotro.PREORDER_ID", preorderId)
                            }
                        }
                    }
                    "16" -> {
                        if (internet) {
                            // We have a menu card, a product and a date we should select
                            data["MenuCardId"]?.let { menuCardId ->
                                val menuCard = menuCardId.toLong()
                                // The return leaves handleMessage entirely because let is inline,
                                // so nothing opens without ProductId and Date.
                                val productId = (data["ProductId"] ?: return).toLong()
                                val date = (data["Date"] ?: return)

                                activity.openFragment(MenuFragment::class) {
                                    // Date must be yyyy-MM-dd; any other format throws
                                    // DateTimeParseException.
                                    val localDate = LocalDate.parse(date, DateTimeFormatter.ISO_LOCAL_DATE)
                                    putParcelable("com.dranotro.android.MENU_META", MenuMeta(menuCard, localDate, productId = productId, isFavoriteProduct = true))
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
