// Stand-in for com.google.firebase:firebase-firestore, which the package registry here does not serve; for runs and tests here.
package com.google.firebase.firestore

/** Receives snapshots (or an error) on the main thread. */
fun interface EventListener<T> {
    fun onEvent(value: T?, error: FirebaseFirestoreException?)
}

/** Handle returned by addSnapshotListener; remove() stops further events. */
fun interface ListenerRegistration {
    fun remove()
}

/** Whether snapshots that differ only in metadata are delivered (this stand-in's metadata never changes). */
enum class MetadataChanges {
    EXCLUDE,
    INCLUDE
}
