/*
 * Keeps one preorder basket per store and menu in memory, mirrors it to a document in the Baskets
 * collection under the consumer profile, and remembers the user's last delivery choices in shared
 * preferences. The companion object holds the shared state: visibleBasket, which posts a
 * BasketChangeEvent whenever it is assigned, and basketListener, the one active Firestore
 * listener. doOnBasket either returns the visible basket for the same menu and store or calls
 * listenFirestore. listenFirestore queries for a basket in State 0 and then listens to that
 * document, feeding its snapshots into readFromFirestore or falling back to a new local basket.
 * Instance mutators change the product list and a fresh FirestoreBasket copy locally first, then
 * call writeToFirestore, which updates or creates the document and then asks the backend to
 * evaluate the basket.
 */
package io.dranotro.menu.preorder

import android.content.Context
import android.content.ContextWrapper
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.edit
import androidx.fragment.app.FragmentActivity
import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.MetadataChanges
import com.dranotro.android.R
import com.dranotro.android.utils.backend.content.Question
import com.dranotro.android.utils.otto.BasketChangeEvent
import io.dranotro.api.unwrap
import io.dranotro.bus
import io.dranotro.common.backend
import io.dranotro.common.getPreferences
import io.dranotro.common.openFragment
import io.dranotro.firebase.ConsumerProfileManager
import io.dranotro.firebase.consumerProfile
import io.dranotro.firebase.toLocalDate
import io.dranotro.firebase.toTimestamp
import io.dranotro.log.L
import io.dranotro.menu.Cache
import io.dranotro.menu.Filter
import io.dranotro.menu.orDefault
import io.dranotro.menu.preorder.model.FirestoreBasket
import io.dranotro.model.menu.DeliveryOption
import io.dranotro.model.menu.LocalizablePrice
import io.dranotro.model.menu.MenuResponse
import io.dranotro.model.menu.Product
import io.dranotro.model.menu.preorder.PreorderContext
import io.dranotro.model.menu.preorder.PreorderProduct
import io.dranotro.model.menu.preorder.PreorderProductComponent
import io.dranotro.model.menu.preorder.PreorderProductComponentGroup
import io.dranotro.model.menu.preorder.TableMetadata
import io.dranotro.model.menu.preorder.getPrice
import io.dranotro.model.menu.sum
import java.time.LocalDate
import java.time.LocalTime
import java.util.UUID
import java.util.concurrent.atomic.AtomicLong
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlin.time.ExperimentalTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

/**
 * Built only from the companion. It either wraps a snapshot read from Firestore or, when basket is
 * null, a fresh basket from createEmptyBasket. The products, dates and positionId properties are
 * seeded from the snapshot argument, not from the fresh basket.
 */
