// Stand-in for com.google.firebase:firebase-firestore, which the package registry here does not serve; for runs and tests here.
package com.google.firebase.firestore

/** The in-process store has no cache and no server, so both flags are always false. */
class SnapshotMetadata internal constructor(
    val isFromCache: Boolean = false,
    private val pendingWrites: Boolean = false
) {
    fun hasPendingWrites(): Boolean = pendingWrites

    override fun equals(other: Any?): Boolean =
        other is SnapshotMetadata && other.isFromCache == isFromCache && other.pendingWrites == pendingWrites

    override fun hashCode(): Int = (if (isFromCache) 2 else 0) + (if (pendingWrites) 1 else 0)

    override fun toString(): String = "SnapshotMetadata{isFromCache=$isFromCache, hasPendingWrites=$pendingWrites}"

    internal companion object {
        val LOCAL = SnapshotMetadata()
    }
}
