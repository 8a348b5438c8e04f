@file:JvmName("Utils")

package io.dranotro.menu

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.widget.TableLayout
import androidx.annotation.DrawableRes
import androidx.core.content.edit
import androidx.fragment.app.FragmentActivity
import com.dranotro.android.R
import com.dranotro.android.databinding.ViewPreorderCostBinding
import com.dranotro.android.utils.Utils.formatDecimal
import com.dranotro.android.utils.backend.content.Answer
import io.dranotro.common.openFragment
import io.dranotro.model.menu.AllergenMapping
import io.dranotro.model.menu.Category
import io.dranotro.model.menu.LocalizablePrice
import io.dranotro.model.menu.MenuMeta
import io.dranotro.model.menu.MenuResponse
import io.dranotro.model.menu.Product
import io.dranotro.model.menu.Slot
import io.dranotro.model.menu.preorder.AdditionalCost
import io.dranotro.model.menu.preorder.Vat
import io.dranotro.moshi.Lexi
import java.time.LocalDate
import kotlin.reflect.KClass

/**
 * Tag of the rows [updatePreorderHeaderTable] adds, so a later call replaces them.
 */
private const val COST_ROW = "io.dranotro.menu.COST_ROW"

/**
 * The menu's own mapping for an allergen, or for one of its sub-allergens; null when the menu has
 * none.
 */
fun findMapping(allergens: List<AllergenMapping>?, allergen: Int, subAllergen: Int?): AllergenMapping? {
    return allergens?.find { it.AllergenId == allergen && it.SubAllergenId == subAllergen }
}

/**
 * The bundled icon ic_allergen_<allergen> or ic_allergen_<allergen>_<subAllergen>, or 0 when the
 * app has none.
 */
@DrawableRes
@JvmOverloads
fun Resources.getAllergenIcon(allergen: Int, subAllergen: Int? = null): Int {
    val name = if (subAllergen != null) "ic_allergen_${allergen}_$subAllergen" else "ic_allergen_$allergen"
    return getIdentifier(name, "drawable", getResourcePackageName(R.drawable.ic_allergen_more))
}

/**
 * The sliding fragment is used only when pictures in details are enabled and the product has a
 * cover picture.
 */
fun getDetailsFragment(product: Product, displayOptions: Int): KClass<out MenuProductFragment> {
    return if (MenuOptions.ShowPictureInDetails.isSet(displayOptions) && product.CoverUrls.isNotEmpty()) {
        SlidingMenuProductFragment::class
    } else {
        MenuProductFragment::class
    }
}

/**
 * Opens the details of a product, or of one of its components when component is given.
 */
fun FragmentActivity.openProduct(
    date: LocalDate,
    menu: MenuResponse,
    category: Category,
    product: Product,
    component: Product? = null,
    preorderDate: LocalDate? = null,
    preorderSlot: Slot? = null
) {
    val displayOptions = if (component != null) menu.ComponentDisplayOptions else menu.DisplayOptions
    openFragment(getDetailsFragment(component ?: product, displayOptions)) {
        putParcelable("com.dranotro.android.MENU_META", MenuMeta(menu.MenuCardId, date, category.Id, product.Id, component?.Id, preorderDate, preorderSlot))
    }
}

/**
 * Puts one row per additional cost and the deposit below the subtotal row, and one row per VAT
 * rate at the end of the table. Rows from an earlier call are removed first.
 */
fun updatePreorderHeaderTable(
    table: TableLayout,
    context: Context,
    inflater: LayoutInflater,
    additionalCosts: List<AdditionalCost>?,
    totalDeposit: LocalizablePrice?,
    vats: List<Vat>?
) {
    (table.childCount - 1 downTo 0).forEach {
        if (table.getChildAt(it).tag == COST_ROW) table.removeViewAt(it)
    }

    fun addRow(position: Int, label: String?, value: LocalizablePrice?) {
        val row = ViewPreorderCostBinding.inflate(inflater, table, false)
        row.label.text = label
        row.value.text = value?.format()
        row.root.tag = COST_ROW
        table.addView(row.root, position)
    }

    var index = table.indexOfChild(table.findViewById<View>(R.id.subtotal)) + 1
    additionalCosts?.forEach { addRow(index++, it.Name, it.Value) }
    if (totalDeposit != null && totalDeposit.Amount != 0L) {
        addRow(index, context.getString(R.string.basket_deposit), totalDeposit)
    }
    vats?.forEach { addRow(table.childCount, context.getString(R.string.vat_s, formatDecimal(it.Rate)), it.TaxAmount) }
}

/**
 * The rating sent for a product on a menu date, or null when there is none.
 */
fun getRating(preferences: SharedPreferences, date: LocalDate, productId: Long): Answer? {
    return preferences.getString("io.dranotro.menu.RATING_${date}_$productId", null)?.let {
        Lexi.Moshi.adapter(Answer::class.java).fromJson(it)
    }
}

/**
 * Keeps a sent rating, so the product shows it instead of asking again for that menu date.
 */
fun putRating(preferences: SharedPreferences, date: LocalDate, answer: Answer) {
    preferences.edit {
        putString("io.dranotro.menu.RATING_${date}_${answer.ProductId}", Lexi.Moshi.adapter(Answer::class.java).toJson(answer))
    }
}

/**
 * This date, else the menu's default date, else today.
 */
fun LocalDate?.orDefault(menu: MenuResponse?): LocalDate = this ?: menu?.getDefaultDate() ?: LocalDate.now()
