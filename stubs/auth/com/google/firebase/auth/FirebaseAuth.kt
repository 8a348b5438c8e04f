// Stand-in for com.google.firebase:firebase-auth, which the package registry here does not serve; for runs and tests here.
package com.google.firebase.auth

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.Firebase
import org.json.JSONObject
import java.util.Base64

/**
 * Process-wide sign-in state without any server: signInWithCustomToken signs in a user whose uid
 * comes from the token. Auth state listeners are called on the main thread once when added and
 * again whenever the signed-in user changes.
 */
class FirebaseAuth private constructor() {

    fun interface AuthStateListener {
        fun onAuthStateChanged(auth: FirebaseAuth)
    }

    private val lock = Any()
    private val listeners = LinkedHashSet<AuthStateListener>()
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    @Volatile
    var currentUser: FirebaseUser? = null
        private set

    /**
     * Signs in the user named by [token]. A token that looks like a JWT (three dot-separated parts)
     * gives the "uid" claim of its base64url JSON payload; any other token is the uid itself.
     */
    fun signInWithCustomToken(token: String): Task<AuthResult> {
        if (token.isBlank()) {
            return Tasks.forException(IllegalArgumentException("Given custom token is empty"))
        }
        val user = FirebaseUser(uidFromToken(token))
        changeUser(user)
        return Tasks.forResult(SignInResult(user))
    }

    fun signOut() {
        changeUser(null)
    }

    fun addAuthStateListener(listener: AuthStateListener) {
        synchronized(lock) { listeners += listener }
        notify(listener)
    }

    fun removeAuthStateListener(listener: AuthStateListener) {
        synchronized(lock) { listeners -= listener }
    }

    private fun changeUser(user: FirebaseUser?) {
        val toNotify = synchronized(lock) {
            if (currentUser?.uid == user?.uid) return
            currentUser = user
            listeners.toList()
        }
        toNotify.forEach { notify(it) }
    }

    /** Calls [listener] on the main thread unless it has been removed by then. */
    private fun notify(listener: AuthStateListener) {
        mainHandler.post {
            val registered = synchronized(lock) { listener in listeners }
            if (registered) listener.onAuthStateChanged(this)
        }
    }

    private class SignInResult(override val user: FirebaseUser?) : AuthResult

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance

        private fun uidFromToken(token: String): String {
            val parts = token.split('.')
            if (parts.size != 3) return token
            return try {
                val payload = String(Base64.getUrlDecoder().decode(parts[1].trimEnd('=')), Charsets.UTF_8)
                JSONObject(payload).optString("uid").ifEmpty { token }
            } catch (e: Exception) {
                token
            }
        }
    }
}

/** The process-wide instance, as `Firebase.auth`. */
val Firebase.auth: FirebaseAuth
    get() = FirebaseAuth.getInstance()
