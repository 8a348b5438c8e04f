/*
 * Builds a scrollable nutrition table for one product inside a FragmentActivity. The constructor
 * inflates the layout and fills up to five summary rows. It sets the per-100 and per-portion
 * headers from the product's weight or volume and collapses any value columns the column mask
 * hides. It then appends one detail row for each string in R.array.nutrition_facts whose index the
 * row mask allows. The two companion masks decide both the summary rows and the detail rows, and
 * every value text comes from NutritionFacts.getLabel and getPercent, called with the row index.
 */
package io.dranotro.menu

import android.graphics.Typeface
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.widget.TableRow
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import com.dranotro.android.R
import com.dranotro.android.databinding.ViewNutritionFactsBinding
import com.dranotro.android.databinding.ViewNutritionFactsRowBinding
import io.dranotro.common.generateHtml
import io.dranotro.model.menu.Product

class NutritionFactsView(
    activity: FragmentActivity,
    product: Product
) : NestedScrollView(activity) {

    companion object {

        // Bitmask of the value columns to show
        private fun showNutritionColumn(i: Int): Boolean {
            // Tests a single bit: for i = 1, s = 2, and the result is true only if bit 1 of the
            // mask is set. Kotlin's shl uses only the low five bits of i, so i = 33 tests the same
            // bit as i = 1.
            val s = 1 shl i
            return (s and 7) == s
        }

        // Bitmask of the nutrition fact rows to show
        private fun showNutritionRow(i: Int): Boolean {
            // This is the same single-bit test against the row mask; the index matches the
            // position in R.array.nutrition_facts used further down.
            val s = 1 shl i
            return (s and 0xa67) == s
        }
    }

    init {
        val nutritionFacts = product.NutritionFacts
        val layoutInflater = LayoutInflater.from(activity)
        val nutritionFactsBinding = ViewNutritionFactsBinding.inflate(layoutInflater, this)

        // Each summary row needs its mask bit and its value, and row 0 needs both energy values. A
        // null nutritionFacts hides all five rows, and the null check smart-casts nutritionFacts
        // so the calls below need no ?.
        if ((showNutritionRow(0) && (nutritionFacts?.kJPerServing != null && nutritionFacts.kCalPerServing != null))) {
            nutritionFactsBinding.ton1.setFacts(
                R.string.nutrition_fact_0_ton,
                nutritionFacts.getLabel(resources, 0, false),
                nutritionFacts.getPercent(resources, 0)
            )
        } else {
            nutritionFactsBinding.ton1.visibility = GONE
        }
        if ((showNutritionRow(1) && nutritionFacts?.fatsPerServing != null)) {
            nutritionFactsBinding.ton2.setFacts(
                R.string.nutrition_fact_1_ton,
                nutritionFacts.getLabel(resources, 1, false),
                nutritionFacts.getPercent(resources, 1)
            )
        } else {
            nutritionFactsBinding.ton2.visibility = GONE
        }
        if (showNutritionRow(2) && nutritionFacts?.satsPerServing != null) {
            nutritionFactsBinding.ton3.setFacts(
                R.string.nutrition_fact_2_ton,
                nutritionFacts.getLabel(resources, 2, false),
                nutritionFacts.getPercent(resources, 2)
            )
        } else {
            nutritionFactsBinding.ton3.visibility = GONE
        }
        if (showNutritionRow(6) && nutritionFacts?.sugarPerServing != null) {
            nutritionFactsBinding.ton4.setFacts(
                R.string.nutrition_fact_6_ton,
                nutritionFacts.getLabel(resources, 6, false),
                nutritionFacts.getPercent(resources, 6)
            )
        } else {
            nutritionFactsBinding.ton4.visibility = GONE
        }
        if (showNutritionRow(11) && nutritionFacts?.saltPerServing != null) {
            nutritionFactsBinding.ton5.setFacts(
                R.string.nutrition_fact_11_ton,
                nutritionFacts.getLabel(resources, 11, false),
                nutritionFacts.getPercent(resources, 11)
            )
        } else {
            nutritionFactsBinding.ton5.visibility = GONE
        }

        // Weight takes precedence over volume, and only a positive value counts, so 0 falls
        // through. If neither is set, the header reads per 100 g and gram keeps its layout text.
        with(product.WeightInGrams) {
            if (this != null && this > 0) {
                nutritionFactsBinding.per100.setText(R.string.menu_product_nutrition_facts_per_100_g)
                nutritionFactsBinding.gram.text =
                    context.getString(R.string.menu_product_nutrition_facts_per_portion_g_s, this)
            } else {
                with(product.VolumeInMilliliters) {
                    if (this != null && this > 0.0f) {
                        nutritionFactsBinding.per100.setText(R.string.menu_product_nutrition_facts_per_100_ml)
                        nutritionFactsBinding.gram.text = context.getString(
                            R.string.menu_product_nutrition_facts_per_portion_ml_s,
                            this
                        )
                    } else {
                        nutritionFactsBinding.per100.setText(R.string.menu_product_nutrition_facts_per_100_g)
                    }
                }
            }
        }

        val showColumn0 = showNutritionColumn(0)
        val showColumn1 = showNutritionColumn(1)
        val showColumn2 = showNutritionColumn(2)

        // Hiding column 0 collapses table columns 1 and 2; when both other value columns are
        // hidden, columns 2, 3 and 4 collapse.
        if (!showColumn0) {
            nutritionFactsBinding.table.setColumnCollapsed(1, true)
            nutritionFactsBinding.table.setColumnCollapsed(2, true)
        }
        if (!showColumn1 && !showColumn2) {
            nutritionFactsBinding.table.setColumnCollapsed(2, true)
            nutritionFactsBinding.table.setColumnCollapsed(3, true)
            nutritionFactsBinding.table.setColumnCollapsed(4, true)
        } else if (!showColumn1) {
            (nutritionFactsBinding.perPortion.layoutParams as TableRow.LayoutParams).apply {
                column = 4
                span = 1
            }.also {
                // The params are assigned back so the view picks up the changed column and span.
                nutritionFactsBinding.perPortion.layoutParams = it
            }
            nutritionFactsBinding.table.setColumnCollapsed(3, true)
        } else if (!showColumn2) {
            (nutritionFactsBinding.perPortion.layoutParams as TableRow.LayoutParams).apply {
                column = 3
                span = 1
            }.also {
                nutritionFactsBinding.perPortion.layoutParams = it
            }
            nutritionFactsBinding.table.setColumnCollapsed(4, true)
        }

        // Counts the main (bold) rows to alternate their background
        var mainRowIndex = -1
        resources.getStringArray(R.array.nutrition_facts).forEachIndexed { index, s ->
            if (showNutritionRow(index)) {
                ViewNutritionFactsRowBinding.inflate(
                    layoutInflater,
                    nutritionFactsBinding.table,
                    true
                ).apply {
                    name.text = s
                    // These indices are sub-rows: they get the plain typeface and keep the
                    // previous main row's index, so they share its background. For example, index
                    // 0 raises mainRowIndex to 0 and gets the alternate color, index 1 raises it
                    // to 1 and stays plain, and index 2 stays at 1 and also stays plain.
                    if (index == 2 ||
                        index == 3 ||
                        index == 4 ||
                        index == 6 ||
                        index == 7 ||
                        index == 8
                    ) {
                        name.typeface = Typeface.DEFAULT
                    } else {
                        mainRowIndex++
                    }
                    // When nutritionFacts is null, all three texts are set to null.
                    per100.text = nutritionFacts?.getLabel(resources, index, true)
                    perPortion.text = nutritionFacts?.getLabel(resources, index, false)
                    percent.text = nutritionFacts?.getPercent(resources, index)
                }.also {
                    // A sub-row shown before any main row sees -1, whose low bit is 1, so it gets
                    // no background.
                    if ((mainRowIndex and 1) == 0) {
                        it.root.setBackgroundColor(
                            ContextCompat.getColor(
                                context,
                                R.color.bg_row_alternate
                            )
                        )
                    }
                }
            }
        }

        with(context.getString(R.string.menu_product_nutrition_facts_hint)) {
            // The hint is shown only when its string resource is non-empty; LinkMovementMethod
            // makes links in the generated HTML respond to taps.
            if (this.isNotEmpty()) {
                nutritionFactsBinding.hint.visibility = VISIBLE
                nutritionFactsBinding.hint.text = activity.generateHtml(
                    this,
                    context.getString(R.string.menu_product_nutrition_facts)
                )
                nutritionFactsBinding.hint.movementMethod = LinkMovementMethod.getInstance()
            }
        }
    }
}
