/*
 * Turns one menu card for one date into a flat list of RecyclerView rows: category tiles, product
 * rows, plain text rows and, when content items exist, a content banner at position 0. The
 * constructor walks the category tree once into `items`. Categories become tiles, or are expanded
 * inline into their products when `flat` is set or the CategoryView option is off. The banner is
 * never stored in `items`, so every position-based override subtracts one while content items
 * exist. Binding combines display flags fixed at construction with the mutable preorder date,
 * slot, filter and content, and changing any of these rebinds the whole list.
 */
package io.dranotro.menu

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.text.HtmlCompat
import androidx.core.view.get
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.dranotro.android.R
import com.dranotro.android.databinding.MenuAdapterCategoryBinding
import com.dranotro.android.databinding.MenuAdapterContentBinding
import com.dranotro.android.databinding.MenuAdapterProductBinding
import com.dranotro.android.databinding.MenuAdapterTextBinding
import com.dranotro.android.databinding.StoresMenuAdapterPriceBinding
import com.dranotro.android.stores.menu.MenuFilterDialog
import com.dranotro.android.utils.picasso.CircleTransformation
import com.dranotro.android.utils.widgets.StickyHeaderAdapter
import io.dranotro.common.NoOpViewHolder
import io.dranotro.common.clearUrl
import io.dranotro.common.formatTime
import io.dranotro.common.loadCroppedUrl
import io.dranotro.common.openFragment
import io.dranotro.content.ContentFragment
import io.dranotro.content.jumpToReference
import io.dranotro.firebase.ConsumerProfileManager
import io.dranotro.menu.MenuOptions.CategoryView
import io.dranotro.menu.MenuOptions.ShowAllergensInList
import io.dranotro.menu.MenuOptions.ShowDetails
import io.dranotro.menu.MenuOptions.ShowPictureInDetails
import io.dranotro.menu.MenuOptions.ShowPictureInList
import io.dranotro.menu.MenuOptions.ShowPricesInList
import io.dranotro.menu.MenuOptions.ShowRatingLabelsInList
import io.dranotro.menu.MenuOptions.ShowTagsInList
import io.dranotro.menu.preorder.Basket
import io.dranotro.model.content.TagContentItemIds
import io.dranotro.model.menu.Category
import io.dranotro.model.menu.MenuMeta
import io.dranotro.model.menu.MenuResponse
import io.dranotro.model.menu.Product
import io.dranotro.model.menu.Slot
import io.dranotro.startBlinkAnimation
import io.dranotro.widget.RatioImageView
import org.parceler.Parcels
import java.time.LocalDate
import java.util.Objects

/**
 * Sticky-header adapter over the menu rows, which also receives filter changes from
 * MenuFilterDialog; `flat` is passed to the sticky header base and also turns off category tiles.
 */
