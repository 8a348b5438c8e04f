/*
 * Maps each field name to its value read as klass; null without data.
 */
package io.dranotro.firebase

import com.google.firebase.firestore.DocumentSnapshot

fun <T> DocumentSnapshot.toMapWithValues(klass: Class<T>): Map<String, T>? {
    return data?.keys?.associateWith { key -> get(key, klass)!! }
}
