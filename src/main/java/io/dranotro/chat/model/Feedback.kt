/*
 * Firestore feedback record; default values allow no-argument construction, and unknown stored
 * fields are skipped.
 */
package io.dranotro.chat.model

import com.google.firebase.firestore.IgnoreExtraProperties

@IgnoreExtraProperties
data class Feedback(val Product: String = "", val Rating: Int? = null, val Comment: String? = null)
