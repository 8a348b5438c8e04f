/*
 * Keeps Firebase Cloud Messaging topic subscriptions for general news and per-store news in step
 * with flags saved in the "preferences" store. Each method acts only when the requested state
 * differs from the saved one. It then saves the new state first and asks Firebase afterwards,
 * logging a failure without restoring the saved state. Topic names start with the environment
 * name, so each environment has its own topics.
 */
package io.dranotro.firebase.fcm

import io.dranotro.common.backend
import io.dranotro.common.getEnvironment
import io.dranotro.common.getPreferences
import android.content.Context
import androidx.core.content.edit
import com.google.firebase.Firebase
import com.google.firebase.messaging.messaging
import io.dranotro.log.L

object Topics {

    @JvmStatic
    fun changeNews(context: Context, subscribe: Boolean) {
        val prefs = context.getPreferences("preferences")
        // The saved flag, not Firebase, decides whether anything happens, so a second call with
        // the same value does nothing.
        val subscribed = prefs.getBoolean("io.dranotro.SUBSCRIBED_TO_NEWS", false)
        val topic = context.getEnvironment().name + "-news"

        if (subscribe && !subscribed) {
            L.d("FCM: Subscribe to '$topic'")
            prefs.edit {
                putBoolean("io.dranotro.SUBSCRIBED_TO_NEWS", true)
            }

            // The flag is already true here, so if this request fails, later calls with true are
            // skipped.
            Firebase.messaging.subscribeToTopic(topic)
                .addOnFailureListener {
                    L.e("FCM: Could not subscribe to '$topic'", it)
                }
        }
        else if (!subscribe && subscribed) {
            L.d("FCM: Unsubscribe from '$topic'")
            prefs.edit {
                putBoolean("io.dranotro.SUBSCRIBED_TO_NEWS", false)
            }

            Firebase.messaging.unsubscribeFromTopic(topic)
                .addOnFailureListener {
                    L.e("FCM: Could not unsubscribe from '$topic'", it)
                }
        }
    }

    @JvmStatic
    fun changeStoreNews(context: Context, storeId: String, subscribe: Boolean) {
        val prefs = context.getPreferences("preferences")
        // A missing set counts as empty, and updates below write a new set rather than changing
        // this one.
        val current = prefs.getStringSet("io.dranotro.STORE_NEWS_TOPIC_IDS", null) ?: emptySet()
        val subscribed = current.contains(storeId)
        // Example: an environment named PROD and store id 42 give the topic "PROD-store-42-news".
        val topic = context.getEnvironment().name + "-store-" + storeId + "-news"

        if (subscribe && !subscribed) {
            L.d("FCM: Subscribe to '$topic'")
            prefs.edit {
                val newSet = current + storeId
                putStringSet("io.dranotro.STORE_NEWS_TOPIC_IDS", newSet)
            }

            Firebase.messaging.subscribeToTopic(topic)
                .addOnFailureListener {
                    L.e("FCM: Could not subscribe to '$topic'", it)
                }
        }
        else if (!subscribe && subscribed) {
            L.d("FCM: Unsubscribe from '$topic'")
            prefs.edit {
                val newSet = current - storeId
                putStringSet("io.dranotro.STORE_NEWS_TOPIC_IDS", newSet)
            }

            Firebase.messaging.unsubscribeFromTopic(topic)
                .addOnFailureListener {
                    L.e("FCM: Could not unsubscribe from '$topic'", it)
                }
        }
    }

    @JvmStatic
    fun changeStoreNews(context: Context, subscribe: Boolean) {
        if (subscribe) {
            val me = context.backend.getCachedMe()
            // If no user is cached, or the user has no favorite stores, nothing is subscribed.
            me?.UserInfo?.FavoriteStoreIds?.forEach { changeStoreNews(context, it.toString(), true) }
        }
        else {
            val prefs = context.getPreferences("preferences")
            val current = prefs.getStringSet("io.dranotro.STORE_NEWS_TOPIC_IDS", null)
            // Each nested call reads the preference again and writes a new set, so the set being
            // looped over is not changed by them.
            current?.forEach { changeStoreNews(context, it, false) }
        }
    }
}
