/*
 * Shows one menu in a list, with a week pager, a validity title or preorder date and slot pickers,
 * depending on the menu's Type. onCreate reads the arguments into menuId, date and the fragment's
 * mode. onViewCreated then either opens the menu selector or calls fetchMenu. Each response from
 * the MenuSubscriber goes through updateMenu, which may first wait for Basket.doOnBasket, and then
 * to hydrateView. hydrateView rebuilds the adapter, the content subscription and the options menu
 * from the fields menu, date, basket and filter. The bus registration made in onCreate is removed
 * in onDestroy.
 */
package io.dranotro.menu

import io.dranotro.common.formatDate
import io.dranotro.common.getPreferences
import io.dranotro.common.tintIcons
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.edit
import androidx.core.os.BundleCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.R as MaterialR
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import com.dranotro.android.R
import com.dranotro.android.databinding.MenuBinding
import com.dranotro.android.stores.menu.MenuFilterDialog
import com.dranotro.android.utils.GridDividerItemDecoration
import com.dranotro.android.utils.otto.BasketChangeEvent
import com.dranotro.android.utils.otto.MeUpdateEvent
import com.squareup.otto.Subscribe

import dagger.hilt.android.AndroidEntryPoint

import io.dranotro.bus
import io.dranotro.common.RegularHaunt
import io.dranotro.common.Shortcuts
import io.dranotro.common.UnlockUtils
import io.dranotro.common.formatPattern
import io.dranotro.common.getUserFriendlyMessage
import io.dranotro.common.toLocalDateTime
import io.dranotro.firebase.ConsumerProfileManager
import io.dranotro.firebase.ContentSubscriber
import io.dranotro.firebase.MenuSubscriber
import io.dranotro.firebase.toLocalTime
import io.dranotro.firebase.toTimestamp
import io.dranotro.menu.preorder.Basket
import io.dranotro.model.menu.MenuMeta
import io.dranotro.model.menu.MenuResponse
import io.dranotro.model.menu.Slot
import io.dranotro.moshi.MoshiAdapters

import java.time.DayOfWeek
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.FormatStyle
import java.time.temporal.WeekFields
import java.util.Date

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize

@AndroidEntryPoint
open class MenuFragment : Hilt_MenuFragment(), MenuFilterDialog.OnFilterChangedListener {

    /**
     * Assigned in onCreate before any view work, so getDrawerItemId and the view code may only run
     * after onCreate.
     */
    private lateinit var type: Type

    @Inject
    lateinit var consumerProfileManager: ConsumerProfileManager

    private lateinit var binding: MenuBinding

    /**
     * Last response from the MenuSubscriber, or null before the first load. The day picker,
     * options menu, filter dialog and date picker all read this cached value instead of fetching
     * again.
     */
    private var menu: MenuResponse? = null
    /**
     * Zero means no menu chosen yet. GlobalMenu then falls back to the regular haunt's menu, and
     * opens the selector if that is also absent.
     */
    private var menuId: Long = 0L
    /**
     * Day currently shown. It stays null until the first response fixes it through orDefault.
     */
    private var date: LocalDate? = null
    private var menuSubscriber: MenuSubscriber? = null
    private var adapter: MenuAdapter? = null
    private var basket: Basket? = null
    /**
     * Product to highlight, passed only to the first adapter built and then reset to 0.
     */
    private var highlightId: Long? = null
    private lateinit var filter: Filter
    /**
     * Lives only as long as the view and is disposed in onDestroyView. menuSubscriber survives
     * until onDestroy, so a recreated view can render the cached menu.
     */
    private var contentSubscriber: ContentSubscriber? = null
    /**
     * Preorder slot from the arguments, applied to the basket once and then cleared.
     */
    private var initialSlot: Slot? = null

    /**
     * Normal menus keep the parent's drawer selection; the two top-level modes highlight their own
     * drawer entry.
     */
    override fun getDrawerItemId(): Int {
        return when (type) {
            Type.Normal -> super.getDrawerItemId()
            Type.GlobalMenu -> R.id.drawer_item_menu
            Type.Marketplace -> R.id.drawer_item_marketplace
        }
    }