class Basket private constructor(
    context: Context,
    private val consumerProfileManager: ConsumerProfileManager,
    private val menu: MenuResponse,
    basket: FirestoreBasket? = null
) {
    /**
     * Only the application context is kept, because instances are stored in the companion's
     * visibleBasket and can outlive any single screen.
     */
    private val context = context.applicationContext
    val zoneId = menu.zoneId
    val preorder = requireNotNull(menu.Preorder)
    /**
     * True only when menu Type is non-zero and preorder Mode is 2. In that case dates belong to
     * the basket as a whole, and new products are stored without their own date (see findProduct).
     */
    val hasGlobalDates = menu.Type != 0 &&
        preorder.Mode == 2
    /**
     * Only when this is true can hasConflictingDate report a conflict.
     */
    private val hasSingleDate = preorder.Mode == 2 &&
        !preorder.IsReoccuringAllowed
    /**
     * Without a snapshot, a new basket is created with a random BasketId and no document. It
     * reaches Firestore only when a later write creates the document.
     */
    var basket: FirestoreBasket = basket ?: createEmptyBasket(context, menu, hasGlobalDates)
        private set
    /**
     * Instance methods change entries of this list in place and then push the whole list as the
     * "Products" field.
     */
    var products: MutableList<PreorderProduct> = basket?.Products?.toMutableList() ?: mutableListOf()
        private set
    /**
     * Read from the constructor snapshot, so for a fresh basket with global dates this list stays
     * empty even though basket.Dates holds the default start date, until findProduct or
     * mutateDates sets it.
     */
    var dates: List<LocalDate> = basket?.Dates?.map { it.toLocalDate() } ?: listOf()
        private set
    /**
     * The next position is the highest existing PositionId plus one. For example, products at 3
     * and 7 give 8, and an empty list gives 1.
     */
    private val positionId = AtomicLong((products.map { it.PositionId }.maxOrNull() ?: 0L) + 1)

    companion object {
        // Restores the last delivery option, location, VAT type, slot and reusable packaging
        // choice from preferences. Each one is restored only if this menu's preorder still offers
        // it; otherwise the field stays null.
        private fun createEmptyBasket(
            context: Context,
            response: MenuResponse,
            hasGlobalDates: Boolean
        ): FirestoreBasket {
            val preferences = context.getPreferences("preferences")
            // Throws if no user is cached, so a basket can't be created before the backend user is
            // known.
            val userId = requireNotNull(context.backend.getCachedMe())
            val preorder = requireNotNull(response.Preorder)
            val lastDeliveryOptionId = preferences.getLong("io.dranotro.LAST_DELIVERY_OPTION_ID", 0)
            // A stored 0 stands for "nothing saved", so only positive ids are looked up.
            val lastDeliveryOption = lastDeliveryOptionId.takeIf { it > 0 }
                ?.let { id -> preorder.DeliveryOptions?.firstOrNull() { it.Id == id } }
            val lastDeliveryLocationId = preferences.getLong("io.dranotro.LAST_DELIVERY_LOCATION_ID", 0)
            // The location is searched only inside the restored option's Locations, so if the
            // option is gone the location is dropped as well.
            val lastDeliveryLocation = lastDeliveryLocationId.takeIf { it > 0 }
                ?.let { id -> lastDeliveryOption?.Locations?.firstOrNull { it.Id == id } }
            // The default is -1 rather than 0 because the vatType setter stores 0 as a real value
            // and only treats negative values as empty.
            val lastDeliveryVatType = preferences.getLong("io.dranotro.LAST_DELIVERY_VAT_TYPE", -1)
                .takeIf { it >= 0 }
            // The saved slot is matched by its local time of day against today's slots, and that
            // slot's own Time is used. LocalTime.parse throws if the stored string can't be
            // parsed.
            val lastSlotTime = preferences.getString("io.dranotro.LAST_SLOT_TIME", null)?.let { LocalTime.parse(it) }
            val lastSlot = lastSlotTime?.let { time -> preorder.Slots?.firstOrNull { it.lTime == time } }?.Time
            val rpChecked = preferences.getBoolean("io.dranotro.REUSABLE_PACKAGING_CHECKED", false)
            // With global dates, the basket starts with a single date: the start of the open-end
            // range, or the orDefault fallback when there is no range.
            return FirestoreBasket(
                BasketId = UUID.randomUUID().toString(),
                State = 0,
                ConsumerProfileId = userId.UserId,
                MenuId = response.MenuCardId,
                StoreId = response.StoreId,
                MenuType = response.Type,
                TimeZoneId = response.TimeZoneId,
                LanguageCode = userId.UserLanguage,
                HasStock = response.HasStock,
                PreorderOptions = preorder,
                Products = listOf(),
                Dates = if (hasGlobalDates) listOf(preorder.getOpenEndRange(response.zoneId)?.start.orDefault(response).toTimestamp()) else null,
                DeliveryOptionId = lastDeliveryOption?.Id,
                DeliveryLocationId = lastDeliveryLocation?.Id,
                Slot = lastSlot,
                ReusablePackagingSystemId = if (rpChecked) preorder.ReusablePackagingSystems?.firstOrNull()
                    ?.Id else null,
                VatType = lastDeliveryVatType
            )
        }

        /** The basket is only considered "not local" if it's changed within this many seconds into the past */
        @OptIn(ExperimentalTime::class)
        private val SECONDS_UNTIL_REMOTE_BASKET_IS_STALE = 15.minutes.inWholeSeconds

        // The event is posted on every assignment, including null and the same instance again.
        var visibleBasket: Basket? = null
            set(value) {
                field = value
                bus.post(BasketChangeEvent())
            }

        // A null basket is ignored. Otherwise the basket becomes visible, posting an event, before
        // the callback runs.
        private fun onBasket(callback: (Basket) -> Unit, basket: Basket?) {
            basket ?: return
            visibleBasket = basket
            callback(basket)
        }

        // Holds at most one registration. listenFirestore first sets it to the query listener and
        // then replaces that with the document listener.
        private var basketListener: ListenerRegistration? = null
        private fun listenFirestore(
            context: Context,
            consumerProfileManager: ConsumerProfileManager,
            response: MenuResponse,
            callback: (Basket) -> Unit = {}
        ) {
            // Removing the old registration first keeps repeated calls from stacking listeners.
            basketListener?.remove()
            // Looks for at most one basket for this store and menu whose State is 0, the same
            // state createEmptyBasket writes.
            basketListener = context.consumerProfile()
                .collection("Baskets")
                .whereEqualTo("StoreId", response.StoreId)
                .whereEqualTo("MenuId", response.MenuCardId)
                .whereEqualTo("State", 0)
                .limit(1)
                .addSnapshotListener { snapshot, error ->
                    if (error != null) {
                        // Errors are only logged. The callback is not called, so a pending
                        // doOnBasket completion does not run.
                        L.e("Could not query Firestore Basket", error)
                        return@addSnapshotListener
                    }
                    val result = snapshot?.documents?.firstOrNull()
                    if (result != null) {
                        // We have a remote Basket
                        L.d("Found Firestore Basket, creating listener")
                        // The query listener is dropped once a document is found. Later changes
                        // that match the query are seen only after listenFirestore runs again.
                        basketListener?.remove()
                        // Scoped to this document listener. It records that a cached snapshot was
                        // skipped, so a later deleted or empty result still produces a basket
                        // through createNewVisibleBasket.
                        var hadStaleCache = false
                        basketListener = result.reference
                            .addSnapshotListener(MetadataChanges.INCLUDE
                            ) { value, e ->
                                L.d("Firestore Basket snapshot received at ${value?.reference?.path} exists:${value?.exists()}")
                                // This is the id of the document that holds the Baskets
                                // collection. Snapshots belonging to a user other than the current
                                // backend user are ignored.
                                val userId = value?.reference?.parent?.parent?.id
                                if (userId != context.backend.userId.toString()) {
                                    return@addSnapshotListener
                                }
                                // Snapshots that still contain this device's unconfirmed writes
                                // are skipped, so only acknowledged states replace local data.
                                if (value.metadata.hasPendingWrites()) {
                                    return@addSnapshotListener
                                }
                                // A deleted document clears the listener and the visible basket. A
                                // replacement local basket is handed out only if an earlier cached
                                // snapshot was skipped.
                                if (!value.exists()) {
                                    reset(context)
                                    if (hadStaleCache) {
                                        createNewVisibleBasket(
                                            context,
                                            consumerProfileManager,
                                            response
                                        ) {
                                            onBasket(callback, it)
                                        }
                                    }
                                    return@addSnapshotListener
                                }
                                val basket = value
                                    .toObject(FirestoreBasket::class.java)
                                if (basket != null) {
                                    // For the same menu and store the existing instance is updated
                                    // in place, so callers holding it see the new data. Otherwise
                                    // a new instance wraps the snapshot, and assigning it posts an
                                    // event.
                                    if (visibleBasket?.basket?.MenuId == response.MenuCardId && visibleBasket?.basket?.StoreId == response.StoreId) {
                                        visibleBasket?.readFromFirestore(basket)
                                    } else {
                                        visibleBasket = Basket(
                                            context,
                                            consumerProfileManager,
                                            response,
                                            basket
                                        )
                                    }
                                }
                                val lastModified = basket?.LastModified
                                // A cached snapshot is treated as stale when LastModified is
                                // missing or at least 15 minutes old. For example, now at 10000 s
                                // and LastModified at 9000 s gives 1000 ≥ 900, so processing waits
                                // for the server snapshot. visibleBasket has already been updated
                                // above, but the callback is not called.
                                if ((basket == null || lastModified == null || Timestamp.now().seconds - lastModified.seconds >= SECONDS_UNTIL_REMOTE_BASKET_IS_STALE) && value.metadata.isFromCache) {
                                    // Stale cached snapshot, wait for the server one
                                    hadStaleCache = true
                                    return@addSnapshotListener
                                }
                                // The callback runs on every accepted snapshot; doOnBasket passes
                                // on only the first one.
                                if (visibleBasket != null) {
                                    L.d("Local Basket updated")
                                    onBasket(callback, visibleBasket)
                                } else if (hadStaleCache) {
                                    createNewVisibleBasket(
                                        context,
                                        consumerProfileManager,
                                        response
                                    ) {
                                        onBasket(callback, it)
                                    }
                                }
                            }
                    } else {
                        // The server has no basket
                        createNewVisibleBasket(context, consumerProfileManager, response) {
                            // Reached when the server has no basket in State 0 for this menu. The
                            // query listener stays registered, so a basket created later is still
                            // found.
                            onBasket(callback, it)
                        }
                    }
                }
        }

        // Returns silently when the menu has no Preorder. forceReload skips reuse of the visible
        // basket and always goes through listenFirestore.
        fun doOnBasket(
            context: Context,
            consumerProfileManager: ConsumerProfileManager,
            menu: MenuResponse,
            forceReload: Boolean = false,
            completion: (Basket) -> Unit
        ) {
            menu.Preorder ?: return
            if (!forceReload && visibleBasket?.basket?.MenuId == menu.MenuCardId && visibleBasket?.basket?.StoreId == menu.StoreId) {
                // The field is read again here; if it is null by then, the completion does not
                // run.
                completion(visibleBasket ?: return)
            } else {
                // One flag per call, so the completion runs only once even though the listener
                // callback fires on every snapshot.
                var didCompletion = false
                listenFirestore(context, consumerProfileManager, menu) {
                    if (didCompletion) return@listenFirestore
                    didCompletion = true
                    completion(it)
                }
            }
        }

        private fun addProductToBasket(
            context: Context,
            consumerProfileManager: ConsumerProfileManager,
            response: MenuResponse,
            date: LocalDate,
            categoryId: Long,
            product: Product,
            callback: (() -> Unit)?
        ) {
            // Gets the basket, settles any date conflict with the user, then adds one unit of the
            // product.
            doOnBasket(context, consumerProfileManager, response) { basket ->
                clearWhenNeeded(
                    context,
                    basket,
                    date
                ) {
                    basket.updateQuantity(context, date, categoryId, product, +1, callback)
                }
            }
        }

        fun addProduct(
            context: Context,
            consumerProfileManager: ConsumerProfileManager,
            menu: MenuResponse,
            date: LocalDate,
            categoryId: Long,
            product: Product,
            callback: (() -> Unit)?
        ) {
            val filtered = Filter.fromPreferences(context)
                .isFiltered(product, true)
            // A product hidden by the user's saved filter is added only after the user confirms in
            // a dialog.
            if (filtered) {
                AlertDialog.Builder(context)
                    .setTitle(R.string.basket_product_filtered_title)
                    .setMessage(R.string.basket_product_filtered_message)
                    .setPositiveButton(R.string.yes) { _, _ ->
                        addProductToBasket(
                            context,
                            consumerProfileManager,
                            menu,
                            date,
                            categoryId,
                            product,
                            callback
                        )
                    }
                    .setNegativeButton(R.string.no, null)
                    .show()
            } else {
                addProductToBasket(
                    context,
                    consumerProfileManager,
                    menu,
                    date,
                    categoryId,
                    product,
                    callback
                )
            }
        }

        private fun clearWhenNeeded(
            context: Context,
            basket: Basket,
            date: LocalDate,
            callback: () -> Unit
        ) {
            // Clear empties the product list in memory only; the callback's later write sends the
            // change. Show walks up the ContextWrapper chain to reach a FragmentActivity and
            // throws if there isn't one. Cancel does nothing, so the product is not added.
            if (basket.hasConflictingDate(date)) {
                AlertDialog.Builder(context)
                    .setTitle(R.string.basket_reset_title)
                    .setMessage(R.string.basket_reset_message_date)
                    .setPositiveButton(R.string.clear) { _, _ ->
                        basket.products.clear()
                        callback()
                    }
                    .setNeutralButton(R.string.show) { _, _ ->
                        var act: Context = context
                        while (act !is FragmentActivity) {
                            act = requireNotNull((act as? ContextWrapper)?.baseContext)
                        }
                        (act as FragmentActivity).openFragment(BasketFragment::class)
                    }
                    .setNegativeButton(R.string.cancel, null)
                    .show()
            } else {
                callback()
            }
        }

        private fun createNewVisibleBasket(
            context: Context,
            consumerProfileManager: ConsumerProfileManager,
            response: MenuResponse,
            callback: (Basket) -> Unit
        ) {
            // An existing local basket for the same menu and store is reused, so unsaved local
            // changes survive when the server has no document.
            if (visibleBasket?.basket?.MenuId == response.MenuCardId && visibleBasket?.basket?.StoreId == response.StoreId) {
                visibleBasket?.also {
                    L.d("No remote Basket, using local one")
                    callback(it)
                }
            } else {
                L.d("No remote Basket, creating new local one")
                callback(Basket(context, consumerProfileManager, response))
            }
        }

        // Stops listening and drops the visible basket, which posts a BasketChangeEvent.
        fun reset(
            context: Context
        ) {
            resetFirestore(context)
            visibleBasket = null
            L.d("Local Basket deleted")
        }

        fun resetFirestore(
            context: Context
        ) {
            L.d("Removing Basket listener")
            basketListener?.remove()
            basketListener = null
            // Runs off the main thread and stamps the visible basket, if one exists when the
            // coroutine runs, with the current cached user id.
            GlobalScope.launch(Dispatchers.IO) {
                visibleBasket?.apply {
                    val userId = context.backend.getCachedMe()
                    basket = basket.copy(ConsumerProfileId = userId?.UserId)
                }
            }
        }

        var tableMeta: TableMetadata? = null
    }

    /**
     * Non-positive ids become null, and an unchanged value does nothing. A new id is written to
     * Firestore and, when non-null, to preferences so the next empty basket restores it. Clearing
     * the value leaves the old preference in place.
     */
    var deliveryLocationId: Long?
        get() = basket.DeliveryLocationId
        set(value) {
            val filteredValue = value?.let { if (it > 0) it else null }
            if (basket.DeliveryLocationId == filteredValue) return
            basket = basket.copy(DeliveryLocationId = filteredValue)
            writeToFirestore(mapOf("DeliveryLocationId" to filteredValue))

            filteredValue?.also {
                context.getPreferences("preferences").edit {
                    putLong(
                        "io.dranotro.LAST_DELIVERY_LOCATION_ID",
                        it
                    )
                }
            }
        }

    /**
     * After storing the option, a location not offered by it is cleared, and so is a VAT type not
     * in its VatTypes. For example, VatTypes [1, 2] with vatType 3 clears it, and null VatTypes
     * clear any vatType. Nothing is cleared when the id matches no option.
     */
    var deliveryOptionId: Long?
        get() = basket.DeliveryOptionId
        set(value) {
            val filteredValue = value?.let { if (it > 0) it else null }
            if (basket.DeliveryOptionId == filteredValue) return
            basket = basket.copy(DeliveryOptionId = filteredValue)
            writeToFirestore(mapOf("DeliveryOptionId" to filteredValue))

            filteredValue?.also {
                context.getPreferences("preferences").edit {
                    putLong(
                        "io.dranotro.LAST_DELIVERY_OPTION_ID",
                        it
                    )
                }
            }
            deliveryOption?.also {
                if (it.Locations.none { location -> location.Id == deliveryLocationId }) {
                    deliveryLocationId = null
                }
                if (it.VatTypes?.contains(vatType?.toInt()) != true) {
                    vatType = null
                }
            }
        }

    var vatType: Long?
        get() = basket.VatType
        set(value) {
            // Unlike the ids, 0 is kept here and only negative values become null.
            val filteredValue = value?.let { if (it >= 0) it else null }
            if (basket.VatType == filteredValue) return
            basket = basket.copy(VatType = filteredValue)
            writeToFirestore(mapOf("VatType" to filteredValue))

            filteredValue?.also {
                context.getPreferences("preferences").edit {
                    putLong(
                        "io.dranotro.LAST_DELIVERY_VAT_TYPE",
                        it
                    )
                }
            }
        }

    /**
     * With costs, the price includes AdditionalCosts and the deposit total; without them, only the
     * products' own prices count.
     */
    fun getPrice(withVat: Boolean = true, withCosts: Boolean = true): LocalizablePrice? {
        return if (withCosts) {
            products.getPrice(withVat, basket.AdditionalCosts, totalDeposit)
        } else {
            products.getPrice(withVat)
        }
    }

    /**
     * For each product, the price of its matching reusable packaging type is multiplied by its
     * quantity. For example, a 0.25 deposit with quantity 4 gives 1.00.
     */
    val totalDeposit: LocalizablePrice?
        get() = products.sum { p ->
            basket.ReusablePackagingTypes?.firstOrNull { it.Id == p.ReusablePackagingTypeId }?.Price?.let {
                it * p.Quantity
            }
        }

    var slot: Timestamp?
        get() = basket.Slot
        set(value) {
            // An unchanged slot skips the write. Unlike the delivery fields, the slot is not saved
            // to preferences here.
            if (basket.Slot == value) return
            basket = basket.copy(Slot = value)
            writeToFirestore(mapOf("Slot" to value))
        }

    /**
     * Replaces all local state with the snapshot, so in-memory changes not yet written are
     * overwritten. In a closed state the whole basket is reset, and the change event is still
     * posted afterwards.
     */
    private fun readFromFirestore(basket: FirestoreBasket) {
        this.basket = basket
        this.products = basket.Products.toMutableList()
        this.dates = basket.Dates?.map { it.toLocalDate() }.orEmpty()
        if (basket.State in FirestoreBasket.States.CLOSE_STATES) {
            L.d("Basket entered closed state")
            Basket.reset(context)
        }
        bus.post(BasketChangeEvent())
    }

    /**
     * With a document, the map is sent as an update. Any failure, such as a deleted document,
     * falls back to creating a new one. Evaluation is triggered either way. Without a document,
     * the basket goes straight to creation, where force skips the emptiness check.
     */
    private fun writeToFirestore(map: Map<String, Any?>, force: Boolean = false) {
        basket.document?.also { document ->
            GlobalScope.launch(Dispatchers.IO) {
                try {
                    // The server-side LastModified drives both the stale-cache check in
                    // listenFirestore and isChecking.
                    document.update(map + ("LastModified" to FieldValue.serverTimestamp())).await()
                    L.d("Firestore Basket updated at ${document.path}")
                } catch (ignored: Throwable) {
                    writeToFirestoreTryCreate(force)
                }
                triggerBasketEvaluation(document)
            }
        } ?: writeToFirestoreTryCreate(force)
    }

    private fun writeToFirestoreTryCreate(force: Boolean) {
        // Only bother creating if there is something in the basket and it isn't just empty
        if (!force && products.all { it.Quantity == 0 }) return
        // The document reference is stored in the basket before the write, so later calls to
        // writeToFirestore update it instead of creating another one.
        val document = context.consumerProfile()
            .collection("Baskets")
            .document()
        val userId = context.backend.getCachedMe()
        basket = basket.copy(document = document, ConsumerProfileId = userId?.UserId)
        val created = document.set(basket as Any)
        GlobalScope.launch(Dispatchers.IO) {
            // Once the write completes, listenFirestore is run again without a callback, so the
            // new document gets a snapshot listener that feeds readFromFirestore.
            created.await()
            L.d("Firestore Basket created at ${document.path}")
            // Call again, now we have values
            listenFirestore(
                context,
                consumerProfileManager,
                menu
            )
            triggerBasketEvaluation(document)
        }
    }

    private suspend fun triggerBasketEvaluation(document: DocumentReference) {
        // Waits 100 ms, then asks the backend to evaluate the basket by document id. Failures are
        // only logged.
        delay(0.1.seconds)
        try {
            context.backend.api.getBasketEvaluate(document.id).unwrap()
        } catch (e: Exception) {
            L.e("Could not trigger Basket evaluation", e)
        }
    }

    fun ensureDocument() {
        // With an empty map, an existing document only gets a new LastModified and an evaluation.
        // A missing document is created even when the basket is empty.
        writeToFirestore(mapOf(), true)
    }

    val survey: Array<Question>?
        get() = Cache.Surveys[basket.MenuId to basket.StoreId]

    fun getQuantity(date: LocalDate, product: Product): Int {
        // Sums every entry of the product across categories and component choices, and undated
        // entries count for any date. For example, two variants with quantities 2 and 1 give 3.
        return products.filter { it.Id == product.Id && (it.lDate == null || it.lDate == date) }
            .sumOf { it.Quantity }
    }

    fun updateQuantity(
        context: Context,
        date: LocalDate,
        categoryId: Long,
        product: Product,
        diff: Int,
        callback: (() -> Unit)?
    ) {
        // If no entry matches, findProduct has already appended a new one with quantity 0, which
        // stays in the list until cleanItems removes it.
        val pos = findProduct(
            context,
            date,
            categoryId,
            product
        )
        val new = pos.Quantity + diff
        // The new quantity must stay within 0..MaxQuantity. For example, with MaxQuantity 10,
        // quantity 10 plus 1 gives 11 and only shows a toast, while 0 minus 1 is ignored silently.
        if (new >= 0 && new <= preorder.MaxQuantity) {
            pos.Quantity = new
            bus.post(BasketChangeEvent())
            if (diff > 0) {
                Toast.makeText(
                    context,
                    R.string.basket_added,
                    Toast.LENGTH_SHORT
                ).show()
            }
            // Reset the components' custom quantities to their default quantities
            product.allComponents?.forEach { it.customQuantity = it.Quantity }
            // A copy of the list goes into the basket and the Firestore map. Dates are sent only
            // when they are global to the basket.
            val list = products.toList()
            val dates = dates.map { it.toTimestamp() }
            basket = basket.copy(Products = list, Dates = dates)
            val map = mutableMapOf<String, Any>("Products" to list)
            if (hasGlobalDates) map["Dates"] = dates
            val hasProducts = list.any { it.Quantity > 0 }
            // The write is forced when any quantity is positive, so the first added product
            // creates the document. A basket with all quantities at zero creates none.
            writeToFirestore(map, hasProducts)
            callback?.invoke()
        } else if (new > preorder.MaxQuantity) {
            Toast.makeText(
                context,
                context.getString(
                    R.string.basket_max_s_d,
                    product.Name,
                    preorder.MaxQuantity
                ),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    fun updatePreorderContext(type: Int, inputJson: String) {
        val newValue = PreorderContext(type, inputJson)
        // Keeps one context per type: an existing context of the same type is replaced, and the
        // new one goes at the end.
        val list = basket.PreorderContexts
            .orEmpty()
            .filter { it.Type != type }
            .plus(newValue)
        basket = basket.copy(PreorderContexts = list)
        writeToFirestore(
            mapOf(
                "PreorderContexts" to basket.PreorderContexts
            )
        )
    }

    fun setSlotAndDate(context: Context, basket: Basket, date: LocalDate, slot: Timestamp) {
        // Runs after the date conflict is resolved. The slot and dates are set on the given
        // basket, while the Products write goes out from this instance.
        clearWhenNeeded(
            context,
            basket,
            date,
        ) {
            basket.slot = slot
            basket.mutateDates(listOf(date))
            writeToFirestore(
                mapOf(
                    "Products" to products
                )
            )
        }
    }

    fun mutateDates(dates: List<LocalDate>) {
        // The local list is kept sorted and Firestore receives the sorted dates, while the basket
        // copy stores them in the order given.
        this.dates = dates.sorted()
        basket = basket.copy(Dates = dates.map { it.toTimestamp() })
        writeToFirestore(mapOf("Dates" to this.dates.map { it.toTimestamp() }))
    }

    fun updateHasStock(hasStock: Boolean) {
        if (basket.HasStock == hasStock) return
        basket = basket.copy(HasStock = hasStock)
        writeToFirestore(mapOf("HasStock" to basket.HasStock))
    }

    val singleDate: LocalDate?
        get() = if (hasGlobalDates) dates.firstOrNull() else products.firstOrNull()?.lDate

    /**
     * With global dates, a basket that has a positive quantity conflicts when the date isn't in
     * dates; an empty basket never conflicts. Without global dates, any positive entry on another
     * day conflicts, for example items on Monday when adding for Tuesday.
     */
    private fun hasConflictingDate(date: LocalDate): Boolean {
        if (!hasSingleDate) return false
        return if (hasGlobalDates) {
            if (products.all { it.Quantity <= 0 }) return false
            return !dates.contains(date)
        } else {
            products.any { it.Quantity > 0 && it.lDate != date }
        }
    }

    private fun findProduct(
        context: Context,
        date: LocalDate,
        categoryId: Long,
        product: Product
    ): PreorderProduct {
        // Only optional groups are kept, each with the components whose default or custom quantity
        // is positive. This list is part of the match below, so the same product with different
        // choices gets separate entries.
        val componentGroups = product.ComponentGroups.orEmpty().filter { it.IsOptional }
            .map { group ->
                PreorderProductComponentGroup(
                    Id = group.Id,
                    Name = group.Name,
                    MaxComponentQuantity = group.MaxComponentQuantity,
                    MinGroupQuantity = group.MinGroupQuantity,
                    MaxGroupQuantity = group.MaxGroupQuantity,
                    IsOptional = group.IsOptional,
                    Components = group.Components
                        .filter { it.Quantity > 0 || it.customQuantity > 0 }
                        .map { component ->
                            PreorderProductComponent(
                                Id = component.Id,
                                Name = component.Name,
                                Price = component.getPrice(
                                    context,
                                    consumerProfileManager,
                                    preorder
                                ),
                                Quantity = component.customQuantity,
                                DefaultQuantity = component.Quantity
                            )
                        }
                )
            }
        // An entry is reused only when id, category, date (null with global dates) and the
        // component groups are all equal.
        return products.firstOrNull { p ->
            p.Id == product.Id
                && p.CategoryId == categoryId
                && p.lDate == (if (hasGlobalDates) null else date)
                && (p.ComponentGroups ?: emptyList()) == componentGroups
        } ?: PreorderProduct(
            Id = product.Id,
            CategoryId = categoryId,
            Name = product.Name,
            Price = product.getPrice(context, consumerProfileManager, preorder),
            Date = if (hasGlobalDates) null else date.toTimestamp(),
            ComponentGroups = componentGroups,
            PreorderSettings = product.PreorderSettings,
            PositionId = positionId.getAndIncrement()
        ).also {
            // The new entry is appended. With per-product dates the list is then re-sorted; with
            // global dates an unseen date replaces the whole dates list.
            products.add(it)
            if (!hasGlobalDates) {
                products.sort()
            } else if (!dates.contains(date)) {
                dates = listOf(date)
            }
        }
    }

    val deliveryOption: DeliveryOption?
        get() = preorder.DeliveryOptions?.firstOrNull { it.Id == deliveryOptionId }
    /**
     * Stays true until LastEvaluation is at least LastModified, and is also true when either value
     * is missing. For example, a basket modified at 12:00:05 and evaluated at 12:00:03 is still
     * checking.
     */
    val isChecking: Boolean
        get() = !(basket.LastModified?.let { lastModified ->
            basket.LastEvaluation?.let { lastEvaluation ->
                lastEvaluation >= lastModified
            }
        } ?: false)

    fun mutateReusablePackagingSystemId(checked: Boolean) {
        // Only the first offered reusable packaging system is ever selected. The write is sent
        // even if the value hasn't changed.
        val value = if (checked) menu.Preorder?.ReusablePackagingSystems?.firstOrNull()?.Id else null
        basket = basket.copy(ReusablePackagingSystemId = value)
        writeToFirestore(mapOf("ReusablePackagingSystemId" to value))
    }

    fun cleanItems() {
        // removeAll returns true only when something was removed, so the forced write happens only
        // after entries with quantity 0 were dropped.
        if (products.removeAll { it.Quantity == 0 }) {
            writeToFirestore(mapOf("Products" to products), true)
        }
    }

    fun mutateQuantity(product: PreorderProduct, i: Int) {
        // first throws if no entry has this PositionId. The write is forced, so a missing document
        // is created.
        products.first { it.PositionId == product.PositionId }.also {
            it.Quantity += i
            basket = basket.copy(Products = products)
            writeToFirestore(mapOf("Products" to products), true)
        }
    }
}
