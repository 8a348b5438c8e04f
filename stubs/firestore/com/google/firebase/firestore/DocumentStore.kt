// Stand-in for com.google.firebase:firebase-firestore, which the package registry here does not serve; for runs and tests here.
package com.google.firebase.firestore

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.google.firebase.Timestamp

private typealias Entry = Pair<String, Map<String, Any?>>

/**
 * The process-wide document store behind every FirebaseFirestore reference. Documents are kept by
 * path in stored form and never changed in place (a write replaces the map), so snapshots can
 * share them. Listeners get their snapshots posted to the main thread: the current state when
 * they are added, then one snapshot after each write that changes what they see.
 */
internal object DocumentStore {

    private val lock = Any()
    private val documents = HashMap<String, Map<String, Any?>>()
    private val documentWatches = ArrayList<DocumentWatch>()
    private val queryWatches = ArrayList<QueryWatch>()
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    private class DocumentWatch(val reference: DocumentReference, val listener: EventListener<DocumentSnapshot>) {
        @Volatile var active = true
    }

    private class QueryWatch(val query: Query, val listener: EventListener<QuerySnapshot>) {
        @Volatile var active = true
        var last: List<Entry> = emptyList()
    }

    fun snapshot(reference: DocumentReference): DocumentSnapshot = synchronized(lock) {
        DocumentSnapshot(reference, documents[reference.path], SnapshotMetadata.LOCAL)
    }

    fun runQuery(query: Query): QuerySnapshot = synchronized(lock) {
        val results = query.spec.apply(entriesIn(query.spec.collectionPath))
        querySnapshot(query, emptyList(), results)
    }

    // A FieldValue.serverTimestamp() becomes this process's clock time at once, and snapshots show
    // that time. Real Firestore has no time for a pending write until the server answers, and by
    // default it shows such a field as null until then.
    fun set(reference: DocumentReference, data: Map<String, Any?>) = synchronized(lock) {
        @Suppress("UNCHECKED_CAST")
        store(reference.path, resolve(data, Timestamp.now()) as Map<String, Any?>)
    }

    fun update(reference: DocumentReference, fields: Map<String, Any?>) = synchronized(lock) {
        var data = documents[reference.path] ?: throw FirebaseFirestoreException(
            "No document to update: ${reference.path}", FirebaseFirestoreException.Code.NOT_FOUND
        )
        val now = Timestamp.now()
        fields.forEach { (field, value) -> data = FieldPaths.with(data, field, resolve(value, now)) }
        store(reference.path, data)
    }

    fun watchDocument(reference: DocumentReference, listener: EventListener<DocumentSnapshot>): ListenerRegistration =
        synchronized(lock) {
            val watch = DocumentWatch(reference, listener)
            documentWatches += watch
            post(watch.listener, snapshot(reference)) { watch.active }
            ListenerRegistration {
                watch.active = false
                synchronized(lock) { documentWatches -= watch }
            }
        }

    fun watchQuery(query: Query, listener: EventListener<QuerySnapshot>): ListenerRegistration =
        synchronized(lock) {
            val watch = QueryWatch(query, listener)
            watch.last = query.spec.apply(entriesIn(query.spec.collectionPath))
            queryWatches += watch
            post(watch.listener, querySnapshot(query, emptyList(), watch.last)) { watch.active }
            ListenerRegistration {
                watch.active = false
                synchronized(lock) { queryWatches -= watch }
            }
        }

    private fun store(path: String, data: Map<String, Any?>) {
        val previous = documents.put(path, data)
        if (previous == data) return
        documentWatches.filter { it.reference.path == path }.forEach { watch ->
            post(watch.listener, DocumentSnapshot(watch.reference, data, SnapshotMetadata.LOCAL)) { watch.active }
        }
        val collectionPath = path.substringBeforeLast('/')
        val watches = queryWatches.filter { it.query.spec.collectionPath == collectionPath }
        if (watches.isEmpty()) return
        val entries = entriesIn(collectionPath)
        for (watch in watches) {
            val results = watch.query.spec.apply(entries)
            val snapshot = querySnapshot(watch.query, watch.last, results)
            if (snapshot.documentChanges.isEmpty()) continue
            watch.last = results
            post(watch.listener, snapshot) { watch.active }
        }
    }

