package io.dranotro.firebase.fcm

import io.dranotro.common.backend
import io.dranotro.common.getPreferences
import android.content.Context

import androidx.core.content.edit

import com.google.firebase.Firebase
import com.google.firebase.messaging.messaging
import com.dranotro.android.content.QueueHelper
import com.dranotro.android.content.QueueProvider

import io.dranotro.log.L

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The FCM Utils class has helper functions around to handle FCM specific things.
 */
object FcmUtils {

    /**
     * Method to post the push token, to backend, only if it has been changed since the last time or we force to post it
     *
     * @param context the context
     * @param force   forces to post the push-token
     */
    @JvmStatic
    fun postPushToken(context: Context, force: Boolean) {
        // Don't post the push token while simulating another user
        val overwriteApiKey = context.backend.overwriteApiKey
        // A null or empty overwrite key means the app is acting as the signed-in user.
        if (overwriteApiKey == null || overwriteApiKey.isEmpty()) {
            // Token retrieval is asynchronous; the post happens in the listener.
            Firebase.messaging.token.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    postPushTokenInternal(context, task.result, force)
                } else {
                    L.e("FCM: Could not get Token", task.exception)
                }
            }
        } else {
            L.e("FCM: Skip POST PushToken as we are simulating another user!")
        }
    }

    /**
     * Method to post the push token, to backend.
     *
     * @param context the context
     * @param token   the token to register for
     * @param force   forces to post the push-token
     */
    private fun postPushTokenInternal(context: Context, token: String?, force: Boolean) {
        L.i("FCM: Token $token")

        // The last posted token, used to skip posting an unchanged one.
        val lastToken = context.getPreferences("preferences").getString("io.dranotro.FCM_TOKEN_V2", null)

        // A null token is never posted; force posts even when the token is unchanged.
        if (token != null && (force || token != lastToken)) {
            // Store Push-Token in preferences
            context.getPreferences("preferences").edit { putString("io.dranotro.FCM_TOKEN_V2", token) }

            // Remove all former PUSH_TOKEN tasks as there is no reason to post more than current token
            context.contentResolver.delete(QueueProvider.CONTENT_URI, "type = ?", arrayOf("PUSH_TOKEN"))
            // The token is saved before the request, so a later unforced call skips it; delivery
            // then relies on the queue entry made on failure.
            context.backend.api.postPushToken(token, null).enqueue(object : Callback<Long?> {
                override fun onResponse(call: Call<Long?>, response: Response<Long?>) {
                    // Any non-successful HTTP status requeues the token for a later retry.
                    if (!response.isSuccessful) {
                        // If the response failed for any reason keep it in the queue
                        QueueHelper.insert(context, "PUSH_TOKEN", token)
                    }
                }

                // Network or parsing failures requeue the token the same way.
                override fun onFailure(call: Call<Long?>, throwable: Throwable) {
                    QueueHelper.insert(context, "PUSH_TOKEN", token)
                }
            })
        }
    }
}