    override fun setTitle(title: String?) {
        super.setTitle(title)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        bus.register(this)

        // Null or empty titles are ignored, so the default title stays.
        arguments?.getString(TITLE).takeUnless(String?::isNullOrEmpty)?.let { setTitle(it) }
        arguments?.getString(SUBTITLE).takeUnless(String?::isNullOrEmpty)
            ?.let(::setSubtitle)

        val meta = arguments?.let { BundleCompat.getParcelable(it, MENU_META, MenuMeta::class.java) }
        menuId = meta?.menuId ?: 0
        date = meta?.date
        highlightId = meta?.productId
        initialSlot = meta?.preorderSlot

        // The marketplace flag wins over menuId. For example, menuId 5 with MARKETPLACE true gives
        // Marketplace, and menuId is reset to 0 below.
        type = when {
            arguments?.getBoolean(MARKETPLACE) == true -> Type.Marketplace
            menuId == 0L -> Type.GlobalMenu
            else -> Type.Normal
        }

        if (type === Type.GlobalMenu) {
            mShowDrawerToggle = true
            Shortcuts.reportUsed(requireContext(), "shortcutMenu")
            // If the haunt has no menu, menuId stays 0, and onViewCreated then shows the selector
            // instead of fetching.
            menuId = RegularHaunt.getBlocking(requireContext()).menuId ?: 0
        }
        if (type === Type.Marketplace) {
            mShowDrawerToggle = true
            setTitle(R.string.marketplace)
            menuId = 0
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = MenuBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Hidden until the selector reports NoMenus.
        binding.empty.root.isVisible = false

        if (type === Type.GlobalMenu) {
            binding.empty.emptyIcon.setImageResource(R.drawable.ic_empty_menu)
            binding.empty.emptyHeader.setText(R.string.menu_empty_header)
            binding.empty.emptyText.setText(R.string.menu_empty_text)
            binding.empty.emptyButton.isVisible = true
            binding.empty.emptyButton.setText(R.string.store_unlock_now)
            binding.empty.emptyButton.setOnClickListener { UnlockUtils.showDialog(requireActivity()) }
        }

        // Must be loaded before any adapter is built, because hydrateView passes it to each new
        // adapter.
        filter = Filter.fromPreferences(requireContext())

        // A picked day already contained in the loaded menu's Days is re-rendered without a
        // network call; any other day triggers fetchMenu for that date.
        binding.weekPager.setOnDayPickedListener { date ->

            if (menu?.Days?.any { it.Date == MoshiAdapters.toDate(date) } == true) {
                updateMenu(menu, date)
                this@MenuFragment.date = date
                return@setOnDayPickedListener
            }

            fetchMenu(date)
            this@MenuFragment.date = date
        }

        binding.preorderDate.setOnClickListener { openDatePicker() }

        // Marketplace shows a two-column grid; the other modes show a vertical list with dividers.
        binding.recycler.setHasFixedSize(true)
        if (type === Type.Marketplace) {
            binding.recycler.layoutManager = GridLayoutManager(requireContext(), 2)
            binding.recycler.addItemDecoration(GridDividerItemDecoration(requireContext()))
        } else {
            binding.recycler.layoutManager = LinearLayoutManager(requireContext())
            binding.recycler.addItemDecoration(
                DividerItemDecoration(
                    requireContext(),
                    DividerItemDecoration.VERTICAL
                )
            )
        }

        binding.error.root.isVisible = false
        // Retry calls fetchMenu without a date, so it falls back to the stored date field.
        binding.error.loadingErrorReload.setOnClickListener { fetchMenu() }

        // A non-null subscriber means the fragment outlived its previous view. The cached menu is
        // redrawn instead of being fetched again.
        if (menuSubscriber == null) {
            if (type === Type.GlobalMenu && menuId == 0L) {
                menuSelector.showDialog()
            } else {
                fetchMenu(date)
            }
        }
        else {
            updateMenu(menu, date.orDefault(menu))
            setTitle(menu?.Name)
        }

    }

    /**
     * Only the content subscription is tied to the view; the menu subscription is kept for the
     * next view.
     */
    override fun onDestroyView() {
        contentSubscriber?.dispose()
        contentSubscriber = null
        super.onDestroyView()
    }

    /**
     * Pairs with the register call in onCreate, so bus events stop once the fragment is destroyed.
     */
    override fun onDestroy() {
        bus.unregister(this)
        menuSubscriber?.dispose()
        menuSubscriber = null
        super.onDestroy()
    }

    /**
     * Runs again after every invalidateOptionsMenu. The selector item exists only for GlobalMenu,
     * and the filter item appears only once a loaded menu shows allergens or additives.
     */
    override fun onCreateOptionsMenu(optionsMenu: Menu, inflater: MenuInflater) {
        if (type === Type.GlobalMenu) {
            inflater.inflate(R.menu.menu, optionsMenu)
        }
        menu?.takeIf {
            MenuOptions.ShowAllergens.isSet(it.DisplayOptions) || MenuOptions.ShowAdditives.isSet(it.DisplayOptions)
        }?.run {
            inflater.inflate(R.menu.filter, optionsMenu)
        }
        optionsMenu.tintIcons(requireContext())
    }

    /**
     * A null menu means loading failed, so the error view replaces the spinner. For basic-preorder
     * menus, rendering waits until the basket is available.
     */
    private fun updateMenu(menu: MenuResponse?, date: LocalDate) {

        val today = LocalDate.now()

        if (menu == null) {
            binding.loading.isVisible = false
            binding.error.root.isVisible = true
            return
        }

        if (menu.showBasicPreorder()) {
            Basket.doOnBasket(requireContext(), consumerProfileManager, menu) { basket ->

                initialSlot?.lTime?.toTimestamp()?.also {
                    // Cleared before use, so later renders never apply the argument slot again.
                    initialSlot = null
                    basket.setSlotAndDate(requireActivity(), basket, date, it)
                }

                basket.updateHasStock(menu.HasStock)
                hydrateView(menu, today, date, basket)
            }
        } else {
            hydrateView(menu, today, date, null)
        }

    }

    /**
     * Stores menu and basket in the fields and remembers the previous menu. Comparing MenuCardIds
     * then decides whether content and its subscription can be reused.
     */
    private fun hydrateView(menu: MenuResponse, today: LocalDate, date: LocalDate, basket: Basket?) {
        val previousMenu = this@MenuFragment.menu
        this@MenuFragment.menu = menu
        this@MenuFragment.basket = basket

        val context = requireActivity()

        val menuCardId = menu.MenuCardId
        val menuZone = menu.zoneId
        val preorder = menu.Preorder
        // First slot update uses the shown day. Mode-2 preorder menus update again below with the
        // delivery date.
        binding.preorderSlot.update(
            context,
            lifecycleScope,
            menuCardId,
            menuZone,
            preorder,
            date,
            basket?.slot?.toLocalTime()
        ) { slot ->
            adapter?.preorderSlot = slot
        }

        binding.loading.isVisible = false
        binding.error.root.isVisible = false

        // Type 0 shows the week pager, 1 a validity title, and 2 and 3 neither.
        when (menu.Type) {
            0 -> {
                // Starts on the Monday of the earliest reviewable week. For example, with today a
                // Wednesday (ordinal 2) and WeeksToReview 1, it goes back one week and then 2
                // days. WeeksToReview below 0 starts at today.
                val fromDate =
                    if (menu.WeeksToReview > -1) today.minusWeeks(menu.WeeksToReview) // first day of week
                        .minusDays(
                            today.dayOfWeek.ordinal.toLong()
                        ) else today
                // Moves forward WeeksToPreview weeks and then on to that week's Sunday. For a
                // Wednesday that adds 6 − 2 = 4 days.
                var untilDate = today.plusWeeks(menu.WeeksToPreview)
                untilDate = untilDate.plusDays(
                    DayOfWeek.SUNDAY.ordinal - untilDate.dayOfWeek.ordinal.toLong()
                ) // last day of week
                binding.weekPager.isVisible = true
                binding.weekPager.setData(fromDate, untilDate, menu.WeekDays)
                binding.weekPager.setSelectedDay(date, false)
                binding.title.isVisible = false
            }
            1 -> {
                binding.weekPager.isVisible = false
                binding.title.isVisible = true
                // Type 1 requires ValidFrom and ValidTill; the !! operator throws if either is
                // null.
                val validFrom =
                    menu.ValidFrom!!.toLocalDateTime(ZoneOffset.UTC)
                        .formatPattern("ddMM")
                val validTill =
                    menu.ValidTill!!.toLocalDateTime(ZoneOffset.UTC)
                        .formatPattern("ddMM")
                binding.title.text = getString(R.string.menu_validity_s, validFrom, validTill)
            }
            2, 3 -> {
                binding.weekPager.isVisible = false
                binding.title.isVisible = false
            }

        }

        // Passed as flat, so flat is true exactly when the CategoryView option is not set.
        val showCategories = !MenuOptions.CategoryView.isSet(menu.DisplayOptions)

        // Keeps the old adapter's content only for the same menu card. This matches the check
        // further below, which keeps the existing content subscription in that case.
        adapter = MenuAdapter(context, consumerProfileManager,
            menu, null, date = date, highlightId = highlightId, flat = showCategories,
            content = adapter?.content.takeIf { previousMenu?.MenuCardId == menu.MenuCardId })
        // Every later adapter is built with 0, so only the first render highlights.
        highlightId = 0L // highlight only first

        // Only types 2 and 3 with preorder Mode 2 let the user choose a delivery date.
        if ((menu.Type == 2 || menu.Type == 3) && preorder != null && preorder.Mode == 2) {

            binding.preorderDateContainer.isVisible = true

            // Prefers the basket's first date, then the epoch day last saved by the date picker.
            // The default 0 counts as no saved date.
            val deliveryDate = basket?.dates?.firstOrNull()
                ?: requireContext().getPreferences("preferences").getLong(LAST_SLOT_DATE, 0)
                    .takeIf { it > 0 }?.let(LocalDate::ofEpochDay)

            // A date outside the open range is not shown and leaves the adapter's preorderDate
            // unchanged.
            if (deliveryDate != null && deliveryDate in preorder.getOpenEndRangeOrEmpty(
                    menuZone
                )) {
                binding.preorderDate.text =
                    deliveryDate.formatDate(FormatStyle.FULL)
                adapter?.preorderDate = deliveryDate
            }

            // Without slots the slot row is hidden, but the date row stays.
            binding.preorderSlotContainer.isVisible = !preorder.Slots.isNullOrEmpty()

            binding.preorderSlot.update(
                context,
                lifecycleScope,
                menuCardId,
                menuZone,
                preorder,
                deliveryDate,
                basket?.slot?.toLocalTime()
            ) { slot ->
                adapter?.preorderSlot = slot
            }

        } else {
            binding.preorderDateContainer.isVisible = false
            binding.preorderSlotContainer.isVisible = false
            // Other menus order for the day currently shown.
            adapter?.preorderDate = date
        }

        if (menu.EmptyMessage.isEmpty()) {
            binding.recyclerEmpty.setText(R.string.store_menu_empty)
        } else {
            binding.recyclerEmpty.text = menu.EmptyMessage
        }

        // A new subscription is created only when none exists or the menu card changed. Once
        // content arrives, the scroll is posted so it runs after the list has taken the new items,
        // and it goes to the highlighted row or the top.
        if (contentSubscriber === null || previousMenu?.MenuCardId != menu.MenuCardId) {
            contentSubscriber?.dispose()
            contentSubscriber = ContentSubscriber(
                requireContext(),
                "menu-content",
                arrayOf(ContentSubscriber.Type.Menu(menuCardId)),
                onContentItemsLoaded = { content ->
                    adapter?.content = content
                    binding.recycler.post {
                        binding.recycler.layoutManager?.scrollToPosition(
                            adapter?.highlightPosition ?: 0
                        )
                    }
                })
        }

        // The filter is applied before the adapter is attached, so the first drawn rows are
        // already filtered.
        adapter?.onFilterChanged(filter)
        binding.recycler.adapter = adapter
        com.dranotro.android.utils.Utils.updateEmpty(binding.recycler, binding.recyclerEmpty)

        binding.basket.menu = menu

        // Rebuilds the options menu, whose filter item depends on this menu's DisplayOptions.
        requireActivity().invalidateOptionsMenu()
    }

    /**
     * Both handled items report the event as consumed. The filter dialog opens only when a menu is
     * loaded.
     */
    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        R.id.menu_filter -> menu?.run {
            MenuFilterDialog(requireContext(), this, filter, this@MenuFragment).show()
        }.let { true }
        R.id.menu_select -> menuSelector.showDialog().let { true }
        else -> super.onOptionsItemSelected(item)
    }

