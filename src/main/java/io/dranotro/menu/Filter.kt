/*
 * Holds a user's menu filter choices, stores them as JSON in the "preferences" store, and decides
 * whether a product should be hidden. fromPreferences and toPreferences share the
 * "io.dranotro.MENU_FILTER" key and the Filter adapter from Lexi.Moshi. isFiltered checks a
 * Product's allergen, sub-allergen, additive and custom-tag data against the five selected-id
 * lists.
 */
package io.dranotro.menu

import android.content.Context
import com.squareup.moshi.JsonClass
import com.squareup.moshi.adapter
import io.dranotro.common.getPreferences
import io.dranotro.model.menu.Product
import io.dranotro.moshi.Lexi
import io.dranotro.moshi.fromJsonNonNull

/**
 * With generateAdapter set, Moshi resolves this type to FilterJsonAdapter.
 */
@JsonClass(generateAdapter = true)
data class Filter(val allergens: List<Int>,
                  val subAllergens0: List<Int>,
                  val subAllergens7: List<Int>,
                  val additives: List<Long>,
                  val customTags: List<Long>) {
    companion object {
        @JvmStatic
        @OptIn(ExperimentalStdlibApi::class)
        fun fromPreferences(context: Context): Filter {
            val prefs = context.getPreferences("preferences")
            return when {
                // A stored value is parsed as JSON; with no stored key the result has all lists
                // empty, and isFiltered then returns false for every product.
                prefs.contains("io.dranotro.MENU_FILTER") -> Lexi.Moshi.adapter<Filter>()
                    .fromJsonNonNull(prefs.getString("io.dranotro.MENU_FILTER", "{}")!!)
                else -> Filter(emptyList(), emptyList(), emptyList(), emptyList(), emptyList())
            }
        }
    }

    @OptIn(ExperimentalStdlibApi::class)
    fun toPreferences(context: Context) {
        val prefs = context.getPreferences("preferences").edit()
        prefs.putString("io.dranotro.MENU_FILTER", Lexi.Moshi.adapter<Filter>().toJson(this))
        prefs.apply()
    }

    /**
     * Returns true when the product should be hidden; the allergen and sub-allergen checks run
     * only when strict is true.
     */
    fun isFiltered(product: Product, strict: Boolean = false): Boolean {
        val pAllergens = product.Allergens
        val pSubAllergens0 = product.SubAllergens0
        val pSubAllergens7 = product.SubAllergens7
        if (strict) {
            if (pAllergens != null && allergens.any { it in pAllergens }) return true
            if (subAllergens0.isNotEmpty()) {
                // With no sub-allergen 0 data on the product, it falls back to the parent
                // allergen: selected [2] with product Allergens [0] and no SubAllergens0 still
                // hides it.
                if (pSubAllergens0.isNullOrEmpty()) {
                    if (pAllergens != null && 0 in pAllergens) return true
                } else if (subAllergens0.any { it in pSubAllergens0 }) return true
            }
            if (subAllergens7.isNotEmpty()) {
                if (pSubAllergens7.isNullOrEmpty()) {
                    if (pAllergens != null && 7 in pAllergens) return true
                } else if (subAllergens7.any { it in pSubAllergens7 }) return true
            }
        }
        // Additives are checked whether or not strict is set, and a null Additives list never
        // matches.
        if (product.Additives?.any { it in additives } == true) return true

        val pCustomTagIds = product.CustomTags.map { it.Id }
        // Custom tags are required, not excluded: selected [5] against product tags [3] hides the
        // product, and an empty selection hides nothing.
        if (customTags.any { it !in pCustomTagIds }) return true

        return false
    }

    fun hasAllergen(id: Int): Boolean = id in allergens
    fun hasSubAllergen0(id: Int): Boolean = id in subAllergens0
    fun hasSubAllergen7(id: Int): Boolean = id in subAllergens7
    fun hasAdditive(id: Long): Boolean = id in additives
}