    private fun entriesIn(collectionPath: String): List<Entry> =
        documents.entries
            .filter { it.key.substringBeforeLast('/') == collectionPath }
            .map { it.key to it.value }

    private fun querySnapshot(query: Query, previous: List<Entry>, results: List<Entry>): QuerySnapshot {
        val firestore = query.firestore
        fun document(entry: Entry) =
            QueryDocumentSnapshot(DocumentReference(firestore, entry.first), entry.second, SnapshotMetadata.LOCAL)

        // Replays the changes on a list of paths so every index is valid at the moment its change applies.
        val changes = ArrayList<DocumentChange>()
        val before = previous.toMap()
        val after = results.map { it.first }.toHashSet()
        val current = previous.map { it.first }.toMutableList()
        for (entry in previous) {
            if (entry.first in after) continue
            val index = current.indexOf(entry.first)
            current.removeAt(index)
            changes += DocumentChange(document(entry), DocumentChange.Type.REMOVED, index, -1)
        }
        results.forEachIndexed { newIndex, entry ->
            if (!before.containsKey(entry.first)) {
                current.add(newIndex, entry.first)
                changes += DocumentChange(document(entry), DocumentChange.Type.ADDED, -1, newIndex)
            } else {
                val oldIndex = current.indexOf(entry.first)
                if (oldIndex != newIndex || before[entry.first] != entry.second) {
                    current.removeAt(oldIndex)
                    current.add(newIndex, entry.first)
                    changes += DocumentChange(document(entry), DocumentChange.Type.MODIFIED, oldIndex, newIndex)
                }
            }
        }
        return QuerySnapshot(results.map { document(it) }, changes, SnapshotMetadata.LOCAL)
    }

    private fun <T> post(listener: EventListener<T>, value: T, isActive: () -> Boolean) {
        // Listeners here only ever get a value, never an error, and each change gives them one
        // snapshot. Real Firestore can deliver errors such as a refused permission. With
        // MetadataChanges.INCLUDE it also sends a second snapshot once the server confirms a local
        // write.
        mainHandler.post { if (isActive()) listener.onEvent(value, null) }
    }

    /** Replaces FieldValue sentinels (at any depth) with their values for a write made at [now]. */
    private fun resolve(value: Any?, now: Timestamp): Any? = when (value) {
        is FieldValue.ServerTimestampValue -> now
        is Map<*, *> -> value.entries.associateTo(LinkedHashMap<String, Any?>()) { it.key as String to resolve(it.value, now) }
        is List<*> -> value.map { resolve(it, now) }
        else -> value
    }
}

/** Ties a registration to an activity: it is removed when the activity stops. */
internal object ActivityScope {

    fun bind(activity: Activity, registration: ListenerRegistration): ListenerRegistration {
        val application = activity.application ?: return registration
        lateinit var callbacks: Application.ActivityLifecycleCallbacks
        val bound = ListenerRegistration {
            registration.remove()
            application.unregisterActivityLifecycleCallbacks(callbacks)
        }
        callbacks = object : Application.ActivityLifecycleCallbacks {
            override fun onActivityStopped(stopped: Activity) {
                if (stopped === activity) bound.remove()
            }

            override fun onActivityCreated(created: Activity, savedInstanceState: Bundle?) = Unit
            override fun onActivityStarted(started: Activity) = Unit
            override fun onActivityResumed(resumed: Activity) = Unit
            override fun onActivityPaused(paused: Activity) = Unit
            override fun onActivitySaveInstanceState(saved: Activity, outState: Bundle) = Unit
            override fun onActivityDestroyed(destroyed: Activity) = Unit
        }
        application.registerActivityLifecycleCallbacks(callbacks)
        return bound
    }
}