    /**
     * Created on first use, because it needs the context. On an error it shows a toast and
     * finishes. NoMenus shows the empty state, and a selection fetches that menu. Cancel finishes
     * only when no menu has been chosen yet.
     */
    private val menuSelector by lazy {
        MenuSelector(requireContext(), lifecycleScope) { result ->

            when (result) {

                is MenuSelector.Result.Error -> {
                    Toast.makeText(
                        requireContext(),
                        result.throwable.getUserFriendlyMessage(resources),
                        Toast.LENGTH_LONG
                    ).show()
                    finish()
                }
                MenuSelector.Result.NoMenus -> {
                    binding.empty.root.isVisible = true
                    binding.menu.isVisible = false
                }

                is MenuSelector.Result.MenuSelected -> {
                    menuId = result.menuStub.Id
                    fetchMenu()
                }

                MenuSelector.Result.Cancel -> {
                    if (menuId <= 0) finish()
                }

            }

        }
    }

    /**
     * Basket changes can affect any row, so the whole list is redrawn.
     */
    @Subscribe
    fun onBasketChanged(event: BasketChangeEvent?) {
        adapter?.notifyDataSetChanged()
    }

    /**
     * Refreshes the basket off the main thread for basic-preorder menus. The callback is empty
     * because only the basket's own state changes.
     */
    @Subscribe
    fun updateMe(event: MeUpdateEvent) {
        menu?.takeIf { it.showBasicPreorder() }?.also { menu ->
            lifecycleScope.launch(Dispatchers.IO) {
                Basket.doOnBasket(requireContext(), consumerProfileManager, menu, true) {
                    // basket is updated now
                }
            }
        }
    }

