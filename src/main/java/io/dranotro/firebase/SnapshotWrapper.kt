/*
 * Adapts a Firestore EventListener to a callback: non-null values go to action, while errors are
 * logged with name and passed to onErrorAction when given; events carrying neither are ignored.
 */
package io.dranotro.firebase

import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.dranotro.android.utils.L

class SnapshotWrapper<T>(
  private val name: String,
  private val onErrorAction: ((FirebaseFirestoreException) -> Unit)? = null,
  private val action: (T) -> Unit
) : EventListener<T> {

  override fun onEvent(value: T?, error: FirebaseFirestoreException?) {
    when {
      value != null -> action(value)

      error != null -> {
        L.e(
          "Could not load $name snapshot", error
        )
        onErrorAction?.invoke(error)
      }
    }
  }

}
