/*
 * Keeps the favorite recipe ids in memory, backed by a JSON array of longs in the "preferences"
 * store. Both public calls are synchronized on the object and load the stored set through
 * ensureSet first. setFavorite writes the whole set back only when the add or remove actually
 * changed it.
 */
package io.dranotro.recipebook

import android.content.Context

import io.dranotro.common.getPreferences
import io.dranotro.moshi.Lexi
import io.dranotro.moshi.adapterMutableSetLong
import io.dranotro.moshi.adapterSetLong
import io.dranotro.moshi.fromJsonNonNull

object RecipeUtils {
    private var favoriteRecipeIds = mutableSetOf<Long>()

    @Synchronized
    fun isFavorite(context: Context, id: Long): Boolean {
        ensureSet(context)
        return id in favoriteRecipeIds
    }

    @Synchronized
    fun setFavorite(context: Context, id: Long, favorite: Boolean) {
        ensureSet(context)

        var modified = false
        if (favorite) {
            if (favoriteRecipeIds.add(id)) {
                modified = true
            }
        } else {
            if (favoriteRecipeIds.remove(id)) {
                modified = true
            }
        }
        // Adding an id already present, or removing one that is absent, leaves the set unchanged,
        // so nothing is written.
        if (!modified) {
            return
        }
        val adapter = Lexi.Moshi.adapterSetLong()
        val editor = context.getPreferences("preferences").edit()
        editor.putString("com.dranotro.android.FAVORITE_RECIPE_IDS", adapter.toJson(favoriteRecipeIds))
        editor.apply()
    }

    // Loads the stored favorites while the in-memory set is still empty
    private fun ensureSet(context: Context) {
        // An empty set counts as not yet loaded, so with no favorites stored the preferences are
        // read and parsed again on every call.
        if (favoriteRecipeIds.isNotEmpty()) {
            return
        }
        val adapter = Lexi.Moshi.adapterMutableSetLong()
        val json = context.getPreferences("preferences")
            .getString("com.dranotro.android.FAVORITE_RECIPE_IDS", "[]")!!
        // With nothing stored, the "[]" default parses to an empty set.
        favoriteRecipeIds = adapter.fromJsonNonNull(json)
    }
}