    /**
     * Also kept in the field, so adapters rebuilt later by hydrateView receive it.
     */
    override fun onFilterChanged(filter: Filter) {
        this.filter = filter
        adapter?.onFilterChanged(filter)
    }

    /**
     * The previous subscription is disposed first, so only one subscription feeds the menu field.
     * An omitted date falls back to the stored one for the request.
     */
    private fun fetchMenu(date: LocalDate? = null) {
        menuSubscriber?.dispose()
        val subscribeDate = date ?: this@MenuFragment.date
        menuSubscriber = MenuSubscriber(requireContext(),
            menuId,
            subscribeDate
        ) { _, response ->
            menu = response
            val showDate = date.orDefault(response)
            // Outside type 3, the response is rendered only if the stored day is in the same ISO
            // week as showDate. For example, stored day in week 10 and showDate in week 11 leads
            // to a refetch for showDate instead. A null stored day also refetches.
            if (response?.Type != 3) {
                val currentDate = this.date
                if (currentDate != null && currentDate.get(WeekFields.ISO.weekOfWeekBasedYear()) == showDate.get(
                        WeekFields.ISO.weekOfWeekBasedYear()
                    )
                ) {
                    updateMenu(response, showDate)
                } else {
                    fetchMenu(showDate)
                }
            } else {
                updateMenu(response, showDate)
            }
            // Stored after dispatching, so the week comparison above uses the day from before this
            // response.
            this.date = showDate
            setTitle(response?.Name)
            requireActivity().invalidateOptionsMenu()
        }
    }

