/*
 * Handles Firebase sign-in and builds Firestore references under a collection named after the app
 * environment. It also provides Moshi adapters between java.time values and Timestamp. signIn and
 * ensureAuth share the signInInProgress flag, and ensureAuth waits while it is set. getFirestore
 * makes sure a user exists before returning the instance. Because Tasks.await blocks, these calls
 * must run off the main thread.
 */
@file:JvmName("FirebaseUtils")

package io.dranotro.firebase

import android.content.Context
import android.os.SystemClock
import androidx.core.content.edit
import com.google.android.gms.tasks.Tasks
import com.google.firebase.Firebase
import com.google.firebase.Timestamp
import com.google.firebase.auth.auth
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.firestore
import com.dranotro.android.utils.Notifications
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import io.dranotro.api.unwrap
import io.dranotro.common.backend
import io.dranotro.common.getEnvironment
import io.dranotro.common.getPreferences
import io.dranotro.firebase.fcm.Topics
import io.dranotro.log.L
import java.time.LocalDate
import java.time.LocalTime
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.seconds

/**
 * Stores the environment first, even when no token is given. A failed sign-in is only logged.
 */
fun Context.signIn(environment: String, customToken: String?) {
    getPreferences("preferences").edit {
        putString(KEY_FIREBASE_ENVIRONMENT, environment)
    }

    if (customToken != null) {
        signInInProgress = true
        try {
            Tasks.await(Firebase.auth.signInWithCustomToken(customToken))
        } catch (e: Exception) {
            L.e("Could not authenticate by Firebase. Try again next time!", e)
        }
        signInInProgress = false
    }
}

/**
 * Unsubscribes the news topics before signing out.
 */
fun Context.signOut() {
    Topics.changeNews(this, false)
    Topics.changeStoreNews(this, false)
    getPreferences("preferences").edit { remove(KEY_FIREBASE_ENVIRONMENT) }
    Firebase.auth.signOut()
}

/**
 * Authentication errors are only logged, so an instance is returned even when no user is signed
 * in.
 */
fun Context.getFirestore(): FirebaseFirestore {
    try {
        ensureAuth(this)
    } catch (e: Exception) {
        L.e("Could not ensure Firestore authentication", e)
    }

    if (Notifications.isEnabled(this, "com.dranotro.android.PUSH_NEW_NEWS")) {
        Topics.changeNews(this, true)
    }

    return Firebase.firestore
}

private fun getMainCollection(context: Context): CollectionReference =
    context.getFirestore()
        .collection(context.getEnvironment().name)

/**
 * The document id is the cached user's language, or "en-US" when no user is cached.
 */
fun Context.localized(): DocumentReference =
    getMainCollection(this).document(getFirestoreLanguage(this))

fun Context.invariant(): DocumentReference =
    getMainCollection(this).document("invariant")

fun Context.consumerProfile(): DocumentReference =
    invariant()
        .collection("ConsumerProfiles")
        .document(this.backend.userId.toString())


// Waits for a running sign-in, then signs in with a custom token from the backend if no user is signed in
private fun ensureAuth(context: Context) {
    // Callers run one at a time. The loop polls every 100 ms while a signIn on another thread
    // holds the flag.
    synchronized(KEY_FIREBASE_ENVIRONMENT) {
        while (signInInProgress)
            SystemClock.sleep(100)
        if (Firebase.auth.currentUser == null) {
            try {
                signInInProgress = true
                // If the backend returns no token, no sign-in happens and the next call tries
                // again. finally clears the flag on every path, including the early return.
                context.backend.api.getFirebaseCustomToken().unwrap()?.let { token ->
                    context.getPreferences("preferences").edit { putString(KEY_FIREBASE_ENVIRONMENT, token.Environment) }
                    token.CustomToken?.let { customToken ->
                        Tasks.await(Firebase.auth.signInWithCustomToken(customToken))
                    }
                    return
                }
            } finally {
                signInInProgress = false
            }
        }
    }
}

@Volatile
private var signInInProgress = false
private const val KEY_FIREBASE_ENVIRONMENT = "io.dranotro.ENVIRONMENT"

private fun getFirestoreLanguage(context: Context): String {
    return context.backend.getCachedMe()?.UserLanguage
        ?: "en-US"
}

@ToJson
fun LocalDate.toTimestamp(): Timestamp =
    Timestamp(toEpochDay().days.inWholeSeconds, 0)

/**
 * Seconds are divided by one day and truncated: 172800 seconds gives epoch day 2.
 */
@FromJson
fun Timestamp.toLocalDate(): LocalDate =
    LocalDate.ofEpochDay((seconds.seconds / 1.days).toLong())

@ToJson
fun LocalTime.toTimestamp(): Timestamp =
    Timestamp(toSecondOfDay().toLong(), 0)

/**
 * Keeps the seconds within a day: 90061 seconds gives 3661, which is 01:01:01.
 */
@FromJson
fun Timestamp.toLocalTime(): LocalTime =
    LocalTime.ofSecondOfDay(seconds.seconds.inWholeMilliseconds % 1.days.inWholeMilliseconds / 1000)
