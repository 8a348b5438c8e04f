// Stand-in for com.google.firebase:firebase-firestore, which the package registry here does not serve; for runs and tests here.
package com.google.firebase.firestore

import android.app.Activity
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/** An immutable query over the documents directly inside one collection. */
open class Query internal constructor(
    internal val firestore: FirebaseFirestore,
    internal val spec: QuerySpec
) {
    enum class Direction {
        ASCENDING,
        DESCENDING
    }

    fun whereEqualTo(field: String, value: Any?): Query = where(field, Operator.EQUAL, ObjectMapper.encode(value))

    /**
     * This stub accepts any list, even an empty one; Firestore throws for an empty list in 'in'
     * and 'array-contains-any' filters and caps how many values they may hold.
     */
    fun whereIn(field: String, values: List<Any?>): Query = where(field, Operator.IN, ObjectMapper.encode(values))

    fun whereArrayContains(field: String, value: Any?): Query =
        where(field, Operator.ARRAY_CONTAINS, ObjectMapper.encode(value))

    fun whereArrayContainsAny(field: String, values: List<Any?>): Query =
        where(field, Operator.ARRAY_CONTAINS_ANY, ObjectMapper.encode(values))

    fun whereGreaterThanOrEqualTo(field: String, value: Any): Query =
        where(field, Operator.GREATER_OR_EQUAL, ObjectMapper.encode(value))

    fun whereLessThanOrEqualTo(field: String, value: Any): Query =
        where(field, Operator.LESS_OR_EQUAL, ObjectMapper.encode(value))

    @JvmOverloads
    fun orderBy(field: String, direction: Direction = Direction.ASCENDING): Query =
        Query(firestore, spec.copy(orders = spec.orders + Order(field, direction)))

    fun limit(limit: Long): Query {
        require(limit > 0) { "Invalid Query. Query limit ($limit) is invalid. Limit must be positive." }
        return Query(firestore, spec.copy(limit = limit))
    }

    /** Starts at the documents whose orderBy values equal or come after [fieldValues]. */
    fun startAt(vararg fieldValues: Any?): Query =
        Query(firestore, spec.copy(startAt = fieldValues.map { ObjectMapper.encode(it) }))

    /** Ends at the documents whose orderBy values equal or come before [fieldValues]. */
    fun endAt(vararg fieldValues: Any?): Query =
        Query(firestore, spec.copy(endAt = fieldValues.map { ObjectMapper.encode(it) }))

    /**
     * The returned task is already complete, holding a result computed in-process at the moment of
     * the call; Firestore's own get() completes later, after reading from its cache or the server.
     */
    fun get(): Task<QuerySnapshot> = Tasks.forResult(DocumentStore.runQuery(this))

    fun addSnapshotListener(listener: EventListener<QuerySnapshot>): ListenerRegistration =
        DocumentStore.watchQuery(this, listener)

    /**
     * metadataChanges is ignored here, so this registers the same listener as the one-argument
     * overload; in Firestore, MetadataChanges.INCLUDE also delivers snapshots whose only change is
     * in their metadata.
     */
    fun addSnapshotListener(
        metadataChanges: MetadataChanges,
        listener: EventListener<QuerySnapshot>
    ): ListenerRegistration = DocumentStore.watchQuery(this, listener)

    /** The listener is also removed when [activity] stops. */
    fun addSnapshotListener(activity: Activity, listener: EventListener<QuerySnapshot>): ListenerRegistration =
        ActivityScope.bind(activity, DocumentStore.watchQuery(this, listener))

    override fun equals(other: Any?): Boolean = other is Query && other.javaClass == javaClass && other.spec == spec

    override fun hashCode(): Int = spec.hashCode()

    private fun where(field: String, operator: Operator, value: Any?): Query =
        Query(firestore, spec.copy(filters = spec.filters + Filter(field, operator, value)))
}

internal enum class Operator {
    EQUAL, IN, ARRAY_CONTAINS, ARRAY_CONTAINS_ANY, GREATER_OR_EQUAL, LESS_OR_EQUAL
}

/** One where-clause; [value] is already in stored form. */
internal data class Filter(val field: String, val operator: Operator, val value: Any?) {

    fun matches(data: Map<String, Any?>): Boolean {
        if (!FieldPaths.contains(data, field)) return false
        val actual = FieldPaths.get(data, field)
        return when (operator) {
            Operator.EQUAL -> Values.equal(actual, value)
            Operator.IN -> (value as List<*>).any { Values.equal(actual, it) }
            Operator.ARRAY_CONTAINS -> actual is List<*> && actual.any { Values.equal(it, value) }
            Operator.ARRAY_CONTAINS_ANY ->
                actual is List<*> && (value as List<*>).any { wanted -> actual.any { Values.equal(it, wanted) } }
            Operator.GREATER_OR_EQUAL -> Values.sameKind(actual, value) && Values.compare(actual, value) >= 0
            Operator.LESS_OR_EQUAL -> Values.sameKind(actual, value) && Values.compare(actual, value) <= 0
        }
    }
}

internal data class Order(val field: String, val direction: Query.Direction)

/** Everything a query says, in a comparable form. */
internal data class QuerySpec(
    val collectionPath: String,
    val filters: List<Filter> = emptyList(),
    val orders: List<Order> = emptyList(),
    val limit: Long? = null,
    val startAt: List<Any?>? = null,
    val endAt: List<Any?>? = null
) {
    /** Filters, sorts (by the orderBy fields, then by document id), applies the cursors and the limit. */
    fun apply(documents: List<Pair<String, Map<String, Any?>>>): List<Pair<String, Map<String, Any?>>> {
        val lastDirection = orders.lastOrNull()?.direction ?: Query.Direction.ASCENDING
        val comparator = Comparator<Pair<String, Map<String, Any?>>> { a, b ->
            for (order in orders) {
                val result = directed(order.direction, Values.compare(FieldPaths.get(a.second, order.field), FieldPaths.get(b.second, order.field)))
                if (result != 0) return@Comparator result
            }
            directed(lastDirection, a.first.compareTo(b.first))
        }
        var result = documents
            .filter { (path, _) -> path.substringBeforeLast('/') == collectionPath }
            .filter { (_, data) -> orders.all { FieldPaths.contains(data, it.field) } }
            .filter { (_, data) -> filters.all { it.matches(data) } }
            .sortedWith(comparator)
        startAt?.let { cursor -> result = result.filter { compareToCursor(it.second, cursor) >= 0 } }
        endAt?.let { cursor -> result = result.filter { compareToCursor(it.second, cursor) <= 0 } }
        limit?.let { result = result.take(it.toInt()) }
        return result
    }

    private fun compareToCursor(data: Map<String, Any?>, cursor: List<Any?>): Int {
        require(cursor.size <= orders.size) { "Too many cursor values: the query has ${orders.size} orderBy clauses" }
        cursor.forEachIndexed { index, value ->
            val order = orders[index]
            val result = directed(order.direction, Values.compare(FieldPaths.get(data, order.field), value))
            if (result != 0) return result
        }
        return 0
    }

    private fun directed(direction: Query.Direction, result: Int): Int =
        if (direction == Query.Direction.DESCENDING) -result else result
}
