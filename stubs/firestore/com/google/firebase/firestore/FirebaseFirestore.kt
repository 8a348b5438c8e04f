// Stand-in for com.google.firebase:firebase-firestore, which the package registry here does not serve; for runs and tests here.
package com.google.firebase.firestore

import com.google.firebase.Firebase

/** Entry point to the in-process document store; one instance (and one store) per process. */
class FirebaseFirestore private constructor() {

    /** A collection by slash-separated path, e.g. "Release/en-US/Stores". */
    fun collection(collectionPath: String): CollectionReference =
        CollectionReference(this, Paths.collectionPath(collectionPath))

    /** A document by slash-separated path, e.g. "Release/invariant". */
    fun document(documentPath: String): DocumentReference =
        DocumentReference(this, Paths.documentPath(documentPath))

    override fun toString(): String = "FirebaseFirestore(in-process)"

    companion object {
        private val instance = FirebaseFirestore()

        @JvmStatic
        fun getInstance(): FirebaseFirestore = instance
    }
}

/** The process-wide instance, as `Firebase.firestore`. */
val Firebase.firestore: FirebaseFirestore
    get() = FirebaseFirestore.getInstance()

/** Path checks shared by the references. */
internal object Paths {

    private fun segments(path: String): List<String> {
        val parts = path.trim('/').split('/')
        require(path.isNotBlank() && parts.none { it.isEmpty() }) { "Invalid path: \"$path\"" }
        return parts
    }

    fun collectionPath(path: String): String {
        val parts = segments(path)
        require(parts.size % 2 == 1) { "Invalid collection path \"$path\": it needs an odd number of segments" }
        return parts.joinToString("/")
    }

    fun documentPath(path: String): String {
        val parts = segments(path)
        require(parts.size % 2 == 0) { "Invalid document path \"$path\": it needs an even number of segments" }
        return parts.joinToString("/")
    }
}
