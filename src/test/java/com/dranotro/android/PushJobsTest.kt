package com.dranotro.android

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import com.dranotro.android.qnipser.RedemptionActivity
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import io.dranotro.chat.ChatMessageFragment
import io.dranotro.content.ContentFragment
import io.dranotro.firebase.fcm.FcmService
import io.dranotro.menu.MenuFragment
import io.dranotro.menu.preorder.PreorderHistoryFragment
import io.dranotro.transactions.LoadingActivity
import java.time.LocalDate
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Jobs 7 and 8: push messages handed to FcmService as the system does, the push token and the news topics. */
@RunWith(RobolectricTestRunner::class)
class PushJobsTest {
    private fun push(vararg data: Pair<String, String>) {
        // A notification message ("gcm.n.e"), whose localized body takes the "gcm.n.body_loc_args".
        Robolectric.setupService(FcmService::class.java).onMessageReceived(RemoteMessage(bundleOf("gcm.n.e" to "1", *data)))
        AppRun.idle()
    }

    private fun dialog() = (ShadowDialog.getLatestDialog() as AlertDialog?)?.takeIf { it.isShowing }

    @Test
    fun pushesOpenTheirScreens() {
        AppRun.onboarded()
        val app = AppRun.start()
        push("OpId" to "7", "Header" to "Closed today", "Message" to "The canteen is closed.")
        assertEquals(listOf("Closed today", "The canteen is closed.", "OK"), Screens.texts(dialog()!!.window!!.decorView))
        dialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The others ask in an in-app dialog first; "Show" opens their screen.
        fun shown(vararg data: Pair<String, String>): String? {
            push(*data)
            dialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            AppRun.idle()
            return shadowOf(app).nextStartedActivity?.component?.className ?: AppRun.currentFragment(app)?.javaClass?.name
        }
        assertEquals(ContentFragment::class.java.name, shown("OpId" to "6", "NewsId" to "3007"))
        assertTrue("Curry week" in Screens.texts(app))
        assertEquals(ChatMessageFragment::class.java.name, shown("OpId" to "11", "ChatId" to "support", "gcm.n.title" to "Support"))
        assertEquals(PreorderHistoryFragment::class.java.name, shown("OpId" to "14", "PreorderId" to "500001")) // the list forwards to the order
        assertEquals(MenuFragment::class.java.name, shown("OpId" to "16", "MenuCardId" to "101", "ProductId" to "1", "Date" to LocalDate.now().toString()))
        val args = "gcm.n.body_loc_args" to "[\"2,50 €\"]"
        assertEquals(RedemptionActivity::class.java.name, shown("OpId" to "4", "qr" to "R-1001", args))
        assertEquals(LoadingActivity::class.java.name, shown("OpId" to "9", "BalanceTransactionId" to "700001", args))
    }

    @Test
    fun pushesAreQueuedOrDropped() {
        AppRun.onboarded()
        val app = AppRun.start()
        // A scan push without the text for its dialog is dropped.
        push("OpId" to "4", "qr" to "R-1001")
        assertTrue(dialog() == null)
        // On the transactions screen a balance change isn't asked: it is queued and loaded.
        app.findViewById<View>(R.id.drawer_item_transactions)!!.performClick()
        AppRun.idle()
        push("OpId" to "9", "BalanceTransactionId" to "700001", "gcm.n.body_loc_args" to "[\"5,00 €\"]")
        assertTrue(dialog() == null)
        assertTrue(AppRun.backend.requests.any { it.path == "v2/BalanceTransactions?id=700001" })
        assertFalse(shadowOf(app).nextStartedActivity?.component?.className == LoadingActivity::class.java.name)
    }

    @Test
    fun pushTokenIsPostedAndTopicsFollow() {
        AppRun.onboarded()
        AppRun.start()
        // Play services' registration leaves the token in FCM's store and then tells the service.
        val key = "|T|" + AppRun.context.getString(R.string.gcm_defaultSenderId) + "|*"
        val token = JSONObject().put("token", "fcm-token-1").put("appVersion", "1").put("timestamp", System.currentTimeMillis())
        // (FCM's store belongs to the context Firebase was first set up with, this JVM's first app: it is read anew)
        FirebaseMessaging::class.java.getDeclaredMethod("clearStoreForTest").apply { isAccessible = true }.invoke(null)
        FirebaseApp.getInstance().applicationContext.getSharedPreferences("com.google.android.gms.appid", 0).edit().putString(key, token.toString()).commit()
        val fcm = Robolectric.setupService(FcmService::class.java)
        fun posted() = AppRun.backend.requests.count { it.path == "Me/PushToken?fcm=true" && "fcm-token-1" in it.body && it.status == 200 }
        fcm.onNewToken("fcm-token-1")
        repeat(20) { if (posted() == 0) AppRun.idle(1) } // the post is sent in the background
        fcm.onNewToken("fcm-token-1") // unchanged: not posted again
        AppRun.idle()
        assertEquals(1, posted())
        // The news topic is subscribed; store news follow the favourite stores.
        assertTrue(AppRun.preferences.getBoolean("io.dranotro.SUBSCRIBED_TO_NEWS", false))
        val store = AppRun.start(Intent(Intent.ACTION_VIEW, Uri.parse("dranotro://stores/1")).setClass(AppRun.context, SplashActivity::class.java))
        shadowOf(store).clickMenuItem(R.id.menu_subscribe)
        AppRun.idle()
        assertEquals(setOf("1"), AppRun.preferences.getStringSet("io.dranotro.STORE_NEWS_TOPIC_IDS", null))
    }
}
