/*
 * Extension helpers on Context that hand out process-wide service objects, reach the
 * SplashActivity that hosts fragments, read named private preferences and parse raw JSON
 * resources. Backend, GoogleServicesClient and Markwon are built on first access from
 * applicationContext and cached in top-level fields, so every Context receiver in the process
 * shares the same instance. Each getter checks its field, then takes that field's lock and checks
 * again before creating. Navigation helpers act on SplashActivity directly when possible and
 * otherwise restart it through the package launch intent.
 */
@file:JvmName("Contexts")

package io.dranotro.common

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.widget.Toast
import androidx.annotation.RawRes
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import androidx.fragment.app.Fragment
import com.dranotro.android.R
import com.dranotro.android.SplashActivity
import com.squareup.moshi.JsonAdapter
import io.noties.markwon.Markwon
import io.noties.markwon.ext.strikethrough.StrikethroughPlugin
import io.noties.markwon.ext.tables.TablePlugin
import io.noties.markwon.ext.tasklist.TaskListPlugin
import io.noties.markwon.image.coil.CoilImagesPlugin
import io.dranotro.api.Backend
import io.dranotro.log.L
import io.dranotro.playservices.GoogleServicesClient
import kotlin.math.roundToInt
import okio.buffer
import okio.source
import kotlin.reflect.KClass

/**
 * The top-level delegate keeps a single DataStore for the "settings" file per process.
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "settings")

/**
 * Reads the same file as getPreferences(); a missing key yields Unknown, while a stored name that
 * matches no constant exactly (case-sensitive) makes valueOf throw.
 */
fun Context.getEnvironment(): Environment =
    getPreferences("preferences")
        .getString("io.dranotro.ENVIRONMENT", null)
        ?.let { name -> Environment.valueOf(name) }
        ?: Environment.Unknown

fun Context.getPreferences(): SharedPreferences = getPreferences("preferences")

// Fragments
fun <T : Fragment> Context.openFromCompose(
    klass: KClass<T>,
    addToBackstack: Boolean = true,
    selectedItem: Int? = null,
    block: (Bundle.() -> Unit)? = null
) {
    try {
        var c: Context = this
        // Unwraps ContextWrapper layers via baseContext until the SplashActivity is found; a
        // non-wrapper in the chain makes requireNotNull throw, which the catch below logs.
        while (c !is SplashActivity) {
            c = requireNotNull(c as? ContextWrapper).baseContext
        }
        // Now, Context is SplashActivity
        c.openFragment(klass, addToBackstack, block)
        // Applied after the fragment is opened, and only when a value was passed.
        if (selectedItem != null) {
            c.setSelectedItem(selectedItem)
        }
    } catch (e: Exception) {
        // Failures are only logged, so the caller cannot tell whether navigation happened.
        L.e("Could not open Fragment from SplashActivity", e)
    }
}

val Context.backend: Backend
    get() {
        // Fast path without locking; the second null check inside the lock stops two threads from
        // each creating a Backend.
        backendInstance?.let { return it }
        return synchronized(backendLock) {
            backendInstance ?: Backend(applicationContext).also {
                backendInstance = it
            }
        }
    }

val Context.googleServicesClient: GoogleServicesClient
    get() {
        googleServicesClientInstance?.let { return it }
        return synchronized(googleServicesClientLock) {
            googleServicesClientInstance ?: GoogleServicesClient(applicationContext).also {
                googleServicesClientInstance = it
            }
        }
    }

val Context.markwon: Markwon
    get() {
        markwonInstance?.let { return it }
        return synchronized(markwonLock) {
            // Strikethrough, table, task-list and Coil image support are added to the shared
            // renderer.
            markwonInstance ?: Markwon.builder(applicationContext)
                .usePlugin(StrikethroughPlugin.create())
                .usePlugin(TablePlugin.create(applicationContext))
                .usePlugin(TaskListPlugin.create(applicationContext))
                .usePlugin(CoilImagesPlugin.create(applicationContext))
                .build()
                .also { markwonInstance = it }
        }
    }

// Business logic
fun Context.clearBackstack() {
    // Inside SplashActivity the back stack is reset in place; from any other context the activity
    // is relaunched.
    if (this is SplashActivity) {
        resetBackstack()
    } else {
        getLaunchIntent().let { intent ->
            intent.setClass(this, SplashActivity::class.java)
            // CLEAR_TOP finishes activities above an existing SplashActivity, and SINGLE_TOP hands
            // the intent to that instance instead of creating a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            startActivity(intent)
        }
    }
}

fun Context.getLaunchIntent(): Intent {
    // Throws IllegalArgumentException when the package has no launcher activity.
    return requireNotNull(packageManager.getLaunchIntentForPackage(packageName))
}

// Others
fun Context.getPreferences(name: String): SharedPreferences {
    // For example, the name "preferences" in package "a.b" opens the private file
    // "a.b_preferences".
    return getSharedPreferences("${packageName}_${name}", Context.MODE_PRIVATE)
}

fun Context.dipToPx(dp: Float): Int {
    // For example, 16 dp at density 2.75 gives 44.0, which rounds to 44 px.
    return (dp * this.resources.displayMetrics.density).roundToInt()
}

fun Context.launchIntent(intent: Intent?) {
    // Only ActivityNotFoundException is caught and turned into a toast; any other exception
    // reaches the caller.
    try {
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        L.e("Could not find Activity for Intent", e)
        Toast.makeText(this, R.string.no_app, Toast.LENGTH_LONG).show()
    }
}

// JSON
fun <T> Context.parseResource(@RawRes resource: Int, adapter: JsonAdapter<T>): T? {
    // use closes the stream in every case; any exception, including malformed JSON, returns null,
    // as can a JSON null literal.
    return try {
        resources.openRawResource(resource)
            .source()
            .buffer()
            .use {
                adapter.fromJson(it)
            }
    } catch (e: Exception) {
        L.e("Could not parse resource using $adapter", e)
        null
    }
}

/**
 * Cached singletons and their locks, shared by every Context receiver; each field is written only
 * inside its own lock.
 */
@Volatile
private var backendInstance: Backend? = null
private val backendLock = Any()

private var googleServicesClientInstance: GoogleServicesClient? = null
private val googleServicesClientLock = Any()

private var markwonInstance: Markwon? = null
private val markwonLock = Any()