    /**
     * Does nothing unless a menu with a preorder and an open date range is loaded. The picker
     * starts at the adapter's delivery date or at the range start.
     */
    private fun openDatePicker() {
        val menu = menu ?: return
        val preorder = menu.Preorder ?: return
        val endRange = preorder.getOpenEndRange(menu.zoneId) ?: return
        // Each slot weekday once. The validator only uses this list when slots exist.
        val allowedWeekdays = preorder.Slots.orEmpty().map { it.Weekday }.distinct()
        val hasSlots = !preorder.Slots.isNullOrEmpty()

        val datePicker =
            MaterialDatePicker.Builder.datePicker()
                .setTheme(MaterialR.style.ThemeOverlay_MaterialComponents_MaterialCalendar)
                .setTitleText(R.string.delivery_date)
                .setSelection(
                    MoshiAdapters.toDate(adapter?.preorderDate ?: endRange.start)
                        .time
                )
                .setCalendarConstraints(
                    CalendarConstraints.Builder()
                        .apply {
                            setStart(MoshiAdapters.toDate(endRange.start).time)
                            setEnd(MoshiAdapters.toDate(endRange.endInclusive).time)
                            setValidator(DeliveryDateValidator(hasSlots, allowedWeekdays, endRange.start, endRange.endInclusive))
                        }.build()
                ).build()

        // Runs on every dismissal and acts whenever the picker holds a selection. The day is saved
        // asynchronously as an epoch day, so hydrateView can restore it as the delivery date.
        datePicker.addOnDismissListener {
            datePicker.selection?.let(::Date)?.let(MoshiAdapters::toLocalDate)?.let { date ->
                requireContext().getPreferences("preferences").edit(commit = false) {
                    putLong(LAST_SLOT_DATE, date.toEpochDay())
                }

                binding.preorderDate.text = date.formatDate(FormatStyle.FULL)
                adapter?.preorderDate = date
                binding.preorderSlot.update(
                    requireActivity(),
                    lifecycleScope,
                    menu.MenuCardId,
                    menu.zoneId,
                    menu.Preorder,
                    date,
                    basket?.slot?.toLocalTime()
                ) { slot ->
                    adapter?.preorderSlot = slot
                }
            }
        }

        datePicker.show(requireActivity().supportFragmentManager, "DeliveryDatePicker")
    }

