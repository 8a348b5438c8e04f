/*
 * Models one menu product as deserialized from Firestore, together with the per-session quantity a
 * user picks and the logic that turns stored data into display values. Prices are resolved through
 * getPrices, which getPrice and getCustomPrice build on, using preorder options and the consumer
 * profile's tags. Rating labels are joined with their metadata and, with custom tags, flattened
 * into icon/text pairs for the UI. Visibility and preorder windows are delegated to
 * ValiditySettings with the caller's time zone.
 */
package io.dranotro.model.menu

import io.dranotro.common.backend
import android.content.Context
import androidx.annotation.StringRes
import com.google.firebase.firestore.IgnoreExtraProperties
import com.dranotro.android.R
import io.dranotro.firebase.ConsumerProfileManager
import io.dranotro.model.Info
import io.dranotro.model.menu.Price.Companion.fromTagging
import java.time.LocalDate
import java.time.ZoneId
import java.util.Locale

/**
 * Every constructor parameter has a default, so a no-argument constructor exists for Firestore
 * mapping, and unknown document fields are ignored rather than failing.
 */
@IgnoreExtraProperties
data class Product(
        val Id: Long = -1L,
        val Name: String = "",
        val Description: String? = null,
        val PictureUrl: String? = null,
        val CoverUrls: List<String> = listOf(),
        val Prices: List<Price> = listOf(),
        val Allergens: List<Int>? = null,
        val SubAllergens0: List<Int>? = null,
        val SubAllergens7: List<Int>? = null,
        val Additives: List<Long>? = null,
        val Traces: List<Int>? = null,
        val SubTraces0: List<Int>? = null,
        val SubTraces7: List<Int>? = null,
        val CustomTags: List<Tag> = listOf(),
        val Ingredients: String? = null,
        val AmpelState: Int? = null, // AmpelState = 1 -> green, 2 -> yellow, 3 -> red
        val WeightInGrams: Float? = null,
        val VolumeInMilliliters: Float? = null,
        val NutritionFacts: NutritionFacts? = null,
        val Infos: List<Info> = listOf(),
        val InfoUrl: String? = null,

        val IsOptional: Boolean? = null,
        val Components: List<Product>? = null,

        val Quantity: Int = 0,
        val ComponentGroups: List<ProductComponentGroup>? = null,
        val IsSoldOut: Boolean = false,

        val VisibilitySettings: ValiditySettings? = null,
        val PreorderSettings: ValiditySettings? = null,

        val LabelGroups: List<LabelGroup>? = null,
        val Ratings: Map<String, RatingLabel>? = null
) {

    companion object {
        const val AMPEL_GREEN = 1
        const val AMPEL_YELLOW = 2
        const val AMPEL_RED = 3
    }

    /**
     * Declared in the body, so it is excluded from the data class equals, hashCode, toString and
     * copy; a copied product starts again from Quantity.
     */
    private var _customQuantity: Int? = null

    /**
     * Reads the stored Quantity until a value is set; after that the override wins, even if it
     * equals Quantity.
     */
    var customQuantity: Int
        get() = _customQuantity ?: Quantity
        set(value) {
            _customQuantity = value
        }

    /**
     * A non-null Components list wins even when empty; groups are flattened only if Components is
     * null, and the result is null when both are null.
     */
    val allComponents
        get() = Components ?: ComponentGroups?.flatMap { it.Components }

    /**
     * Products without visibility settings are always visible, while those without preorder
     * settings are never preorderable.
     */
    fun isVisible(zoneId: ZoneId) = VisibilitySettings?.isActive(zoneId) ?: true

    fun isPreorderable(zoneId: ZoneId, date: LocalDate? = null, slot: Slot? = null) =
            PreorderSettings?.isActive(zoneId, date, slot) ?: false

    fun hasOptionalComponentGroup(menu: MenuResponse): Boolean {
        // Requires menu.Preorder to be non-null, otherwise the !! throws.
        return menu.Preorder!!.IsComponentPreorderAllowed && ComponentGroups.orEmpty().any { it.IsOptional }
    }

    fun getPrices(
            context: Context,
            consumerProfileManager: ConsumerProfileManager,
            options: PreorderOptions?,
            byPriceTagId: Boolean = false
    ): List<Price> {
        // With options present but no price tag chosen, prices are narrowed by the user's login
        // state and profile tags, using an empty tag list when no profile or tags are loaded.
        return if (options != null && options.PriceTagId == null) {
            val isLoggedIn = context.backend.isLoggedIn
            val tagIds = consumerProfileManager.current.value?.TagIds
            Prices.fromTagging(isLoggedIn, tagIds ?: listOf())
        } else if (byPriceTagId) {
            // When options is null this compares each price Id against null.
            Prices.filter { it.Id == options?.PriceTagId }
        } else {
            Prices
        }
    }

    /**
     * Always filters by the chosen price tag, so only a price whose Id matches options.PriceTagId
     * is returned.
     */
    fun getPrice(context: Context, consumerProfileManager: ConsumerProfileManager, options: PreorderOptions?) =
            getPrices(context, consumerProfileManager, options, byPriceTagId = true).firstOrNull()?.LocalizablePrice

    /**
     * Only optional groups add to the base price, each component by its price times
     * (customQuantity - Quantity). For example, a component with Quantity 1 raised to 3 adds twice
     * its price, and one lowered to 0 contributes its price times -1. Returns null when the base
     * price is missing.
     */
    fun getCustomPrice(context: Context, consumerProfileManager: ConsumerProfileManager, options: PreorderOptions?): LocalizablePrice? {
        return getPrice(context, consumerProfileManager, options)?.let { price ->
            return price + ComponentGroups.orEmpty().filter { it.IsOptional }
                    .flatMap { it.Components }
                    .let {
                        it.sum() { product ->
                            product.getPrice(context, consumerProfileManager, options)?.times(product.customQuantity - product.Quantity)
                        }
                    }
        }
    }

    /**
     * Rating labels are passed only when withRatingLabels is set; the category name is trimmed
     * first.
     */
    fun getAllTags(context: Context, menu: MenuResponse, category: Category, withRatingLabels: Boolean, withCustomTags: Boolean) =
            getAllTags(context, menu.OrganicControlBody, if (withRatingLabels) menu.RatingLabels else listOf(),
                    category.Name.trim(),
                    withCustomTags)

    /**
     * Result order is rating labels sorted by meta Type, then custom tags with icons, then those
     * without; each pair is (icon URL or null, text).
     */
    fun getAllTags(
            context: Context,
            body: OrganicControlBody?,
            ratingLabelMetas: List<RatingLabelMeta>,
            categoryName: String,
            withCustomTags: Boolean
    ): List<Pair<String?, String?>> {
        val tags = mutableListOf<Pair<String?, String?>>()

        Ratings?.mapNotNull {
            // Map keys are matched against the metadata Id as text; ratings without matching
            // metadata are dropped.
            val meta = ratingLabelMetas.firstOrNull { meta -> meta.Id.toString() == it.key }
            if (meta != null) it.value to meta else null
        }?.sortedBy { it.second.Type }?.forEach { (label, meta) ->
            when  {
                // A CO2 rating that has a name but no icon gets a fixed icon; if getCo2Tag returns
                // null the label is skipped.
                meta.Type == 1 && !meta.Name.isNullOrEmpty() && meta.IconUrl.isNullOrEmpty() -> {
                    getCo2Tag(context, label, meta)
                }
                !meta.IconUrl.isNullOrEmpty() -> {
                    // Types 1 to 3 format the label value and yield null without one, types 4 and
                    // 5 format the meta name, and any null falls back to meta.Name.
                    val name = when (meta.Type) {
                        1 -> getLabelIfValueNotNull(label, context, R.string.menu_product_rating_co2_name_f)
                        2 -> getLabelIfValueNotNull(label, context, R.string.menu_product_rating_water_name_f)
                        3 -> getLabelIfValueNotNull(label, context, R.string.menu_product_rating_health_name_f)
                        4 -> context.resources.getString(R.string.menu_product_rating_animal_treatment_name_s, meta.Name)
                        5 -> context.resources.getString(R.string.menu_product_rating_rain_forest_name_s, meta.Name)
                        else -> null
                    } ?: meta.Name
                    meta.IconUrl to name
                }
                !meta.Name.isNullOrEmpty() -> {
                    null to meta.Name
                }
                else -> {
                    null
                }
            }?.let {
                tags.add(it)
            }
        }

        if (withCustomTags) {
            val (withoutIcons, withIcons) = CustomTags.partition { it.IconUrl.isNullOrEmpty() }
            withIcons.forEach {
                // An icon tag whose Id equals the organic control body's CustomTagId shows the
                // body number instead of its own name.
                val text = if (body != null && body.CustomTagId == it.Id) {
                    context.resources.getString(
                            R.string.menu_product_organic_control_body_s,
                            body.Number)
                } else {
                    it.Name
                }
                tags.add(it.IconUrl to text)
            }
            withoutIcons.forEach {
                // Icon-less tags are kept only if they have a name.
                if (!it.Name.isNullOrEmpty()) {
                    tags.add(null to it.Name)
                }
            }
        }

        return tags
    }

    private fun getLabelIfValueNotNull(label: RatingLabel?, context: Context, @StringRes resId: Int): String? {
        return if (label?.Value != null) context.resources.getString(resId, label.Value) else null
    }

    /**
     * Without a rating value the text falls back to the generic unknown-CO2 string.
     */
    private fun getCo2Tag(context: Context, label: RatingLabel?, meta: RatingLabelMeta): Pair<String, String>? {
        // No per-name icon variants are configured, so the plain icon is used.
        var (iconUrl, iconVariants) = "https://assets.example/images/co2.png" to (null as Map<String?, Int>?)
        if (iconVariants != null) {
            val variant = iconVariants[meta.Name] ?: return null
            iconUrl = String.format(Locale.ENGLISH, iconUrl, variant)
        }
        return iconUrl to
                if (label?.Value != null)
                    context.resources.getString(R.string.menu_product_rating_co2_name_f, label.Value)
                else context.resources.getString(R.string.menu_product_rating_co2_name_unknown)
    }

    /**
     * False when no profile is loaded, the store has no favorites entry, or its product list is
     * null; only the first entry for storeId is checked.
     */
    fun isFavorite(consumerProfileManger: ConsumerProfileManager, storeId: Long) = consumerProfileManger.current.value?.FavoriteProducts
            ?.firstOrNull { it.StoreId == storeId }
            ?.ProductIds?.contains(Id) ?: false

    override fun toString(): String {
        // Only the name is shown, unlike the generated data class form.
        return "$Name"
    }
}
