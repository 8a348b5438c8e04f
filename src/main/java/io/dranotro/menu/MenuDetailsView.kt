/*
 * Builds a scrollable details page for one menu product, or for one component of it, entirely
 * inside the init block from the menu response, category and product passed to the constructor.
 * The init block fills the header and, when it applies, the component-group picker, then the
 * rating form, component list, allergen/trace/additive rows, ingredient list, label-group link and
 * info link, each switched on by bits in the display options. Editing the stars, comment or
 * pictures re-evaluates whether the send button is enabled; sending posts the rating in a
 * background dialog and stores it in preferences under the date, so a later view shows it
 * read-only. The host must forward onActivityResult, onRequestPermissionsResult and onDestroyView
 * so the pictures widget receives them.
 */
package io.dranotro.menu

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.dranotro.android.R
import com.dranotro.android.databinding.MenuProductAdditivesRowBinding
import com.dranotro.android.databinding.MenuProductAllergensRowBinding
import com.dranotro.android.databinding.MenuProductComponentsRowBinding
import com.dranotro.android.databinding.MenuProductDetailsBinding
import com.dranotro.android.databinding.MenuProductIngredientsRowBinding
import com.dranotro.android.databinding.MenuProductSuballergensRowBinding
import com.dranotro.android.utils.backend.content.Answer
import com.dranotro.android.utils.widgets.QuestionPicturesView
import io.dranotro.api.unwrap
import io.dranotro.common.BackgroundDialog
import io.dranotro.common.backend
import io.dranotro.common.formatTime
import io.dranotro.common.getPreferences
import io.dranotro.common.loadUrl
import io.dranotro.common.open
import io.dranotro.common.openFragment
import io.dranotro.firebase.ConsumerProfileManager
import io.dranotro.model.menu.Category
import io.dranotro.model.menu.MenuMeta
import io.dranotro.model.menu.MenuResponse
import io.dranotro.model.menu.Product
import io.dranotro.model.menu.Slot
import java.time.LocalDate
import java.util.UUID

/**
 * A non-null component makes the page describe that component of product, using the component
 * display options; otherwise product itself is shown.
 */
