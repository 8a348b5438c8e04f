/*
 * Event that carries an FCM message. The dialog title and body default to the message's
 * notification fields, so both are null when it has none.
 */
package io.dranotro.events

import com.google.firebase.messaging.RemoteMessage

data class FcmMessageEvent(
    val message: RemoteMessage,
    val dialogTitle: String? = message.notification?.title,
    val dialogMessage: String? = message.notification?.body,
    val dialogStyle: DialogStyle = DialogStyle.ShowCancel
) {
    enum class DialogStyle {
        None, Show, ShowCancel
    }
}
