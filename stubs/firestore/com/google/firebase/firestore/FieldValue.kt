// Stand-in for com.google.firebase:firebase-firestore, which the package registry here does not serve; for runs and tests here.
package com.google.firebase.firestore

/** Sentinel values that are resolved when a write is applied. */
abstract class FieldValue internal constructor() {

    /** Becomes the write's time (a Timestamp). */
    internal object ServerTimestampValue : FieldValue()

    companion object {
        @JvmStatic
        fun serverTimestamp(): FieldValue = ServerTimestampValue
    }
}
