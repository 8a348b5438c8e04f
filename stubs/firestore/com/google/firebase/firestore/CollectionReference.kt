// Stand-in for com.google.firebase:firebase-firestore, which the package registry here does not serve; for runs and tests here.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.security.SecureRandom

/** A collection in the in-process store; as a Query it matches all of its documents. */
class CollectionReference internal constructor(
    firestore: FirebaseFirestore,
    /** Slash-separated path from the root, e.g. "Release/en-US/Stores". */
    val path: String
) : Query(firestore, QuerySpec(path)) {

    val id: String
        get() = path.substringAfterLast('/')

    /** The document that holds this collection, or null for a root collection. */
    val parent: DocumentReference?
        get() = if ('/' in path) DocumentReference(firestore, path.substringBeforeLast('/')) else null

    /** A new document with a random 20-character id. */
    fun document(): DocumentReference = document(autoId())

    fun document(documentPath: String): DocumentReference =
        DocumentReference(firestore, Paths.documentPath("$path/$documentPath"))

    /** Writes [data] (a Map or a model object) to a new document with a random id. */
    fun add(data: Any): Task<DocumentReference> {
        val reference = document()
        // set() completes at once, so its outcome can be read directly.
        val written = reference.set(data)
        return if (written.isSuccessful) Tasks.forResult(reference) else Tasks.forException(written.exception!!)
    }

    override fun equals(other: Any?): Boolean = other is CollectionReference && other.path == path

    override fun hashCode(): Int = path.hashCode()

    override fun toString(): String = "CollectionReference($path)"

    private companion object {
        private const val ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
        private val random = SecureRandom()

        fun autoId(): String = buildString { repeat(20) { append(ALPHABET[random.nextInt(ALPHABET.length)]) } }
    }
}
