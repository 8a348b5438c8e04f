// Stand-in for com.google.firebase:firebase-firestore, which the package registry here does not serve; for runs and tests here.
package com.google.firebase.firestore

/** The result of a query at a moment, with the changes since the listener's previous snapshot. */
class QuerySnapshot internal constructor(
    val documents: List<QueryDocumentSnapshot>,
    /** In order: removals first, then additions and modifications; indices follow the list as changes are applied. */
    val documentChanges: List<DocumentChange>,
    // Exposed both as the Kotlin property `metadata` and the method `getMetadata()` (also usable as
    // `QuerySnapshot::getMetadata`), as callers use both.
    @get:JvmName("metadataValue") val metadata: SnapshotMetadata
) {

    val isEmpty: Boolean
        get() = documents.isEmpty()

    val size: Int
        get() = documents.size

    fun getMetadata(): SnapshotMetadata = metadata

    fun <T> toObjects(valueType: Class<T>): List<T> = documents.map { it.toObject(valueType) }

    override fun toString(): String = "QuerySnapshot{size=$size, changes=${documentChanges.size}}"
}

/** One change between two snapshots of a query. */
class DocumentChange internal constructor(
    val document: QueryDocumentSnapshot,
    val type: Type,
    /** Position before the change, -1 for ADDED. */
    val oldIndex: Int,
    /** Position after the change, -1 for REMOVED. */
    val newIndex: Int
) {
    enum class Type {
        ADDED,
        MODIFIED,
        REMOVED
    }

    override fun toString(): String = "DocumentChange{$type ${document.reference.path} $oldIndex->$newIndex}"
}
