/*
 * Queries the Tags collection of the database returned by context.localized() for documents whose
 * FunctionFilters array contains the given filter, and maps them to Tag objects.
 */
package io.dranotro.repositories

import io.dranotro.firebase.localized
import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import io.dranotro.log.L
import io.dranotro.model.menu.Tag
import javax.inject.Inject
import kotlinx.coroutines.tasks.await

class TagRepository @Inject constructor(@ApplicationContext private val context: Context) {
    suspend fun getTagsByFunctionFilter(functionFilter: String?): List<Tag> {
        L.i("Fetching tags that contain $functionFilter")
        return try {
            val tagsQuery = context.localized()
                .collection("Tags")
                .whereArrayContains("FunctionFilters", functionFilter)

            tagsQuery.get().await().toObjects(Tag::class.java).also {
                L.i("Successfully fetched ${it.size} tags")
            }
        } catch (e: Exception) {
            L.e("Error occurred while fetching tags", e)
            // Any exception yields an empty list, so callers cannot tell a failed query from one
            // with no matching tags.
            emptyList()
        }
    }
}
