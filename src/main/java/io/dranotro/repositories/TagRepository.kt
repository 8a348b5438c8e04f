package io.dranotro.repositories

import android.content.Context
import io.dranotro.firebase.FirebaseUtils
import io.dranotro.log.L
import io.dranotro.model.menu.Tag
import kotlinx.coroutines.tasks.await

class TagRepository constructor(private val context: Context) {
    suspend fun getTagsByFunctionFilter(functionFilter: String?): List<Tag> {
        L.i("Fetching tags that contain $functionFilter")
        // Any failure of the query is logged and turned into an empty list, so callers cannot tell
        // an error from a filter that matches no tags.
        return try {
            val tagsQuery = FirebaseUtils.localized(context)
                .collection("Tags")
                .whereArrayContains("FunctionFilters", functionFilter)

            tagsQuery.get().await().toObjects(Tag::class.java).also {
                L.i("Successfully fetched ${it.size} tags")
            }
        } catch (e: Exception) {
            L.e("Error occurred while fetching tags", e)
            emptyList()
        }
    }
}
