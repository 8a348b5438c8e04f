/*
 * Runs the checkout screen for the preorder basket held in Basket.visibleBasket. It builds form
 * rows for contact details, delivery option and location, eat-in or takeaway, dates, slots, survey
 * questions and student number, and writes each choice into the basket or into SharedPreferences.
 * Every change goes through onBasketChanged, which also receives BasketChangeEvent from the otto
 * bus. That method checks the basket State, then refreshes the UI, product rows, stock listener
 * and totals. Placing an order validates the form, may show a PaymentManager selection, and posts
 * a FirestoreBasketRequest. When the basket later reaches State 1, the payment starts or the
 * workflow finishes.
 */
package io.dranotro.menu.preorder

import io.dranotro.common.formatDate
import io.dranotro.common.backend
import io.dranotro.common.getPreferences
import io.dranotro.firebase.invariant
import io.dranotro.model.menu.amount
import io.dranotro.model.menu.orEmpty
import io.dranotro.model.menu.sum
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.firebase.firestore.ListenerRegistration
import com.dranotro.android.R
import com.dranotro.android.Setup
import com.dranotro.android.databinding.MenuBasketBinding
import com.dranotro.android.databinding.MenuBasketDateBinding
import com.dranotro.android.databinding.MenuBasketSurveyMultiselectBinding
import com.dranotro.android.databinding.MenuBasketSurveyTextBinding
import com.dranotro.android.databinding.ViewPreorderHeaderBinding
import com.dranotro.android.utils.Utils
import com.dranotro.android.utils.backend.content.QuestionType
import com.dranotro.android.utils.otto.BasketChangeEvent
import com.squareup.moshi.adapter
import com.squareup.otto.Subscribe
import dagger.hilt.android.AndroidEntryPoint
import io.dranotro.api.Backend
import io.dranotro.bus
import io.dranotro.common.adapters.HintListAdapter
import io.dranotro.common.openFragment
import io.dranotro.firebase.ConsumerProfileManager
import io.dranotro.firebase.SnapshotWrapper
import io.dranotro.firebase.toMapWithValues
import io.dranotro.log.L
import io.dranotro.menu.preorder.model.FirestoreBasketRequest
import io.dranotro.model.IdNamePair
import io.dranotro.model.menu.DeliveryOption
import io.dranotro.model.menu.StockLevel
import io.dranotro.model.menu.preorder.sum
import io.dranotro.moshi.Lexi
import io.dranotro.moshi.MoshiAdapters
import io.dranotro.moshi.fromJsonNonNull
import io.dranotro.payment.PaymentManager
import io.dranotro.repositories.ContentRepository
import io.dranotro.theme.DranotroTheme
import io.dranotro.worker.Worker
import java.time.LocalDate
import java.time.format.FormatStyle
import java.time.temporal.WeekFields
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Registered on the otto bus from onCreateView until onDestroyView, so BasketChangeEvent only
 * reaches it while a view exists.
 */
@AndroidEntryPoint
class BasketFragment : Hilt_BasketFragment() {
	/**
	 * Not injected: onCreate assigns it from requireContext().backend.
	 */
	internal lateinit var backend: Backend
	@Inject
	lateinit var contentRepository: ContentRepository
	@Inject
	lateinit var consumerProfileManager: ConsumerProfileManager

	private lateinit var inflater: LayoutInflater
	private lateinit var prefs: SharedPreferences
	/**
	 * Stays null until ensureBasketIsOpen first sees State 1. After that, further State 1 events
	 * do nothing, and the payment callbacks use it to decide whether to continue the workflow.
	 */
	private var preorderId: Long? = null
	/**
	 * Only assigned when recurring dates are allowed. It reads the LocalDate stored in the clicked
	 * view's tag.
	 */
	private var removeDateClickListener: View.OnClickListener? = null
	private var deliveryOptionAdapter: HintListAdapter<DeliveryOption>? = null
	/**
	 * Created in onOrderClick only for a positive price and a functional manager. Cleared again by
	 * continueWorkflow.
	 */
	private var paymentManager: PaymentManager? = null
	/**
	 * Keys have the form "<day-of-week ordinal>_<product id>". The setter reapplies levels to the
	 * product rows on every assignment, including null.
	 */
	private var stockLevels: Map<String, StockLevel>? = null
		set(value) {
			field = value
			updateStockLevels()
		}
	/**
	 * Holds at most one Firestore listener; updateStock removes the old one before it registers
	 * another.
	 */
	private var stockRegistration: ListenerRegistration? = null

	/**
	 * True once any product carries a non-empty Stock list. Stock then comes from
	 * product.convertStockToV1 and the Firestore listener is skipped.
	 */
	private val hasStockV2 get() = basket.basket.Products.any { it.Stock?.isNotEmpty() == true }

	internal lateinit var basket: Basket
	internal lateinit var binding: MenuBasketBinding
	private lateinit var headerBinding: ViewPreorderHeaderBinding

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		// Paired with bus.unregister in onDestroyView.
		bus.register(this)
		this.binding = MenuBasketBinding.inflate(inflater, container, false)
		// The header views live inside the basket layout, so they bind to the same root view.
		this.headerBinding = ViewPreorderHeaderBinding.bind(this.binding.root)
		return this.binding.root
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// onCreate runs before onCreateView and onViewCreated, so inflater, prefs, backend and
		// basket are ready for them.
		this.inflater = LayoutInflater.from(requireContext())
		this.prefs = requireContext().getPreferences("preferences")
		this.backend = requireContext().backend
		// Basket.visibleBasket must be set before this fragment is created; a null here throws a
		// NullPointerException.
		this.basket = Basket.visibleBasket!!
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// The order button's composition is disposed with the view tree, because updateOrderButton
		// sets its content again on every refresh.
		this.binding.order.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

