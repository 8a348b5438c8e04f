/*
 * Backs a RecyclerView with a mutable list of items decoded from Firestore documents; subclasses
 * bind the views, and each DocumentChange goes to the handle extension together with the list and
 * the adapter's notify functions.
 */
package io.dranotro.firebase

import android.content.Context
import android.view.LayoutInflater

import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.firestore.DocumentChange

abstract class FirestoreAdapter<VH : RecyclerView.ViewHolder, T>(
  protected val context: Context,
  private val clazz: Class<T>
) : RecyclerView.Adapter<VH>() {

  protected val inflater: LayoutInflater = LayoutInflater.from(context)
  protected val items = mutableListOf<T>()

  override fun getItemCount() = items.size

  fun handleDocumentChange(documentChange: DocumentChange) {
    documentChange.handle(clazz, items, ::notifyItemInserted, ::notifyItemMoved, ::notifyItemChanged, ::notifyItemRemoved)
  }

}
