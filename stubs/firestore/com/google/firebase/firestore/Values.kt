// Stand-in for com.google.firebase:firebase-firestore, which the package registry here does not serve; for runs and tests here.
package com.google.firebase.firestore

import com.google.firebase.Timestamp

/**
 * Ordering and equality of stored values. Values of different kinds order by kind
 * (null, booleans, numbers, timestamps, strings, references, lists, maps); integers and
 * doubles compare by numeric value.
 */
internal object Values {

    private fun kind(value: Any?): Int = when (value) {
        null -> 0
        is Boolean -> 1
        is Number -> 2
        is Timestamp -> 3
        is String -> 4
        is DocumentReference -> 5
        is List<*> -> 6
        is Map<*, *> -> 7
        else -> 8
    }

    fun sameKind(a: Any?, b: Any?): Boolean = kind(a) == kind(b)

    fun equal(a: Any?, b: Any?): Boolean = sameKind(a, b) && compare(a, b) == 0

    fun compare(a: Any?, b: Any?): Int {
        val kindA = kind(a)
        val kindB = kind(b)
        if (kindA != kindB) return kindA.compareTo(kindB)
        return when (a) {
            null -> 0
            is Boolean -> a.compareTo(b as Boolean)
            is Number -> compareNumbers(a, b as Number)
            is Timestamp -> a.compareTo(b as Timestamp)
            is String -> a.compareTo(b as String)
            is DocumentReference -> a.path.compareTo((b as DocumentReference).path)
            is List<*> -> compareLists(a, b as List<*>)
            is Map<*, *> -> compareLists(sortedEntries(a), sortedEntries(b as Map<*, *>))
            else -> a.toString().compareTo(b.toString())
        }
    }

    private fun compareNumbers(a: Number, b: Number): Int =
        if (a is Long && b is Long) a.compareTo(b) else a.toDouble().compareTo(b.toDouble())

    private fun compareLists(a: List<*>, b: List<*>): Int {
        for (i in 0 until minOf(a.size, b.size)) {
            val result = compare(a[i], b[i])
            if (result != 0) return result
        }
        return a.size.compareTo(b.size)
    }

    private fun sortedEntries(map: Map<*, *>): List<Any?> =
        map.entries.sortedBy { it.key.toString() }.flatMap { listOf(it.key.toString(), it.value) }
}

/** Reads and writes fields by name; a dotted name ("a.b") reaches into nested maps. */
internal object FieldPaths {

    fun contains(data: Map<String, Any?>, field: String): Boolean {
        if (data.containsKey(field)) return true
        var current: Any? = data
        for (segment in field.split('.')) {
            if (current !is Map<*, *> || !current.containsKey(segment)) return false
            current = current[segment]
        }
        return true
    }

    fun get(data: Map<String, Any?>, field: String): Any? {
        if (data.containsKey(field)) return data[field]
        var current: Any? = data
        for (segment in field.split('.')) {
            current = (current as? Map<*, *>)?.get(segment) ?: return null
        }
        return current
    }

    /** A copy of [data] with [field] set to [value]; missing or non-map parents become maps. */
    fun with(data: Map<String, Any?>, field: String, value: Any?): Map<String, Any?> {
        val head = field.substringBefore('.')
        val copy = LinkedHashMap(data)
        if (head == field) {
            copy[field] = value
        } else {
            @Suppress("UNCHECKED_CAST")
            val child = data[head] as? Map<String, Any?> ?: emptyMap()
            copy[head] = with(child, field.substringAfter('.'), value)
        }
        return copy
    }
}