    /**
     * Chosen in onCreate from the MARKETPLACE flag and menuId.
     */
    enum class Type {
        Normal, GlobalMenu, Marketplace
    }

    companion object {
        /**
         * Argument keys read in onCreate. LAST_SLOT_DATE is a preference key holding an epoch day.
         */
        private const val TITLE = "com.dranotro.android.TITLE"
        private const val SUBTITLE = "com.dranotro.android.SUBTITLE"
        private const val MENU_META = "com.dranotro.android.MENU_META"
        private const val MARKETPLACE = "io.dranotro.menu.MARKETPLACE"
        private const val LAST_SLOT_DATE = "io.dranotro.LAST_SLOT_DATE"
    }

}

/**
 * Allows the open range's days and, with slots, only their weekdays. Parcelable with its values, so the date picker's
 * constraints are restored with the app's saved state.
 */
@Parcelize
internal class DeliveryDateValidator(
    private val hasSlots: Boolean,
    private val allowedWeekdays: List<Int>,
    private val start: LocalDate,
    private val end: LocalDate
) : CalendarConstraints.DateValidator {
    /**
     * Converts the picker's milliseconds to a local date, then checks the weekday and the
     * inclusive range. Because DayOfWeek ordinals start at Monday = 0, a Saturday (5) is rejected
     * when allowedWeekdays is [0, 2]. Without slots, any day in start..end passes.
     */
    override fun isValid(date: Long): Boolean {
        val datePickerDate = MoshiAdapters.toLocalDate(Date(date))
        return (!hasSlots || datePickerDate.dayOfWeek.ordinal in allowedWeekdays)
                && datePickerDate in start..end
    }
}