@SuppressLint("NotifyDataSetChanged")
class MenuAdapter(
    private val activity: FragmentActivity,
    private val consumerProfileManager: ConsumerProfileManager,
    private val menuResponse: MenuResponse,
    private val category: Category?,
    private val date: LocalDate,
    private val highlightId: Long? = null,
    flat: Boolean,
    content: TagContentItemIds? = null,
    filter: Filter? = null,
) : StickyHeaderAdapter<RecyclerView.ViewHolder>(activity, flat), MenuFilterDialog.OnFilterChangedListener {

    /**
     * Accent colour at alpha 60 of 255 (about 24% opaque), used as the blink colour for the
     * highlighted product row.
     */
    private val colorHighlight = ColorUtils.setAlphaComponent(ContextCompat.getColor(mContext, R.color.accent), 60)
    /**
     * One circle transformation shared by every category and product image load in this adapter.
     */
    private val transformation = CircleTransformation()
    /**
     * `flat` overrides CategoryView: when this is false, categories are expanded inline instead of
     * shown as tiles.
     */
    private val showCategories = !flat && CategoryView.isSet(menuResponse.DisplayOptions)
    /**
     * These flags are read once from DisplayOptions at construction, so later changes to the
     * response's options do not reach an existing adapter.
     */
    private val showPictureInList = ShowPictureInList.isSet(menuResponse.DisplayOptions)
    private val showAllergensInList = ShowAllergensInList.isSet(menuResponse.DisplayOptions)
    private val showTagsInList = ShowTagsInList.isSet(menuResponse.DisplayOptions)
    private val showRatingLabelsInList = ShowRatingLabelsInList.isSet(menuResponse.DisplayOptions)
    private val showPricesInList = ShowPricesInList.isSet(menuResponse.DisplayOptions)
    /**
     * Depends on the menu date and decides between per-product allergen icons and the single
     * daily-allergen note; it is also passed to the filter check.
     */
    private val showDailyAllergens = menuResponse.showDailyAllergens(date)

    /**
     * Only computed when no category was passed in; with a category it stays null, so empty
     * sub-categories then get no text row at all (see the check in addCategory).
     */
    private val emptyMessage = if (category == null) {
        var message = menuResponse.EmptyCategoryMessage
        if (message.isEmpty()) {
            message = activity.getString(R.string.store_menu_category_empty)
        }
        message
    } else null

    /**
     * Rows built only in init; filter, content, preorder date and slot changes rebind these rows
     * but never add or remove them.
     */
    private val items = mutableListOf<Item>()

    /**
     * Rebinds only when the date really changes, so product rows can show or hide their preorder
     * buttons and basket quantities.
     */
    var preorderDate: LocalDate? = null
        set(preorderDate) {
            if (field != preorderDate) {
                field = preorderDate
                notifyDataSetChanged()
            }
        }
    var preorderSlot: Slot? = null
        set(preorderSlot) {
            if (field != preorderSlot) {
                field = preorderSlot
                notifyDataSetChanged()
            }
        }
    /**
     * Unlike the preorder setters, this rebinds on every assignment, even with an equal value.
     */
    var filter: Filter? = filter
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Adding or removing content items shifts every row by one position, which is why the whole
     * list is rebound here.
     */
    var content: TagContentItemIds? = content
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Stable ids come from getItemId, which gives the banner and each row its own id.
     */
    init {
        setHasStableIds(true)

        // With a given category only its subtree is listed; otherwise the top-level categories for
        // the date are used, and a null result yields no rows.
        if (category != null) {
            addCategory(category)
        } else {
            menuResponse.getCategories(date)?.forEach { category ->
                if (showCategories) {
                    items.add(Item(R.layout.menu_adapter_category, null, category))
                } else {
                    addCategory(category)
                }
            }
        }
    }

    /**
     * Adapter position of the first highlighted product, shifted past the banner; for example a
     * highlighted item at index 4 with a banner present is at position 5.
     */
    val highlightPosition: Int get() {
        val position = items.indexOfFirst { it.Highlight }
        // The content header occupies the first adapter position when present
        val hasContent = !content?.ContentItems.isNullOrEmpty()
        val offset = if (hasContent) 1 else 0
        return position + offset
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onFilterChanged(newFilter: Filter) {
        filter = newFilter
        notifyDataSetChanged()
    }

    /**
     * Recursive expansion: child categories come first (as tiles, or expanded further), then the
     * category's own visible products; `process` records whether either produced anything.
     */
    private fun addCategory(category: Category) {
        var process = false
        if (category.Categories.isNotEmpty()) {
            category.Categories.forEach { childCategory ->
                if (showCategories) {
                    items.add(Item(R.layout.menu_adapter_category, null, childCategory))
                } else {
                    addCategory(childCategory)
                }
            }
            process = true
        }
        // Visibility of products depends on the menu's zone, so the same category can list
        // different products per zone.
        category.getVisibleProducts(menuResponse.zoneId).let {
            if (it.isNotEmpty()) {
                it.forEach { product ->
                    addProduct(category, product)
                }
                process = true
            }
        }
        // Reached only when the category has neither children nor visible products; a text row
        // then shows emptyMessage, if one was computed.
        if (!process) {
            if (!emptyMessage.isNullOrEmpty()) {
                items.add(Item(R.layout.menu_adapter_text, null, category))
            }
        }
    }

    /**
     * A product with Id 0 is rendered as a text row showing its name, not as a product.
     * Highlighting matches by id, so the same product listed under two categories is highlighted
     * in both.
     */
    private fun addProduct(category: Category, product: Product) {
        val text = product.Id == 0L
        val type = if (text) R.layout.menu_adapter_text else R.layout.menu_adapter_product
        val highlight = highlightId != null && product.Id == highlightId
        items.add(Item(type, product, category, highlight))
    }

    /**
     * The banner is counted only when there are menu rows; an empty menu yields zero rows even
     * with content items.
     */
    override fun getItemCount(): Int {
        return if (items.isNotEmpty()) {
            var count = items.size
            if (content?.ContentItems?.isNotEmpty() == true) {
                count++
            }
            count
        } else {
            0
        }
    }

    /**
     * The banner gets -2. Product rows hash the category and product ids, so the same product
     * under two categories gets different ids. Category tiles and text rows for an empty category
     * use the category id.
     */
    override fun getItemId(position: Int): Long {
        var pos = position
        if (content?.ContentItems?.isNotEmpty() == true) {
            if (pos == 0) {
                return -2L
            }
            pos--
        }
        val item = items[pos]
        return if (item.Product != null) {
            Objects.hash(item.Category.Id, item.Product.Id).toLong()
        } else {
            item.Category.Id
        }
    }

    /**
     * View types are layout resource ids, and onCreateViewHolder switches on the same ids.
     */
    override fun getItemViewType(position: Int): Int {
        var pos = position
        if (content?.ContentItems?.isNotEmpty() == true) {
            if (pos == 0) {
                return R.layout.menu_adapter_content
            }
            pos--
        }
        return items[pos].Type
    }

    /**
     * Any unknown type is inflated directly as a layout resource without binding logic.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.menu_adapter_product -> ProductViewHolder(MenuAdapterProductBinding.inflate(mInflater, parent, false))
            R.layout.menu_adapter_category -> CategoryViewHolder(MenuAdapterCategoryBinding.inflate(mInflater, parent, false))
            R.layout.menu_adapter_text -> TextViewHolder(MenuAdapterTextBinding.inflate(mInflater, parent, false))
            R.layout.menu_adapter_content -> NoOpViewHolder(MenuAdapterContentBinding.inflate(mInflater, parent, false).root)
            else -> NoOpViewHolder(mInflater.inflate(viewType, parent, false))
        }
    }

    /**
     * For the banner at position 0 this shift yields -1, but the banner binder takes no position.
     */
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        var pos = position
        if (content?.ContentItems?.isNotEmpty() == true) {
            pos--
        }
        val viewType = holder.itemViewType
        if (viewType == R.layout.menu_adapter_product) {
            bindProductViewHolder(holder as ProductViewHolder, pos)
        } else if (viewType == R.layout.menu_adapter_category) {
            bindCategoryViewHolder(holder as CategoryViewHolder, pos)
        } else if (viewType == R.layout.menu_adapter_text) {
            bindTextViewHolder(holder as TextViewHolder, pos)
        } else if (viewType == R.layout.menu_adapter_content) {
            bindContentViewHolder(holder as NoOpViewHolder)
        }
    }

    /**
     * Text rows bind straight into the root view, which bindTextViewHolder sets text on.
     */
    private class TextViewHolder(val binding: MenuAdapterTextBinding) : RecyclerView.ViewHolder(binding.root)
    private class CategoryViewHolder(val binding: MenuAdapterCategoryBinding) : RecyclerView.ViewHolder(binding.root) {
        lateinit var item: Item
    }

    private class ProductViewHolder(val binding: MenuAdapterProductBinding) : RecyclerView.ViewHolder(binding.root) {
        lateinit var item: Item
    }

    /**
     * The subtitle joins child category names with a middle dot. Without children it joins the
     * visible products, and with neither it shows the response's empty message or the default
     * string.
     */
    @SuppressLint("SetTextI18n")
    private fun bindCategoryViewHolder(holder: CategoryViewHolder, position: Int) {
        val item = items[position]
        holder.item = item
        // Cleared explicitly so a recycled holder does not keep a previous category's image.
        if (!item.Category.PictureUrl.isNullOrEmpty()) {
            holder.binding.categoryImage.loadCroppedUrl(item.Category.PictureUrl, android.R.color.transparent, transformations = arrayOf(transformation))
        } else {
            holder.binding.categoryImage.clearUrl()
        }
        holder.binding.categoryName.text = item.Category.Name

        holder.binding.categoryProducts.text = if (item.Category.Categories.isNotEmpty()) {
            item.Category.Categories.joinToString(" · ")
        } else {
            val visibleProducts = item.Category.getVisibleProducts(menuResponse.zoneId)
            if (visibleProducts.isNotEmpty()) {
                visibleProducts.joinToString(" · ")
            } else {
                if (menuResponse.EmptyCategoryMessage.isNotEmpty()) {
                    menuResponse.EmptyCategoryMessage
                } else {
                    mContext.getText(R.string.store_menu_category_empty)
                }
            }
        }
        // The preorder date and slot are read when the tap happens, not when the row was bound, so
        // the opened screen receives the current values.
        holder.binding.root.setOnClickListener {
            // The sliding variant is used only if pictures are enabled in details and this
            // category has a picture.
            val clazz = if (ShowPictureInDetails.isSet(menuResponse.DisplayOptions) && !item.Category.PictureUrl.isNullOrEmpty()) {
                SlidingMenuCategoryFragment::class
            } else {
                MenuCategoryFragment::class
            }
            activity.openFragment(clazz) {
                putParcelable("com.dranotro.android.MENU_META", MenuMeta(menuResponse.MenuCardId, date, item.Category.Id, preorderDate = preorderDate, preorderSlot = preorderSlot))
            }
        }
    }

    /**
     * Every optional view is set to VISIBLE or GONE on each bind because holders are recycled
     * across rows with different data.
     */
    @SuppressLint("SetTextI18n")
    private fun bindProductViewHolder(holder: ProductViewHolder, position: Int) {
        val item = items[position]
        holder.item = item
        val product = item.Product
        val category = item.Category

        if (showPictureInList) {
            holder.binding.imageContainer.visibility = VISIBLE
            holder.binding.image.loadCroppedUrl(product?.PictureUrl, R.drawable.ic_menu_product_fallback, transformations = arrayOf(transformation))
            holder.binding.favoriteIndicator.visibility = if (menuResponse.IsFavoriteProductsEnabled) VISIBLE else GONE
            // Red marks a favourite of the current profile for this store; anything else is tinted
            // black.
            holder.binding.favoriteIndicator.setColorFilter(if (product?.isFavorite(consumerProfileManager, menuResponse.StoreId) == true) 0xFFFF0000.toInt() else Color.BLACK)
        } else {
            holder.binding.imageContainer.visibility = GONE
            holder.binding.image.clearUrl()
        }
        holder.binding.name.text = product?.Name
        if ((showTagsInList || showRatingLabelsInList) && product != null) {
            holder.binding.customTags.setProduct(menuResponse, category, product, showRatingLabelsInList, showTagsInList)
        } else {
            holder.binding.customTags.visibility = GONE
        }

        // Shows either the product's allergen icons or one short note with the daily-allergen
        // time, never both; both are hidden if the option is off or the product has no allergens.
        if (showAllergensInList && product?.Allergens != null) {
            if (!showDailyAllergens) {
                holder.binding.allergens.visibility = VISIBLE
                holder.binding.allergens.setAllergens(product.Allergens, menuResponse.Allergens)
                holder.binding.dailyAllergens.visibility = GONE
            } else {
                holder.binding.allergens.visibility = GONE
                holder.binding.dailyAllergens.visibility = VISIBLE
                holder.binding.dailyAllergens.text = mContext.getString(R.string.menu_product_allergens_daily_short_s, menuResponse.lDailyAllergensTime?.formatTime())
            }
        } else {
            holder.binding.allergens.visibility = GONE
            holder.binding.dailyAllergens.visibility = GONE
        }

        // States 1, 2 and 3 map to green, yellow and red; null or any other value hides the
        // indicator.
        when (product?.AmpelState) {
            1 -> {
                holder.binding.ampel.visibility = VISIBLE
                holder.binding.ampel.setImageResource(R.drawable.bg_ampel_green)
            }
            2 -> {
                holder.binding.ampel.visibility = VISIBLE
                holder.binding.ampel.setImageResource(R.drawable.bg_ampel_yellow)
            }
            3 -> {
                holder.binding.ampel.visibility = VISIBLE
                holder.binding.ampel.setImageResource(R.drawable.bg_ampel_red)
            }
            else -> {
                holder.binding.ampel.visibility = GONE
            }
        }

        // Captured into a local so the click lambdas below use the date this row was bound with.
        val selectedDate = preorderDate
        if (selectedDate != null && product != null) {
            if (menuResponse.showPreorder(mContext, consumerProfileManager, selectedDate, category, product, preorderSlot)) {
                holder.binding.preorder.visibility = VISIBLE
                holder.binding.preorderIcon.setImageResource(if (product.IsSoldOut) R.drawable.ic_preorder_sold_out else R.drawable.ic_preorder)
                // Badge shows the visible basket's quantity for this date and product; no basket
                // counts as 0 and hides the badge.
                val quantity = Basket.visibleBasket?.getQuantity(selectedDate, product) ?: 0
                if (quantity > 0) {
                    holder.binding.preorderQuantity.visibility = VISIBLE
                    holder.binding.preorderQuantity.text = quantity.toString()
                } else {
                    holder.binding.preorderQuantity.visibility = GONE
                }
            } else {
                holder.binding.preorder.visibility = GONE
            }
        } else {
            holder.binding.preorder.visibility = GONE
        }

        // Price rows are reused from the container. For example, 3 prices on a holder with 1 child
        // inflate 2 more, and 1 price on a holder with 3 children hides the last 2.
        val prices = product?.getPrices(mContext, consumerProfileManager, menuResponse.Preorder)
        if (showPricesInList && !prices.isNullOrEmpty()) {
            holder.binding.prices.visibility = VISIBLE
            val count = holder.binding.prices.childCount
            if (count < prices.size) {
                (prices.size - count downTo 1).forEach { _ ->
                    val root = StoresMenuAdapterPriceBinding.inflate(mInflater, holder.binding.prices, false).root
                    holder.binding.prices.addView(root)
                }
            }
            prices.forEachIndexed { index, value ->
                val subBinding = StoresMenuAdapterPriceBinding.bind(holder.binding.prices[index])
                subBinding.root.visibility = VISIBLE
                subBinding.tag.text = value.Label
                subBinding.price.text = value.format()
            }
            ((prices.size..<holder.binding.prices.childCount).toList()).forEach { i ->
                holder.binding.prices[i].visibility = GONE
            }
        } else {
            holder.binding.prices.visibility = GONE
        }
        // A filtered product stays in the list and is only covered by the overlay.
        holder.binding.overlay.visibility = if (product != null && (filter?.isFiltered(product, showDailyAllergens) == true)) VISIBLE else GONE

        // Products with optional component groups open the product screen, even when sold out.
        // Sold-out products only show a toast. Others are added to the basket, and this row is
        // then rebound at its current binding position so the quantity badge updates.
        holder.binding.preorder.setOnClickListener {
            if (product != null) {
                if (product.hasOptionalComponentGroup(menuResponse)) {
                    activity.openProduct(date, menuResponse, category, product, preorderDate = selectedDate, preorderSlot = preorderSlot)
                } else if (product.IsSoldOut) {
                    Toast.makeText(activity, R.string.stock_sold_out_hint, Toast.LENGTH_SHORT).show()
                } else if (selectedDate != null) {
                    Basket.addProduct(activity, consumerProfileManager, menuResponse, selectedDate, category.Id, product) {
                        notifyItemChanged(holder.bindingAdapterPosition)
                    }
                }
            }
        }
        // Without ShowDetails no click listener is set on the row; the option is fixed per
        // adapter, so recycled holders stay consistent.
        if (ShowDetails.isSet(menuResponse.DisplayOptions)) {
            holder.binding.root.setOnClickListener {
                if (product != null) {
                    activity.openProduct(date, menuResponse, category, product, preorderDate = selectedDate, preorderSlot = preorderSlot)
                }
            }
        }
        // The blink restarts on every bind of the highlighted row, including rebinds caused by the
        // setters.
        if (item.Highlight) {
            holder.binding.root.startBlinkAnimation(colorHighlight)
        }
    }

    /**
     * Product names that contain "<" are parsed as HTML. For example, <span
     * style="color:#f00">Hot</span> becomes <font color="#f00">Hot</font> first, the font form the
     * legacy mode renders as coloured text. Rows without a product show emptyMessage.
     */
    @SuppressLint("SetTextI18n")
    private fun bindTextViewHolder(holder: TextViewHolder, position: Int) {
        val item = items[position]
        holder.binding.root.text = if (item.Product != null) {
            var tmp = item.Product.Name
            if (tmp.contains("<")) {
                if (tmp.contains("<span style=\"color:")) {
                    tmp = tmp.replace("<span style=\"color:", "<font color=\"").replace("</span>", "</font>")
                }
                HtmlCompat.fromHtml(tmp, HtmlCompat.FROM_HTML_MODE_LEGACY)
            } else {
                tmp
            }
        } else {
            emptyMessage
        }
    }

    /**
     * Loads the first content item's main media into the banner. Tapping it either jumps to the
     * referenced item or opens ContentFragment with the wrapped item; otherwise it is made
     * non-clickable.
     */
    private fun bindContentViewHolder(holder: NoOpViewHolder) {
        val content = content?.ContentItems?.let {
            if (it.isNotEmpty()) {
                it[0]
            } else null
        }
        (holder.itemView as RatioImageView).loadMedia(content?.mainMedia, R.drawable.bg_header_fallback_news)
        if (this@MenuAdapter.content?.ContentHasDetails == true || content == null || content.JumpToReferencedItem) {
            holder.itemView.setOnClickListener {
                if (content == null || content.JumpToReferencedItem) {
                    content!!.jumpToReference(activity)
                } else {
                    activity.openFragment(ContentFragment::class) {
                        putParcelable("io.dranotro.ITEM", Parcels.wrap(content))
                    }
                }
            }
        } else {
            holder.itemView.isClickable = false
        }
    }

    /**
     * Rows of the same category share its id as header id, so the sticky header groups them. The
     * banner, negative positions and rows of the given category's first child (indexOf 0) get -1.
     */
    override fun getHeaderId(position: Int): Long {
        if (position < 0) {
            return -1L
        }
        var pos = position
        if (content?.ContentItems?.isNotEmpty() == true) {
            if (position == 0) {
                return -1L
            }
            pos--
        }
        return if (category?.Categories?.indexOf(items[pos].Category) == 0) {
            -1L
        } else {
            items[pos].Category.Id
        }
    }

    /**
     * Uses the same banner shift as the other position lookups, so it is only valid for menu rows,
     * not the banner itself.
     */
    override fun getHeaderText(position: Int): String {
        return items[if (content?.ContentItems?.isNotEmpty() == true) position - 1 else position].Category.Name
    }

    /**
     * One menu row: Type is the layout id used as view type, Product is null for category tiles
     * and empty-category text, and Category is the category the row belongs to.
     */
    private data class Item(
        val Type: Int,
        val Product: Product?,
        val Category: Category,
        val Highlight: Boolean = false,
    )
}