class MenuDetailsView(context: Context, private val fragment: Fragment, consumerProfileManager: ConsumerProfileManager, val date: LocalDate, orderDate: LocalDate?, slot: Slot?, private val menuResponse: MenuResponse, private val category: Category, private val product: Product, private val component: Product?) : NestedScrollView(context), QuestionPicturesView.OnPicturesChangeListener {

    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)
    val binding: MenuProductDetailsBinding = MenuProductDetailsBinding.inflate(layoutInflater, this)
    /**
     * Random per view instance; the same value is handed to the pictures widget and sent with the
     * rating post, tying uploaded pictures to that submission.
     */
    val guid = UUID.randomUUID().toString()
    private val isComponent: Boolean = component != null

    init {
        // Components and top-level products are configured by separate option bit sets in the
        // response, so one product's options never leak into its components.
        val displayOptions = if (isComponent) menuResponse.ComponentDisplayOptions else menuResponse.DisplayOptions
        val displayItem = component ?: product
        binding.header.init(consumerProfileManager, date, slot, menuResponse, category, displayItem, isComponent)
        // The optional component-group picker appears only for a top-level product that is not
        // sold out, has an optional component group, and for which preorder is shown for
        // orderDate; component pages always hide it.
        if (!isComponent && menuResponse.showPreorder(context, consumerProfileManager, orderDate, category, product) && !product.IsSoldOut && product.hasOptionalComponentGroup(menuResponse)) {
            binding.componentGroups.visibility = VISIBLE
            binding.componentGroups.init(consumerProfileManager, date, orderDate, slot, menuResponse, category, product)
        } else {
            binding.componentGroups.visibility = GONE
        }
        // Each initializer sets the visibility of its own sections and adds rows, so they do not
        // depend on each other's order.
        initializeRating(fragment, menuResponse, displayItem, displayOptions)
        initializeComponents(menuResponse, category, displayItem, displayOptions)
        initializeAllergens(menuResponse, displayItem, displayOptions)
        initializeIngredients(displayItem, displayOptions)
        binding.labelGroups.visibility = if (displayItem.LabelGroups.isNullOrEmpty()) GONE else VISIBLE
        binding.labelGroups.setOnClickListener {
            fragment.requireActivity().openFragment(MenuProductLabelGroupsFragment::class) {
                // The meta carries product.Id plus the component id (null for a product page) so
                // the label fragment can locate the same item inside the menu card.
                val meta = MenuMeta(menuResponse.MenuCardId, date, category.Id, product.Id, component?.Id)
                putParcelable("com.dranotro.android.MENU_META", meta)
            }
        }
        // A missing URL becomes empty, which hides the link; the click listener is still attached
        // but cannot be reached while hidden.
        val infoUrl = displayItem.InfoUrl ?: ""
        binding.infoUrl.visibility = if (infoUrl.isNotEmpty()) VISIBLE else GONE
        binding.infoUrl.setOnClickListener {
            context.open(infoUrl)
        }
        // The hint text is not set here, so this only hides the hint when the inflated layout
        // gives it no text.
        binding.hint.visibility = if (binding.hint.text.isNullOrEmpty()) GONE else VISIBLE
    }

    /**
     * Adds one row per allergen code in list, followed by its sub-allergen rows. The name comes
     * from the response mapping when one exists, otherwise from the allergens string array indexed
     * by the code, so unmapped codes must be valid array indexes. z wraps names in the frame
     * format (true for allergens, false for traces), and function returns the sub-codes for a
     * given code.
     */
    private fun inflate(group: ViewGroup, response: MenuResponse, list: List<Int>, filter: Filter, z: Boolean, function: (Int) -> List<Int>?)
    {
        val allergenNames = group.resources.getStringArray(R.array.allergens)
        for (intValue in list)
        {
            val allergen = MenuProductAllergensRowBinding.inflate(layoutInflater, this, false)
            val mapping = findMapping(response.Allergens, intValue, null)
            val allergenName = mapping?.Name ?: allergenNames[intValue]
            allergen.name.text = allergenName.framed(z, group)
            // Codes present in the user's saved filter are drawn in the warning color, so
            // intolerances stand out in the list.
            if (filter.hasAllergen(intValue)) allergen.name.setTextColor(ContextCompat.getColor(group.context, R.color.textcolor_warning))
            allergen.icon.loadUrl(mapping?.resolvedIconUrl, group.resources.getAllergenIcon(intValue))
            group.addView(allergen.root)
            val subAllergens = function(intValue)
            if (subAllergens != null && subAllergens.isNotEmpty()) {
                // Sub-allergen names come from one of two arrays: code 0 uses sub_allergens_0, and
                // every other code uses sub_allergens_7.
                val subAllergenNames = group.resources.getStringArray(
                    if (intValue == 0) R.array.sub_allergens_0 else R.array.sub_allergens_7
                )
                for (i in subAllergens) {
                    val subAllergen = MenuProductSuballergensRowBinding.inflate(layoutInflater, binding.allergens, false)
                    val subMapping = findMapping(response.Allergens, intValue, i)
                    val subAllergenName = subMapping?.Name ?: subAllergenNames[i]
                    subAllergen.name.text = subAllergenName.framed(z, group)
                    // Only sub-allergens of codes 0 and 7 are checked against the filter; sub-rows
                    // under any other code keep the default color.
                    val filtered = when (intValue) {
                        0 -> filter.hasSubAllergen0(i)
                        7 -> filter.hasSubAllergen7(i)
                        else -> false
                    }
                    if (filtered) subAllergen.name.setTextColor(ContextCompat.getColor(group.context, R.color.textcolor_warning))
                    subAllergen.icon.loadUrl(subMapping?.resolvedIconUrl, group.resources.getAllergenIcon(intValue, i))
                    group.addView(subAllergen.root)
                }
            }
        }
    }

    /**
     * Chooses one of three layouts. If neither ShowAllergens nor ShowAdditives is set, all list
     * sections are hidden. If showDailyAllergens(date) is true, the lists are rendered. Otherwise
     * the lists are hidden and only the daily-allergens message is shown.
     */
    private fun initializeAllergens(response: MenuResponse, product: Product, displayOptions: Int) {
        val showAllergensInProduct = MenuOptions.ShowAllergens.isSet(displayOptions)
        val showAdditives = MenuOptions.ShowAdditives.isSet(displayOptions)
        val showDailyAllergens = response.showDailyAllergens(date)
        if (!showAllergensInProduct && !showAdditives) {
            binding.allergens.visibility = GONE
            binding.allergensEmpty.visibility = GONE
            binding.traces.visibility = GONE
            binding.tracesEmpty.visibility = GONE
            binding.additives.visibility = GONE
            binding.additivesEmpty.visibility = GONE
        } else if (showDailyAllergens) {
            val filter = Filter.fromPreferences(context)
            val allergens = product.Allergens
            // A null list hides both the rows and the empty marker, while an empty list shows the
            // empty marker. The same null/empty rule applies to traces and additives below.
            if (showAllergensInProduct && allergens != null) {
                if (allergens.isNotEmpty()) {
                    binding.allergens.visibility = VISIBLE
                    inflate(binding.allergens, response, allergens, filter, true) { when (it) {
                            0 -> product.SubAllergens0
                            7 -> product.SubAllergens7
                            else -> null
                        }
                    }
                    binding.allergensEmpty.visibility = GONE
                } else {
                    binding.allergens.visibility = GONE
                    binding.allergensEmpty.visibility = VISIBLE
                }
            } else {
                binding.allergens.visibility = GONE
                binding.allergensEmpty.visibility = GONE
            }
            val traces = product.Traces
            // Traces also need ShowTraces, and they are reached only when ShowAllergens or
            // ShowAdditives is set, because of the first branch.
            if (MenuOptions.ShowTraces.isSet(displayOptions) && traces != null) {
                if (traces.isNotEmpty()) {
                    binding.traces.visibility = VISIBLE
                    inflate(binding.traces, response, traces, filter, false) { when (it) {
                            0 -> product.SubTraces0
                            7 -> product.SubTraces7
                            else -> null
                        }
                    }
                    binding.tracesEmpty.visibility = GONE
                } else {
                    binding.traces.visibility = GONE
                    binding.tracesEmpty.visibility = VISIBLE
                }
            } else {
                binding.traces.visibility = GONE
                binding.tracesEmpty.visibility = GONE
            }
            val additives = product.Additives
            if (showAdditives && additives != null) {
                if (additives.isNotEmpty()) {
                    binding.additives.visibility = VISIBLE
                    // Rows follow the order of response.Additives, and ids the response does not
                    // know are dropped. For example, product additives [3, 1] with response ids
                    // [1, 2, 3] give rows for 1 then 3.
                    val filteredAdditives = response.Additives.filter { additives.contains(it.Id) }
                    // If any listed additive has an icon, every row keeps its icon view, with a
                    // transparent placeholder where a URL is missing, so the names stay aligned;
                    // otherwise all icon views are hidden.
                    val displayImages = filteredAdditives.any { !it.IconUrl.isNullOrEmpty() }
                    for (additive in filteredAdditives) {
                        val additiveRow = MenuProductAdditivesRowBinding.inflate(layoutInflater, binding.additives, false)
                        if (displayImages)
                            additiveRow.icon.loadUrl(additive.IconUrl, android.R.color.transparent)
                        else
                            additiveRow.icon.visibility = GONE
                        additiveRow.name.text = additive.Name
                        if (filter.hasAdditive(additive.Id)) additiveRow.name.setTextColor(ContextCompat.getColor(context, R.color.textcolor_warning))
                        binding.additives.addView(additiveRow.root)
                    }
                    binding.additivesEmpty.visibility = GONE
                } else {
                    binding.additives.visibility = GONE
                    binding.additivesEmpty.visibility = VISIBLE
                }
            } else {
                binding.additives.visibility = GONE
                binding.additivesEmpty.visibility = GONE
            }
            // The intolerance banner reflects the whole product against the saved filter,
            // independent of which list sections were shown.
            binding.intolerance.visibility = if (filter.isFiltered(product, showDailyAllergens)) VISIBLE else GONE
            binding.dailyAllergens.visibility = GONE
        } else {
            binding.allergens.visibility = GONE
            binding.allergensEmpty.visibility = GONE
            binding.traces.visibility = GONE
            binding.tracesEmpty.visibility = GONE
            binding.additives.visibility = GONE
            binding.additivesEmpty.visibility = GONE
            binding.dailyAllergens.visibility = VISIBLE
            // The message embeds the response's daily allergens time, formatted for display.
            binding.dailyAllergens.text = context.getString(R.string.menu_product_allergens_daily_s, response.lDailyAllergensTime?.formatTime())
        }
    }

    /**
     * Lists the product's components when ShowComponents is set. Whether a row is clickable is
     * decided by ShowDetails in the response's component options, not by the displayOptions passed
     * in.
     */
    private fun initializeComponents(response: MenuResponse, category: Category, product: Product, displayOptions: Int) {
        val components = product.allComponents
        if (!MenuOptions.ShowComponents.isSet(displayOptions) || components.isNullOrEmpty()) {
            binding.components.visibility = GONE
        } else {
            binding.components.visibility = VISIBLE
            for (component in components) {
                val componentRow = MenuProductComponentsRowBinding.inflate(layoutInflater, binding.components, false)
                componentRow.name.text = component.Name
                if (MenuOptions.ShowDetails.isSet(response.ComponentDisplayOptions))
                    componentRow.root.setOnClickListener {
                        // Walk up the context wrappers to the hosting activity
                        var activityContext: Context = context
                        // A view's context may be a chain of ContextWrappers; requireNotNull
                        // throws if the chain ends in a context that is neither a wrapper nor a
                        // FragmentActivity.
                        while (activityContext !is FragmentActivity)
                            activityContext = requireNotNull(activityContext as? ContextWrapper).baseContext
                        (activityContext as FragmentActivity).openProduct(date, response, category, product, component)
                    }
                else
                    componentRow.name.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                binding.components.addView(componentRow.root)
            }
        }
    }

    private fun initializeIngredients(product: Product, displayOptions: Int) {
        val showIngredients = MenuOptions.ShowIngredients.isSet(displayOptions)
        // Splits on semicolons when that yields more than one piece, and otherwise falls back to
        // one ingredient per line. For example, "Flour; Sugar;" gives ["Flour", " Sugar", ""], and
        // the next step trims and drops the empty entry, leaving Flour and Sugar. "Flour\nSugar"
        // has no semicolon, so it is split by lines.
        val ingredients = product.Ingredients?.split(';')?.takeIf { it.size != 1 } ?: product.Ingredients?.lines()
        val trimmedIngredients = ingredients?.map { it.trim() }?.filter { it.isNotEmpty() }
        if (!showIngredients) {
            binding.ingredientsEmpty.visibility = GONE
            binding.ingredients.visibility = GONE
        } else {
            // A null or all-blank ingredient text shows the empty marker, but only when
            // ShowIngredients is set.
            if (trimmedIngredients.isNullOrEmpty()) {
                binding.ingredientsEmpty.visibility = VISIBLE
                binding.ingredients.visibility = GONE
            } else {
                binding.ingredientsEmpty.visibility = GONE
                binding.ingredients.visibility = VISIBLE
                for (ingredient in trimmedIngredients) {
                    val ingredientRow = MenuProductIngredientsRowBinding.inflate(layoutInflater, binding.additives, false)
                    ingredientRow.root.text = ingredient
                    binding.ingredients.addView(ingredientRow.root)
                }
            }
        }
    }

    /**
     * Sending needs at least one thing to send: stars above zero, a non-empty comment, or at least
     * one picture. It is called from the comment watcher, the rating bar listener and
     * onPicturesChange.
     */
    private fun updateSendRating() {
        binding.ratingSend.isEnabled = binding.ratingBar.rating > 0 || binding.ratingComment.text.isNotEmpty() || binding.ratingPictures.childCount != 0
    }

    /**
     * Sets up the rating form in up to three states. A response Type other than 0 shows a disabled
     * form with an overlay. A rating already stored for this date and product is shown read-only.
     * Otherwise the form is editable unless the date check below rules it out.
     */
    private fun initializeRating(fragment: Fragment, response: MenuResponse, product: Product, displayOptions: Int) {
        if (MenuOptions.ShowRating.isSet(displayOptions)) {
            binding.rating.visibility = VISIBLE
            if (MenuOptions.ShowImageUploadInRating.isSet(displayOptions)) {
                binding.ratingPictures.visibility = View.VISIBLE
                binding.ratingPictures.init(0L, product.Id, null, fragment, true, this)
                // The same guid is sent in onRatingSendClick, so pictures and rating share one id.
                binding.ratingPictures.setGuid(guid)
            } else {
                binding.ratingPictures.visibility = GONE
            }
            // The overlay is visible only in the disabled states below, where a tap explains why
            // rating is off.
            binding.ratingOverlay.setOnClickListener {
                Toast.makeText(context, R.string.menu_product_rating_disabled, Toast.LENGTH_SHORT).show()
            }
            binding.ratingComment.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(e: Editable?) {
                    updateSendRating()
                }
            })
            binding.ratingSend.setOnClickListener { onRatingSendClick(response, product) }
            if (response.Type != 0) {
                disableRating()
                binding.ratingOverlay.visibility = VISIBLE
            } else {
                // Stored ratings are keyed by date and product id, and are written by putRating
                // after a successful send.
                val rating: Answer? = getRating(context.getPreferences("preferences"), date, product.Id)
                if (rating != null) {
                    binding.ratingBar.rating = rating.RatedStars
                    binding.ratingComment.setText(rating.Comment)
                    binding.ratingPictures.pictures = rating.Pictures
                    disableRating()
                    // Read-only mode hides the pictures area when the stored rating has none.
                    binding.ratingPictures.visibility = if (binding.ratingPictures.isEmpty()) GONE else VISIBLE
                } else {
                    // && binds tighter than ||, so this reads (review option unset and not today)
                    // or a future date. Yesterday with ShowRatingInReview set is editable, any
                    // future date is locked, and today is editable.
                    if (!MenuOptions.ShowRatingInReview.isSet(displayOptions) && date != LocalDate.now() || date > LocalDate.now())
                    {
                        disableRating()
                        binding.ratingOverlay.visibility = VISIBLE
                    } else {
                        // The stars listener is attached only in the editable state, so in the
                        // other states the stars never change the send button.
                        binding.ratingBar.setOnRatingBarChangeListener { _, _, _ ->
                            updateSendRating()
                        }
                    }
                }
            }
        }
    }

    /**
     * When z is true, wraps the name in the allergens_frame string format; otherwise returns the
     * name unchanged.
     */
    private fun String.framed(z: Boolean, group: ViewGroup) = if (z) group.context.getString(R.string.allergens_frame, this) else this

    /**
     * Locks the inputs without touching the overlay; callers show the overlay separately where
     * needed.
     */
    private fun disableRating() {
        binding.ratingBar.isEnabled = false
        binding.ratingComment.isEnabled = false
        binding.ratingPictures.isEnabled = false
        binding.ratingSend.isEnabled = false
    }

    /**
     * Pictures are cleared only while the widget is still enabled, so pictures of a sent or stored
     * rating are kept.
     */
    fun onDestroyView() {
        if (binding.ratingPictures.isEnabled)
            binding.ratingPictures.clear()
    }

    /**
     * Forwarded so the pictures widget can take the result of the activity it launched.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        binding.ratingPictures.onActivityResult(requestCode, resultCode, intent)
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        binding.ratingPictures.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Adding or removing a picture can change whether sending is allowed.
     */
    override fun onPicturesChange() {
        updateSendRating()
    }

    /**
     * Snapshots the current stars, comment and pictures into an Answer, then posts it with the
     * view's guid and the response's store id from a background dialog.
     */
    private fun onRatingSendClick(response: MenuResponse, product: Product) {
        val answer = Answer()
        answer.ProductId = product.Id
        answer.RatedStars = binding.ratingBar.rating
        answer.Comment = binding.ratingComment.text.toString()
        answer.Pictures = binding.ratingPictures.pictures
        object : BackgroundDialog<Unit>(context) {
            override suspend fun loadInBackground(): Unit =
                context.backend.api.postNewProductRating(guid, response.StoreId, answer).unwrap()!!

            override fun onResult(result: Unit?) {
                // Locks the form after success so the same rating cannot be sent twice from this
                // view.
                binding.ratingBar.isEnabled = false
                binding.ratingComment.isEnabled = false
                binding.ratingPictures.isEnabled = false
                binding.ratingSend.isEnabled = false
                // Saving under the view's date lets initializeRating find this rating and show it
                // read-only the next time the page is built.
                putRating(context.getPreferences("preferences"), date, answer)
                Toast.makeText(context, R.string.rate_success, Toast.LENGTH_LONG).show()
            }
        }
    }
}
