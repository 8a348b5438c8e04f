// Stand-in for com.google.firebase:firebase-firestore, which the package registry here does not serve; for runs and tests here.
package com.google.firebase.firestore

import android.app.Activity
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/** A document location in the in-process store; the document itself may not exist. */
class DocumentReference internal constructor(
    internal val firestore: FirebaseFirestore,
    /** Slash-separated path from the root, e.g. "Release/invariant". */
    val path: String
) {
    val id: String
        get() = path.substringAfterLast('/')

    val parent: CollectionReference
        get() = CollectionReference(firestore, path.substringBeforeLast('/'))

    fun collection(collectionPath: String): CollectionReference =
        CollectionReference(firestore, Paths.collectionPath("$path/$collectionPath"))

    fun get(): Task<DocumentSnapshot> = Tasks.forResult(DocumentStore.snapshot(this))

    /** Replaces the whole document with [data] (a Map or a model object). */
    fun set(data: Any): Task<Void> = write { DocumentStore.set(this, ObjectMapper.encodeDocument(data)) }

    /** Changes the given fields (dotted names reach into nested maps); fails if the document does not exist. */
    fun update(data: Map<String, Any?>): Task<Void> = write {
        val encoded = LinkedHashMap<String, Any?>()
        data.forEach { (key, value) -> encoded[key] = ObjectMapper.encode(value) }
        DocumentStore.update(this, encoded)
    }

    fun update(field: String, value: Any?, vararg moreFieldsAndValues: Any?): Task<Void> = update(mapOf(field to value) + moreFieldsAndValues.toList().chunked(2).associate { (k, v) -> k as String to v })

    fun addSnapshotListener(listener: EventListener<DocumentSnapshot>): ListenerRegistration =
        DocumentStore.watchDocument(this, listener)

    fun addSnapshotListener(
        metadataChanges: MetadataChanges,
        listener: EventListener<DocumentSnapshot>
    ): ListenerRegistration = DocumentStore.watchDocument(this, listener)

    /** The listener is also removed when [activity] stops. */
    fun addSnapshotListener(
        activity: Activity,
        listener: EventListener<DocumentSnapshot>
    ): ListenerRegistration = ActivityScope.bind(activity, DocumentStore.watchDocument(this, listener))

    override fun equals(other: Any?): Boolean = other is DocumentReference && other.path == path

    override fun hashCode(): Int = path.hashCode()

    override fun toString(): String = "DocumentReference($path)"

    private fun write(block: () -> Unit): Task<Void> =
        try {
            block()
            Tasks.forResult(null)
        } catch (e: FirebaseFirestoreException) {
            Tasks.forException(e)
        } catch (e: RuntimeException) {
            Tasks.forException(
                FirebaseFirestoreException(e.message ?: e.toString(), FirebaseFirestoreException.Code.INVALID_ARGUMENT, e)
            )
        }
}