		updateProducts()

		updateStock()

		// The container is shown only when the preorder offers reusable packaging systems.
		this.binding.reusablePackagingContainer.visibility = if (basket.preorder.ReusablePackagingSystems?.isNotEmpty() == true) View.VISIBLE else View.GONE
		// Restored before the listener is attached, so loading the saved state does not mutate the
		// basket.
		this.binding.reusablePackaging.isChecked = prefs.getBoolean("io.dranotro.REUSABLE_PACKAGING_CHECKED", false)
		this.binding.reusablePackaging.setOnCheckedChangeListener { _, isChecked ->
			this.prefs.edit().putBoolean("io.dranotro.REUSABLE_PACKAGING_CHECKED", isChecked).apply()
			// Updates the basket first, so the refresh that follows sees the new packaging choice.
			this.basket.mutateReusablePackagingSystemId(isChecked)
			onBasketChanged()
		}

		// Fields are filled from prefs before their watchers exist, so these setText calls are not
		// written back.
		this.binding.firstName.setText(prefs.getString("io.dranotro.PREORDER_FIRSTNAME", null))
		this.binding.lastName.setText(prefs.getString("io.dranotro.PREORDER_LASTNAME", null))
		this.binding.email.setText(prefs.getString("io.dranotro.PREORDER_EMAIL", null))
		this.binding.phoneNumber.setText(prefs.getString("io.dranotro.PREORDER_PHONE", null))
		// Each watcher saves the field to prefs on every keystroke, so the form survives leaving
		// the screen.
		this.binding.firstName.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
				// Nothing to do
			}

			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
				prefs.edit().putString("io.dranotro.PREORDER_FIRSTNAME", s.toString()).apply()
			}

			override fun afterTextChanged(s: Editable?) {
				// Nothing to do
			}
		})
		this.binding.lastName.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
				// Nothing to do
			}

			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
				prefs.edit().putString("io.dranotro.PREORDER_LASTNAME", s.toString()).apply()
			}

			override fun afterTextChanged(s: Editable?) {
				// Nothing to do
			}
		})
		this.binding.email.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
				// Nothing to do
			}

			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
				prefs.edit().putString("io.dranotro.PREORDER_EMAIL", s.toString()).apply()
			}

			override fun afterTextChanged(s: Editable?) {
				// Nothing to do
			}
		})
		this.binding.phoneNumber.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
				// Nothing to do
			}

			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
				prefs.edit().putString("io.dranotro.PREORDER_PHONE", s.toString()).apply()
			}

			override fun afterTextChanged(s: Editable?) {
				// Nothing to do
			}
		})
		// A logged-in user's email comes from the account and is locked. This setText runs after
		// the email watcher is attached, so the username is also saved under the email preference
		// key.
		if (backend.isLoggedIn) {
			this.binding.firstNameContainer.visibility = View.VISIBLE
			this.binding.lastNameContainer.visibility = View.VISIBLE
			this.binding.email.setText(backend.username)
			this.binding.email.isEnabled = false
		} else {
			this.binding.firstNameContainer.visibility = View.VISIBLE
			this.binding.lastNameContainer.visibility = View.VISIBLE
		}

		// Delivery rows appear only when the preorder defines delivery options; otherwise all four
		// containers are hidden.
		if (basket.preorder.DeliveryOptions?.isNotEmpty() == true) {
			this.deliveryOptionAdapter = BasketDeliveryOptionAdapter(
					basket.preorder.DeliveryOptions!!,
					this,
					requireContext()
			)
			this.binding.deliveryOption.adapter = deliveryOptionAdapter
			this.binding.deliveryLocation.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
				override fun onNothingSelected(parent: AdapterView<*>?) {
					/* NOOP */
				}

				override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
					// The adapter item id becomes the basket's location id.
					basket.deliveryLocationId = id
					onBasketChanged()
				}
			}
			this.binding.deliveryTakeaway.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
				override fun onNothingSelected(parent: AdapterView<*>?) {
					/* NOOP */
				}

				override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
					// Position 0 clears vatType; any later position stores that item's id.
					basket.vatType = if (position > 0) id else null
					onBasketChanged()
				}
			}
			this.binding.deliveryOption.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
				override fun onNothingSelected(parent: AdapterView<*>?) {
					/* NOOP */
				}

				override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
					// Choosing an option rebuilds the dependent rows: packaging label, location
					// spinner, eat-in/takeaway spinner and table number. Then it refreshes the
					// basket.
					basket.deliveryOptionId = id
					val deliveryOption = this@BasketFragment.basket.preorder.DeliveryOptions?.firstOrNull { it.Id == id }
					val packagingLabel = deliveryOption?.getPackagingLabel(requireContext())
					this@BasketFragment.binding.deliveryPackagingContainer.visibility = if (packagingLabel.isNullOrEmpty()) View.GONE else View.VISIBLE
					this@BasketFragment.binding.deliveryPackaging.text = packagingLabel
					val deliveryLocations = deliveryOption?.Locations
					if (deliveryLocations?.isNotEmpty() == true) {
						this@BasketFragment.binding.deliveryLocationContainer.visibility = View.VISIBLE
						val deliveryLocationAdapter = BasketDeliveryLocationAdapter(
								deliveryLocations,
								requireContext()
						)
						this@BasketFragment.binding.deliveryLocation.adapter = deliveryLocationAdapter
						val deliveryLocationId = this@BasketFragment.basket.deliveryLocationId
						// Reselects the location already held by the basket. With no stored id,
						// the predicate never matches and indexOfEnabled picks the adapter's
						// fallback.
						this@BasketFragment.binding.deliveryLocation.setSelection(
								deliveryLocationAdapter.indexOfEnabled {
									deliveryLocationId != null && it.Id == deliveryLocationId
								}
						)
					} else {
						this@BasketFragment.binding.deliveryLocationContainer.visibility = View.GONE
					}
					// VAT type codes 0, 1 and 2 get labels; any other code becomes null through
					// return@map and is removed by filterNotNull. For example, [0, 1, 5] yields
					// two entries, eat-in and takeaway.
					val deliveryTakeawayAdapter = this@BasketFragment.basket.deliveryOption?.VatTypes
						?.map {
							IdNamePair(
								it.toLong(), when (it) {
									0 -> getString(R.string.vat_type_eat_in)
									1 -> getString(R.string.vat_type_takeaway)
									2 -> getString(R.string.vat_type_custom)
									else -> return@map null
								}
							)
						}
						?.filterNotNull()
						?.let {
							ArrayList(it)
						}
					if (deliveryTakeawayAdapter.isNullOrEmpty()) {
						this@BasketFragment.binding.deliveryTakeawayContainer.visibility = View.GONE
					} else {
						this@BasketFragment.binding.deliveryTakeawayContainer.visibility = View.VISIBLE
						val adapter = BasketTakeawayOptionAdapter(
								deliveryTakeawayAdapter,
								requireContext()
						)
						this@BasketFragment.binding.deliveryTakeaway.adapter = adapter
						val vatType = this@BasketFragment.basket.vatType
						this@BasketFragment.binding.deliveryTakeaway.setSelection(
								adapter.indexOfEnabled { vatType != null && it.Id == vatType }
						)
					}
					val tableMetaData = Basket.tableMeta
					// The table number shows only for option Type 4 while a table is known.
					// Removing it clears Basket.tableMeta, and updateUi then hides the container.
					if (this@BasketFragment.basket.deliveryOption?.Type == 4 && tableMetaData != null) {
						this@BasketFragment.binding.tableNumberContainer.visibility = View.VISIBLE
						this@BasketFragment.binding.tableNumber.setText(tableMetaData.ThirdPartyId)
						binding.tableNumberRemove.setOnClickListener {
							AlertDialog.Builder(requireContext())
								.setTitle(R.string.table_service_remove_number_title)
								.setMessage(R.string.table_service_remove_number_message)
								.setPositiveButton(R.string.yes) { _, _ ->
									Basket.tableMeta = null
									this@BasketFragment.onBasketChanged()
								}
								.setNegativeButton(R.string.no, null)
								.show()
						}
					} else {
						this@BasketFragment.binding.tableNumberContainer.visibility = View.GONE
					}
					onBasketChanged()
				}
			}
		} else {
			// No delivery options - no need to show delivery location UI
			this.binding.deliveryOptionContainer.visibility = View.GONE
			this.binding.deliveryLocationContainer.visibility = View.GONE
			this.binding.tableNumberContainer.visibility = View.GONE
			this.binding.deliveryTakeawayContainer.visibility = View.GONE
		}

		if (this.basket.hasGlobalDates) {
			// Delivery dates
			if (basket.preorder.IsReoccuringAllowed) {
				// Recurring mode shows a list of removable dates plus an add button; otherwise a
				// single tappable date text is shown.
				this.binding.deliveryDates.baselineAlignedChildIndex = 1
				this.binding.deliveryDate.visibility = View.GONE
				this.binding.deliveryDatesAdd.visibility = View.VISIBLE
				this.binding.deliveryDatesAdd.setOnClickListener {
					this.onDeliveryDateClick(null)
				}
				this.removeDateClickListener = View.OnClickListener {
					// The date to remove is the tag set on the row's remove view in
					// addDeliveryDates.
					val date = it.tag as? LocalDate
					if (date != null) {
						this.basket.mutateDates(this.basket.dates.minus(date))
					}
					this.addDeliveryDates()
				}
				this.addDeliveryDates()
			} else {
				this.binding.deliveryDates.baselineAlignedChildIndex = 0
				this.binding.deliveryDate.visibility = View.VISIBLE
				// Shows the first basket date in full style, or no text when there are no dates.
				this.binding.deliveryDate.text = this.basket.dates.firstOrNull()?.let { it.formatDate(FormatStyle.FULL) }
				this.binding.deliveryDate.setOnClickListener {
					this.onDeliveryDateClick(basket.dates.firstOrNull())
				}
				this.binding.deliveryDatesAdd.visibility = View.GONE
			}
		} else {
			this.binding.deliveryDatesContainer.visibility = View.GONE
		}

		// Slots
		if (this.basket.preorder.Slots?.isNotEmpty() == true) {
			this.binding.slot.update(
					requireActivity(),
					lifecycleScope,
					basket
			) {
				// The slot view reports the chosen slot, or null, and its Time is stored on the
				// basket.
				basket.slot = it?.Time
				onBasketChanged()
			}
		} else {
			this.binding.slotContainer.visibility = View.GONE
		}

		// Comment
		this.binding.commentContainer.visibility = View.VISIBLE

		// Surveys
		this.basket.survey?.forEach { question ->
			when (question.Type) {
				QuestionType.ShortText,
				QuestionType.LongText -> {
					// Each text question appends a row to binding.table. Typed answers go straight
					// into question.Comment, which the mandatory check in onOrderClick reads.
					val costDayBinding = MenuBasketSurveyTextBinding.inflate(inflater, this.binding.table, true)
					costDayBinding.text.setText(question.QuestionText)
					if (question.IsMandatory) {
						// A trailing "*" marks a mandatory question.
						costDayBinding.text.append("*")
						costDayBinding.textInput.setHint(R.string.mandatory)
					}
					costDayBinding.textInput.setText(question.Comment)
					costDayBinding.textInput.addTextChangedListener(object : TextWatcher {
						override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { /* No-op */
						}

						override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
							question.Comment = s?.toString()
						}

						override fun afterTextChanged(s: Editable?) { /* No-op */
						}
					})
				}
				QuestionType.MultiSelect,
				QuestionType.MultiSelect2 -> {
					// Only single-choice multiselect questions are rendered; any other
					// SelectionMax is logged and the question gets no row.
					if (question.SelectionMax != 1) {
						L.e("Unsupported embedded Survey Question property: SelectionMax != 1")
					} else {
						val costDayBinding = MenuBasketSurveyMultiselectBinding.inflate(inflater, this.binding.table, true)
						costDayBinding.text.setText(question.QuestionText)
						if (question.IsMandatory) {
							costDayBinding.text.append("*")
						}
						costDayBinding.spinnerInput.adapter = BasketSurveyOptionAdapter(
								requireContext(),
								question.CustomOptions
						)
						// Preselects the stored answer. An id missing from CustomOptions gives -1
						// and leaves the spinner at its default.
						question.SelectionIds?.firstOrNull()?.let { id ->
							val position = question.CustomOptions.indexOfFirst { it.Id == id }
							if (position > -1) {
								costDayBinding.spinnerInput.setSelection(position)
							}
						}
						costDayBinding.spinnerInput.onItemSelectedListener = BasketSurveySelectionListener(question)
					}
				}
				else -> {
					L.e("Unsupported embedded Survey QuestionType: ${question.Type.name}")
				}
			}
		}

		if (basket.preorder.HasMatNr) {
			this.binding.studentSwitchContainer.visibility = View.VISIBLE
			// The switch state comes from prefs. The student number container is visible only
			// while the switch is on.
			val isStudent = this.prefs.getBoolean("io.dranotro.STUDENT_SWITCH", false)
			this.binding.studentSwitch.isChecked = isStudent
			this.binding.matNrContainer.visibility = if (isStudent) View.VISIBLE else View.GONE
			this.binding.studentSwitch.setOnCheckedChangeListener { _, isChecked ->
				this.prefs.edit().putBoolean("io.dranotro.STUDENT_SWITCH", isChecked).apply()
				this.binding.matNrContainer.visibility = if (isChecked) View.VISIBLE else View.GONE
			}
			this.binding.studentSwitch.isChecked = isStudent

			this.binding.matNr.setText(prefs.getString("io.dranotro.MAT_NR", null))
			this.binding.matNr.addTextChangedListener(object : TextWatcher {
				override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
					// Nothing to do
				}

				// Every change is saved to prefs. It is sent to the basket as preorder context 0
				// only while the field has focus and its container is visible, so the setText from
				// prefs sends nothing. Typing 12345 sends the JSON string literal "12345" with its
				// quotes.
				override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
					if (basket.preorder.HasMatNr) {
						prefs.edit().putString("io.dranotro.MAT_NR", s.toString()).apply()
					}
					if (this@BasketFragment.binding.matNr.isFocused) {
						if (this@BasketFragment.binding.matNrContainer.visibility == View.VISIBLE) {
							this@BasketFragment.basket.updatePreorderContext(
								0,
								"\"$s\""
							)
						}
					}
				}

				override fun afterTextChanged(s: Editable?) {
					// Nothing to do
				}
			})
		}

		// The legal text is Compose content hosted in the view layout.
		this.binding.legal.setContent {
			DranotroTheme {
				BasketLegal(this)
			}
		}

		// The acceptance checkbox is hidden, yet its state is still restored from prefs, and
		// changing it saves and refreshes.
		this.binding.legalAccept.visibility = View.GONE
		this.binding.legalAccept.isChecked = prefs.getBoolean("io.dranotro.preorder.LEGAL_CHECKED", false)
		this.binding.legalAccept.setOnCheckedChangeListener { _, isChecked ->
			this.prefs.edit().putBoolean("io.dranotro.preorder.LEGAL_CHECKED", isChecked).apply()
			onBasketChanged()
		}

		// Initial refresh, after all listeners and rows exist.
		onBasketChanged()
	}

	/**
	 * Rebuilds every product row from scratch, so it is cheap to call on each basket change.
	 */
	private fun updateProducts() {
		this.headerBinding.products.removeAllViews()
		if (this.basket.products.any()) {
			this.headerBinding.products.visibility = View.VISIBLE
			this.headerBinding.productsEmpty.visibility = View.GONE
			// Number of digits in MaxQuantity, passed so quantity fields share one width; 99 gives
			// 2.
			val maxWidth = basket.preorder.MaxQuantity.toString().length
			basket.products.forEach { product ->
				val productView = BasketProductView(
					requireContext(),
					product,
					basket.preorder.MaxQuantity,
					basket.basket.ReusablePackagingTypes?.firstOrNull { it.Id == product.ReusablePackagingTypeId },
					maxWidth
				) { pricedProduct, quantity ->
					basket.mutateQuantity(pricedProduct, quantity)
				}
				if (this.hasStockV2) {
					// V2 stock is read from the product itself; otherwise levels come from the
					// Firestore map in updateStockLevels.
					productView.stockLevel = product.convertStockToV1()
				}
				this.headerBinding.products.addView(productView)
			}
			// The rows are new views, so the current Firestore levels must be applied again.
			updateStockLevels()
		} else {
			this.headerBinding.products.visibility = View.GONE
			this.headerBinding.productsEmpty.visibility = View.VISIBLE
		}
	}

	private fun onDeliveryDateClick(previousSelection: LocalDate?) {
		// Without an open-ended date range from the preorder, no picker is shown.
		val range = basket.preorder.getOpenEndRange(basket.zoneId) ?: return

		val start = MoshiAdapters.toDate(range.start).time
		val end = MoshiAdapters.toDate(range.endInclusive).time
		// The picker starts at the previous date, or at the range start. The constraints and both
		// validators limit choices to the range.
		val picker = MaterialDatePicker.Builder.datePicker()
				.setTitleText(R.string.delivery_date)
				.setSelection(previousSelection?.let { MoshiAdapters.toDate(it) }?.time ?: start)
				.setCalendarConstraints(CalendarConstraints.Builder()
						.setStart(start)
						.setEnd(end)
						.setValidator(CompositeDateValidator.allOf(listOf(
								DateValidatorPointForward.from(start),
								DateValidatorPointBackward.before(end)
						)))
						.build()
				)
				.build()
		picker.addOnPositiveButtonClickListener { timestamp ->
			val date = MoshiAdapters.toLocalDate(Date(timestamp))
			// A non-null previousSelection means single-date mode: the one date is replaced, then
			// slots and stock are reloaded for it. Picking the same date changes nothing.
			if (previousSelection != null) {
				// Single date mode: replace the selected date
				if (date != previousSelection) {
					this.basket.mutateDates(listOf(date))
					this.binding.deliveryDate.text = date.formatDate(FormatStyle.FULL)
					this.binding.slot.update(
							picker.requireActivity(),
							picker.lifecycleScope,
							basket
					) {
						basket.slot = it?.Time
						onBasketChanged()
					}
					updateStock()
				}
			} else if (this.basket.dates.contains(date)) {
				Toast.makeText(picker.requireContext(), R.string.delivery_date_already_exists, Toast.LENGTH_LONG).show()
			} else {
				this.basket.mutateDates(this.basket.dates.plus(date))
				addDeliveryDates()
			}
		}
		picker.show(parentFragmentManager, "DatePicker")
	}

	/**
	 * Rebuilds the recurring date list, then reloads slots and stock for the new set of dates.
	 */
	private fun addDeliveryDates() {
		// Clear
		while (this.binding.deliveryDates.childCount > 2) {
			this.binding.deliveryDates.removeViewAt(1)
		}

		// Add
		if (basket.dates.isEmpty()) {
			this.binding.deliveryDatesAdd.setText(R.string.please_choose)
		} else {
			this.binding.deliveryDatesAdd.setText(R.string.delivery_date_add)
			basket.dates.forEach { date ->
				val dateView = MenuBasketDateBinding.inflate(this.inflater, this.binding.deliveryDates, false)
				dateView.name.text = date.formatDate(FormatStyle.FULL)
				dateView.remove.tag = date
				dateView.remove.setOnClickListener(this.removeDateClickListener)
				// Inserting at childCount - 1 places each date row just before the add button.
				this.binding.deliveryDates.addView(dateView.root, this.binding.deliveryDates.childCount - 1)
			}
		}
		this.binding.slot.update(
				requireActivity(),
				lifecycleScope,
				basket
		) {
			basket.slot = it?.Time
			onBasketChanged()
		}

		updateStock()
	}

	/**
	 * Always drops the current listener first, so at most one stays registered. V2 stock needs no
	 * listener.
	 */
	private fun updateStock() {
		stockRegistration?.remove()
		stockRegistration = null
		if (hasStockV2) {
			return
		}
		val date = basket.singleDate
		// Firestore stock only applies with a single date. With several dates or no stock, the
		// levels are cleared through the setter.
		if (this.basket.basket.HasStock && date != null) {
			// The document lookup runs on the IO dispatcher. The week-based year and ISO week both
			// come from the date, so a date at the very end of December can belong to week 1 of
			// the next year.
			lifecycleScope.launch(Dispatchers.IO) {
				// Stock levels are kept per menu and ISO week
				val levels = requireContext().invariant()
						.collection("Menus")
						.document(basket.basket.MenuId.toString())
						.collection("Years")
						.document(date.get(WeekFields.ISO.weekBasedYear()).toString())
						.collection("Weeks")
						.document(date.get(WeekFields.ISO.weekOfWeekBasedYear()).toString())
						.collection("Stock")
						.document("Levels")
				// Registered on the main thread, where a later update removes it before registering its own.
				withContext(Dispatchers.Main) {
					stockRegistration?.remove()
					// addSnapshotListener with an Activity is scoped to it, so Firestore detaches
					// the listener when the activity stops. Each snapshot replaces stockLevels,
					// and the setter updates the rows.
					this@BasketFragment.stockRegistration = levels.addSnapshotListener(requireActivity(), SnapshotWrapper("Stock/Levels") { snapshot ->
						this@BasketFragment.stockLevels = snapshot!!.toMapWithValues(StockLevel::class.java)
					})
				}
			}
		} else {
			this.stockLevels = null
		}
	}

	/**
	 * Applies the Firestore map to each product row. A row gets null when there is no map, no
	 * single date, or no entry for its key. For a Wednesday date (ordinal 2) and product 17, the
	 * key is "2_17".
	 */
	private fun updateStockLevels() {
		if (this.hasStockV2) {
			return
		}
		val stockLevels = this.stockLevels
		val date = basket.singleDate?.dayOfWeek?.ordinal
		this.headerBinding.products.children
			.filter {
				it is BasketProductView
			}
			.forEach {
				it as BasketProductView
				val level = if (stockLevels != null && date != null) {
					stockLevels["$date" + "_" + it.productId]
				} else null
				it.stockLevel = level
			}
	}

	override fun onStart() {
		super.onStart()
		// Makes sure the basket has its backing document each time the screen starts.
		basket.ensureDocument()
	}

	/**
	 * Reached from local changes and from bus events. When the basket is no longer open, nothing
	 * is refreshed.
	 */
	@Subscribe
	fun onBasketChanged(basketChangeEvent: BasketChangeEvent? = null) {
		if (!ensureBasketIsOpen()) {
			return
		}
		// updateUi sets priceTotal first; updateTotals runs later and overwrites it.
		updateUi()
		updateProducts()
		updateStock()
		updateTotals()
		io.dranotro.menu.updatePreorderHeaderTable(
				this.headerBinding.price,
				requireContext(),
				this.inflater,
				this.basket.basket.AdditionalCosts,
				this.basket.totalDeposit,
				this.basket.basket.Vats
		)
		updateMatNr()
	}

	/**
	 * Returns true only for State 0, meaning the basket is still open. State 1 is handled once: it
	 * records PreorderId, then starts payment when a selected option has a Type other than -1, or
	 * else finishes. State 2 finishes the screen. Any other State returns false without action.
	 */
	private fun ensureBasketIsOpen(): Boolean {
		when (basket.basket.State) {
			0 -> {
				return true
			}
			1 -> {
				val orderId = this.preorderId
				if (orderId != null) {
					return false
				} else {
					val preorderId = basket.basket.PreorderId
					this.preorderId = preorderId
					val selectedOption = paymentManager?.selectedPaymentOption?.first
					if (preorderId != null && selectedOption != null && selectedOption.Type != -1) {
						// basket.getPrice() must be non-null here; a null price throws a
						// NullPointerException.
						paymentManager?.startPayment(basket.basket.StoreId, preorderId, basket.getPrice()!!)
					} else {
						continueWorkflow()
					}
				}
			}
			2 -> {
				finish()
			}
		}
		return false
	}

	override fun onDestroyView() {
		// Runs before unregistering, so basket items are cleaned while the view is torn down.
		basket.cleanItems()
		bus.unregister(this)
		super.onDestroyView()
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		// Activity results are forwarded to the payment manager, if one exists.
		this.paymentManager?.onActivityResult(requestCode, resultCode, data)
	}

	/**
	 * Shows the price without costs minus the summed product rewards. A basket of 12.00 with
	 * rewards of 2.00 shows 10.00 and a "you saved" of 2.00. A null reward sum hides that row.
	 */
	private fun updateTotals() {
		val total = this.basket.getPrice(false).orEmpty()
		val discount = this.basket.products.sum() { i -> i.Rewards?.sum() }
		this.headerBinding.priceTotalReward.text = discount?.format()
		this.headerBinding.youSaved.visibility = if (discount != null) View.VISIBLE else View.GONE
		// A subtotal is shown only when extra costs or a deposit separate it from the total.
		this.headerBinding.subtotal.visibility = if ((this.basket.basket.AdditionalCosts?.any() == true) || (this.basket.totalDeposit != null)) View.VISIBLE else View.GONE
		this.headerBinding.priceSubtotal.text = this.basket.getPrice(false, false)?.format()
		this.headerBinding.priceTotal.text = total.minus(discount).format()
	}

	private fun updateUi() {
		// Moves the delivery spinner to the basket's option, so changes arriving from elsewhere
		// show up.
		this.deliveryOptionAdapter?.also { adapter ->
			val selectedId = this.basket.deliveryOptionId
			this.binding.deliveryOption.setSelection(
					adapter.indexOfEnabled {
						selectedId != null && it.Id == selectedId
					}
			)
		}
		this.headerBinding.priceTotal.text = this.basket.getPrice()?.format()
		// A non-zero minimum order value on the chosen option shows the hint with that value.
		if (basket.deliveryOption?.MinOrderValue.amount != 0L) {
			this.binding.basketMinOrderHint.visibility = View.VISIBLE
			val minOrderValue = this.basket.deliveryOption?.MinOrderValue?.format()
			this.binding.basketMinOrderHint.text = getString(R.string.basket_min_order_hint, minOrderValue)
		} else {
			this.binding.basketMinOrderHint.visibility = View.GONE
		}
		// The container is hidden once the table is cleared; it only becomes visible again through
		// a delivery option selection.
		if (Basket.tableMeta == null) {
			this.binding.tableNumberContainer.visibility = View.GONE
		}
		updateOrderButton()
		updateReusableSystem()
	}

	private fun updateOrderButton() {
		// hasDeliveryOption ends true when the preorder has no options. Otherwise an option must
		// be chosen, plus a location when that option lists locations.
		var hasDeliveryOption = this.basket.preorder.DeliveryOptions?.isNotEmpty() == true
		if (hasDeliveryOption) {
			if (basket.deliveryOptionId != null) {
				val deliveryOption = this.basket.preorder.DeliveryOptions!!.firstOrNull { it.Id == this.basket.deliveryOptionId }
				val deliveryOptionLocations = deliveryOption?.Locations
				if (deliveryOptionLocations?.isNotEmpty() == true) {
					hasDeliveryOption = this.basket.deliveryLocationId != null
				}
			} else {
				hasDeliveryOption = false
			}
		} else {
			hasDeliveryOption = true
		}
		var hasSlot = true
		val slots = this.basket.preorder.Slots
		if (slots?.isNotEmpty() == true) {
			hasSlot = this.binding.slot.hasValidSlot()
		}

		var hasDeliveryType = true
		val deliveryOptionTypes = this.basket.deliveryOption?.VatTypes
		if (deliveryOptionTypes?.isNotEmpty() == true) {
			// When the option lists VAT types, -1 counts as no selection, just like null.
			hasDeliveryType = this.basket.vatType != null && this.basket.vatType != -1L
		}

		// The button is disabled while the basket is being checked, when no product has a positive
		// quantity, when a required delivery choice or date is missing, or when the slot or VAT
		// type is invalid.
		val enabled = if (this.basket.isChecking || this.basket.products.isEmpty() || this.basket.products.none { it.Quantity > 0 }) {
			false
		} else if (!hasDeliveryOption) {
			false
		} else if (this.basket.hasGlobalDates && this.basket.dates.isEmpty()) {
			false
		} else {
			hasSlot && hasDeliveryType
		}

		this.binding.order.setContent {
			DranotroTheme {
				BasketOrderButton(this, enabled)
			}
		}
	}

	/**
	 * Checks run in order and each failure stops the order: stock, first name, last name, email
	 * when logged out, pending check, student number, mandatory surveys, minimum order value.
	 */
	fun onOrderClick() {
		if (hasSoldOutStock()) {
			Toast.makeText(requireContext(), R.string.basket_stock_sold_out, Toast.LENGTH_SHORT).show()
			return
		}

		var email: String? = null
		var firstName: String? = this.binding.firstName.text.toString()
		if (firstName!!.isEmpty()) {
			this.binding.firstName.error = getString(R.string.enter_first_name)
			this.binding.firstName.requestFocus()
			return
		}
		var lastName: String? = this.binding.lastName.text.toString()
		if (lastName!!.isEmpty()) {
			this.binding.lastName.error = getString(R.string.enter_surname)
			this.binding.lastName.requestFocus()
			return
		}
		if (!this.backend.isLoggedIn) {
			email = this.binding.email.text.toString()
			if (email.isEmpty() || !Utils.isValidEMailAddress(email)) {
				this.binding.email.error = getString(R.string.enter_valid_email)
				this.binding.email.requestFocus()
				return
			}
		}
		if (this.basket.isChecking) {
			Toast.makeText(requireContext(), R.string.basket_evaluation_pending, Toast.LENGTH_SHORT).show()
			return
		}
		if (basket.preorder.HasMatNr) {
			if (this.binding.matNrContainer.visibility == View.VISIBLE) {
				// The number is valid only when it is non-empty and updateMatNr has left no error
				// on the field.
				val matNr = this.binding.matNr.error == null && this.binding.matNr.text.toString().isNotEmpty()
				if (!matNr) {
					this.binding.matNr.error = getString(R.string.basket_mat_nr_invalid)
					this.binding.matNr.requestFocus()
					return
				}
			}
		}
		val remark = this.binding.comment.text.toString()

		// Ensure mandatory embedded Surveys have been answered
		this.basket.survey?.forEach {
			// A mandatory question needs either a text answer or at least one selection.
			if (it.IsMandatory && (it.Comment.isNullOrEmpty() && it.SelectionIds.isNullOrEmpty())) {
				Toast.makeText(requireContext(), R.string.basket_survey_mandatory, Toast.LENGTH_SHORT).show()
				return
			}
		}

		// Check min order
		val minOrderValue = this.basket.deliveryOption?.MinOrderValue
		if (minOrderValue.amount != 0L) {
			val totalBasketAmount = this.basket.getPrice(withCosts = false).amount
			if (totalBasketAmount < minOrderValue.amount) {
				Toast.makeText(requireContext(), R.string.basket_min_order_invalid, Toast.LENGTH_SHORT).show()
				return
			}
		}
		// Without a basket document id, the order is dropped without a message.
		val document = basket.basket.document ?: return
		val id = document.id ?: return
		firstName = if (firstName.isEmpty()) {
			null
		} else {
			firstName
		}
		lastName = if (lastName.isEmpty()) {
			null
		} else {
			lastName
		}
		email = if (email.isNullOrEmpty()) {
			null
		} else {
			email
		}
		val phoneNumber: String? = null
		val comment = if (remark.isEmpty()) null else remark
		val price = this.basket.getPrice()
		val amount = price.amount
		// The first offered system is used, and only while the checkbox is ticked.
		val reusablePackagingSystemId = if (this.binding.reusablePackaging.isChecked) this.basket.preorder.ReusablePackagingSystems?.firstOrNull()?.Id else null
		val basketRequest = FirestoreBasketRequest(
				BasketDocumentId = id,
				FirstName = firstName,
				LastName = lastName,
				Email = email,
				PhoneNumber = phoneNumber,
				Comment = comment,
				PaymentOptionId = null,
				TotalPriceInCents = amount,
				ReusablePackagingSystemId = reusablePackagingSystemId,
				TableExternalId = Basket.tableMeta?.ExternalId
			)

		// Ask for payment option (if any choice)
		this.paymentManager = if (price != null && price.amount > 0) {
			// With a positive price, payment options are offered first. onSelection posts the
			// order, or starts payment if a preorder id already exists. onSuccess and onCancel
			// finish the workflow only after the order has been placed. A non-functional manager
			// becomes null, and the order is posted directly.
			PaymentManager(
					fragment = this@BasketFragment,
					consumerProfileManager = consumerProfileManager,
					paymentOptions = basket.basket.PaymentOptions,
					onSelection = { manager ->
						val preorderId = this@BasketFragment.preorderId
						if (preorderId != null) {
							manager.startPayment(this@BasketFragment.basket.basket.StoreId, preorderId, price)
						} else {
							postOrder(basketRequest)
						}
					},
					onFailure = {
						L.e("Payment error")
					},
					onSuccess = {
						if (this@BasketFragment.preorderId != null) {
							this@BasketFragment.continueWorkflow()
						}
					},
					onCancel = {
						if (this@BasketFragment.preorderId != null) {
							this@BasketFragment.continueWorkflow()
						}
					},
					expectedPrice = price
			).takeIf { it.isFunctional }
		} else {
			null
		}
		val pm = this.paymentManager
		if (pm != null) {
			pm.displaySelection()
		} else {
			postOrder(basketRequest)
		}
	}

	/**
	 * An option of Type -1 is sent with the order as PaymentOptionId. Other types are paid later
	 * through startPayment once ensureBasketIsOpen sees State 1.
	 */
	private fun postOrder(request: FirestoreBasketRequest) {
		val selectedOption = paymentManager?.selectedPaymentOption?.first
		val basketRequest = if (selectedOption != null && selectedOption.Type == -1) {
			request.copy(PaymentOptionId = selectedOption.PaymentOptionId)
		} else {
			request
		}
		BasketPostOrderTask(this@BasketFragment, basketRequest, requireContext())
	}

	/**
	 * Clears the shared basket, payment and table state so the next visit starts fresh. It
	 * schedules the "Volatiles" worker in five seconds, resets the back stack and, when an order
	 * id exists, opens its history entry.
	 */
	fun continueWorkflow() {
		Basket.visibleBasket = null
		this.paymentManager = null
		Basket.tableMeta = null
		if (!Setup.isProductLinkBasket) {
			Toast.makeText(requireContext(), R.string.basket_success, Toast.LENGTH_LONG).show()
		}
		Worker.async(requireContext(), 5, TimeUnit.SECONDS, "Volatiles")
		requireActivity().apply {
			this@BasketFragment.resetBackstack()
			preorderId?.also { preorderId ->
				openFragment(PreordersHistoryFragment::class) {
					putLong("io.dranotro.PREORDER_ID", preorderId)
					putBoolean("io.dranotro.SHOW_FULLSCREEN_REDEMPTION", true)
				}
			}
		}
	}

	/**
	 * V2 stock: any stock entry whose Level is below the product quantity counts as sold out.
	 * Firestore levels are then checked for the single date; a remaining count of 2 with quantity
	 * 3 returns true.
	 */
	private fun hasSoldOutStock(): Boolean {
		this.basket.basket.Products.forEach { product ->
			val stock = product.Stock ?: emptyList()
			stock.forEach {
				if (it.Level < product.Quantity) {
					return true
				}
			}
		}

		val stockLevels = stockLevels
		val date = basket.singleDate?.dayOfWeek?.ordinal
		if (stockLevels != null && date != null) {
			this.basket.products.forEach { product ->
				val level = stockLevels["$date" + "_" + product.Id]?.getRemaining()
				if (level != null && level < product.Quantity) {
					return true
				}
			}
		}

		return false
	}

	private fun updateReusableSystem() {
		// With no delivery option or no mode, the checkbox is left unchanged.
		val deliveryOption = this.basket.deliveryOption ?: return
		val reusableSystemOption = deliveryOption.ReusablePackagingSystemMode ?: return

		// Mode 0 leaves the choice to the user, 1 forces it on, 2 forces it off; other modes
		// disable it but keep its state. A changed value fires the checkbox listener, which saves
		// it and refreshes. The nested pass assigns the same value, which CompoundButton does not
		// report, so it stops there.
		this.binding.reusablePackaging.isEnabled = reusableSystemOption == 0
		this.binding.reusablePackaging.isChecked = when (reusableSystemOption) {
			1 -> true
			2 -> false
			else -> this.binding.reusablePackaging.isChecked
		}
	}

	@OptIn(ExperimentalStdlibApi::class)
	private fun updateMatNr() {
		// Reads the backend answer for context type 0, the one the student number watcher sends.
		// The answer is a JSON string: "OK" or no output clears the error, "Expired" shows the
		// expiry message, and anything else marks the number invalid.
		this.basket.basket.PreorderContexts?.firstOrNull { it.Type == 0 }?.also { context ->
			val matNrResult = context.OutputJson?.let {
				Lexi.Moshi.adapter<String>().fromJsonNonNull(it)
			}
			this.binding.matNr.error = when (matNrResult) {
				"OK" -> null
				null -> null
				"Expired" -> getString(R.string.basket_mat_nr_expired)
				else -> getString(R.string.basket_mat_nr_invalid)
			}
		}
	}
}
