/*
 * Applies one Firestore DocumentChange to a local list that mirrors the query results and reports
 * the positions through optional callbacks. The list must match the state before the change.
 */
package io.dranotro.firebase

import com.google.firebase.firestore.DocumentChange

fun <T> DocumentChange.handle(
    clazz: Class<T>,
    list: MutableList<T>,
    onAdded: ((Int) -> Unit)? = null,
    onMoved: ((Int, Int) -> Unit)? = null,
    onChanged: ((Int) -> Unit)? = null,
    onRemoved: ((Int) -> Unit)? = null,
) {
    when (type) {
        DocumentChange.Type.ADDED -> {
            list.add(newIndex, document.toObject(clazz))
            onAdded?.invoke(newIndex)
        }

        DocumentChange.Type.MODIFIED -> {
            // A change from index 1 to 3 removes at 1, inserts at 3, then calls onMoved(1, 3) and
            // onChanged(3).
            list.removeAt(oldIndex)
            list.add(newIndex, document.toObject(clazz))

            if (newIndex != oldIndex) {
                onMoved?.invoke(oldIndex, newIndex)
            }
            onChanged?.invoke(newIndex)
        }

        DocumentChange.Type.REMOVED -> {
            list.removeAt(oldIndex)
            onRemoved?.invoke(oldIndex)
        }
    }
}
