/*
 * Maps menu display options to single bits of an integer DisplayOptions value, and isSet tests one
 * option. For example, options 17 has CategoryView (1) and ShowAllergens (16) set and ShowTraces
 * (32) clear.
 */
package io.dranotro.menu

enum class MenuOptions(private val bitmask: Int) {
    CategoryView(1 shl 0),
    ShowPictureInList(1 shl 2),
    ShowPictureInDetails(1 shl 3),
    ShowAllergens(1 shl 4),
    ShowTraces(1 shl 5),
    ShowIngredients(1 shl 6),
    ShowNutritionFacts(1 shl 7),
    ShowAllergensInList(1 shl 8),
    ShowTagsInList(1 shl 9),
    ShowPricesInList(1 shl 10),
    ShowDetails(1 shl 11),
    ShowRating(1 shl 12),
    ShowImageUploadInRating(1 shl 13),
    ShowComponents(1 shl 14),
    ShowRatingInReview(1 shl 15),
    ShowAdditives(1 shl 16),
    ShowStock(1 shl 19),
    ShowRatingLabelsInList(1 shl 20);

    fun isSet(options: Int) = (options and bitmask) == bitmask
}
