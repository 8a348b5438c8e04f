package io.dranotro.model.menu

import android.content.res.Resources
import com.google.firebase.firestore.IgnoreExtraProperties
import com.dranotro.android.R
import com.dranotro.android.utils.Utils
import kotlin.math.roundToInt

/**
 * Nutrition values per 100 g (or ml) and per serving, for the rows of R.array.nutrition_facts:
 * 0 energy (kJ and kcal), 1 fat, 2 saturates, 5 carbohydrate, 6 sugars, 9 fibre and 11 salt, in
 * grams. The other rows hold no value here. Defaults give the no-argument constructor Firestore
 * needs, and unknown stored fields are ignored.
 */
@IgnoreExtraProperties
data class NutritionFacts(
    val kJPer100: Double? = null,
    val kCalPer100: Double? = null,
    val fatsPer100: Double? = null,
    val satsPer100: Double? = null,
    val carbsPer100: Double? = null,
    val sugarPer100: Double? = null,
    val fibresPer100: Double? = null,
    val saltPer100: Double? = null,
    val kJPerServing: Double? = null,
    val kCalPerServing: Double? = null,
    val fatsPerServing: Double? = null,
    val satsPerServing: Double? = null,
    val carbsPerServing: Double? = null,
    val sugarPerServing: Double? = null,
    val fibresPerServing: Double? = null,
    val saltPerServing: Double? = null,
) {
    private fun getValue(index: Int, per100: Boolean): Double? = when (index) {
        0 -> if (per100) kJPer100 else kJPerServing
        1 -> if (per100) fatsPer100 else fatsPerServing
        2 -> if (per100) satsPer100 else satsPerServing
        5 -> if (per100) carbsPer100 else carbsPerServing
        6 -> if (per100) sugarPer100 else sugarPerServing
        9 -> if (per100) fibresPer100 else fibresPerServing
        11 -> if (per100) saltPer100 else saltPerServing
        else -> null
    }

    /**
     * The value of the row, per 100 or per serving; null when it is not known.
     */
    fun getLabel(resources: Resources, index: Int, per100: Boolean): String? {
        val value = getValue(index, per100) ?: return null
        return when (index) {
            0 -> {
                val kCal = (if (per100) kCalPer100 else kCalPerServing) ?: return null
                resources.getString(R.string.nutrition_fact_caloric, Utils.formatDecimal(value), Utils.formatDecimal(kCal))
            }
            11 -> resources.getString(R.string.nutrition_fact_salt, Utils.formatDecimal(value))
            else -> resources.getString(R.string.nutrition_fact_grams, Utils.formatDecimal(value))
        }
    }

    /**
     * The share of the reference intake of an adult (8400 kJ, 70 g fat, 20 g saturates, 260 g
     * carbohydrate, 90 g sugars, 6 g salt) in one serving; null for rows without one.
     */
    fun getPercent(resources: Resources, index: Int): String? {
        val referenceIntake = REFERENCE_INTAKES[index] ?: return null
        val value = getValue(index, false) ?: return null
        return resources.getString(R.string.nutrition_fact_percent, (100 * value / referenceIntake).roundToInt().toString())
    }

    companion object {
        private val REFERENCE_INTAKES = mapOf(0 to 8400.0, 1 to 70.0, 2 to 20.0, 5 to 260.0, 6 to 90.0, 11 to 6.0)
    }
}
