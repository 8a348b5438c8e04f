/*
 * Publishes the consumer profile as a shared StateFlow that follows Firebase auth state. Each auth
 * state change restarts a Firestore snapshot listener on context.consumerProfile(), and the
 * previous listener is torn down first. The resulting profiles are shared through stateIn,
 * starting from null. Callers either collect current directly or use subscribe to get updates on
 * the main thread within a lifecycle owner's scope.
 */
package io.dranotro.firebase

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.firebase.Firebase
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.auth
import com.google.firebase.firestore.ListenerRegistration
import dagger.hilt.android.qualifiers.ApplicationContext
import io.dranotro.log.L
import io.dranotro.model.profile.ConsumerProfile
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds

@Singleton
class ConsumerProfileManager @Inject constructor(@ApplicationContext context: Context) {

    private val currentFirebaseUser: Flow<FirebaseUser?> = callbackFlow {
        // lateinit lets the listener lambda refer to itself, so it can unregister when the channel
        // rejects a value.
        lateinit var listener: FirebaseAuth.AuthStateListener

        listener = FirebaseAuth.AuthStateListener { auth ->
            val result = trySendBlocking(auth.currentUser)

            // A failed send means the flow's channel is closed, so the listener removes itself
            // instead of waiting for awaitClose.
            if (result.isFailure) {
                Firebase.auth.removeAuthStateListener(listener)
            }
        }

        Firebase.auth.addAuthStateListener(listener)

        awaitClose {
            Firebase.auth.removeAuthStateListener(listener)
        }
    }

    /**
     * transformLatest cancels the inner callbackFlow whenever auth emits again, so awaitClose
     * removes the old registration before a new one starts. After a user switch the profile
     * therefore resets to null.
     */
    private val _current: Flow<ConsumerProfile?> = currentFirebaseUser
        .transformLatest {
            emitAll(
                callbackFlow<ConsumerProfile?> {
                    L.d("Creating ConsumerProfileManager listener")

                    // No profile until the first snapshot arrives
                    trySendBlocking(null)

                    // Nullable var because the snapshot callback reads the registration that this
                    // same call returns.
                    var registration: ListenerRegistration? = null

                    registration = context.consumerProfile()
                        .addSnapshotListener { snapshot, e ->
                            if (snapshot != null && snapshot.exists()) {
                                val profile = snapshot.toObject(ConsumerProfile::class.java)
                                L.d("New ConsumerProfile received: $profile")
                                val result = trySendBlocking(profile)

                                if (result.isFailure) {
                                    registration?.remove()
                                }
                            }

                            if (e != null) {
                                L.e("Could not load ConsumerProfile snapshot", e)
                                // Cancelling the producer scope triggers awaitClose, which removes
                                // the registration.
                                cancel("ConsumeProfileManager received error", e)
                            }
                        }

                    awaitClose {
                        L.d("Closing ConsumerProfileManager listener")
                        registration?.remove()
                    }
                }
            )
        }

    /**
     * The 15.seconds timeout becomes 15000 ms. Upstream listeners stay alive that long after the
     * last collector leaves, so a quick resubscribe reuses them.
     */
    val current: StateFlow<ConsumerProfile?> = _current
        .stateIn(
            scope = GlobalScope,
            started = SharingStarted.WhileSubscribed(
                stopTimeoutMillis = 15.seconds.inWholeMilliseconds
            ),
            initialValue = null
        )

    fun subscribe(
        lifecycleOwner: LifecycleOwner,
        listener: (profile: ConsumerProfile?) -> Unit
    ): Job {
        // Collection ends when the owner's lifecycleScope is cancelled, and the returned Job
        // allows cancelling earlier. The listener first receives the current value, which may be
        // null.
        return lifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            current.collect { listener(it) }
        }
    }
}
