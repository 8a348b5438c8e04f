// Stand-in for the app's REST backend (io.dranotro.api.Backend), for runs and tests here: menus, baskets, preorders, tables.
package io.dranotro.backendstandin

import com.dranotro.android.utils.backend.content.Answer
import com.dranotro.android.utils.backend.content.MenuStub
import com.dranotro.android.utils.backend.content.Question
import com.google.firebase.Timestamp
import io.dranotro.menu.preorder.model.FirestoreBasketRequest
import io.dranotro.model.IdNamePair
import io.dranotro.model.menu.EpaperProduct
import io.dranotro.model.menu.preorder.PreorderProductStub
import io.dranotro.model.menu.preorder.TableMetadata
import io.dranotro.model.menu.preorder.TablePreorder
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.Date
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.roundToLong

/**
 * The menus (in Firestore, with the photos users add), the basket evaluation and the preorders placed
 * from it (<env>/invariant/ConsumerProfiles/<userId>/Preorders/<id>, in the shape of
 * PreorderHistoryResponse), their changes, questionnaires and table check-ins, favourites and ratings.
 */
internal class Preorders(private val standIn: BackendStandIn, private val seed: Seed, private val layout: FirestoreLayout, private val accounts: Accounts) {
    /** The seed menus (MenuResponse shape), changed by photo uploads. */
    val menus: List<MutableMap<String, Any?>> = seed.list("Menus").map { mutableCopy(it) }
    private val preorders = LinkedHashMap<Long, Pair<Long, MutableMap<String, Any?>>>()
    private val ids = AtomicLong(seed.section("Identity")["FirstPreorderId"] as? Long ?: 500_001L)
    private val ratings = LinkedHashMap<String, Triple<Long, Long, Answer>>()
    private val overdueChecks = Executors.newSingleThreadScheduledExecutor { Thread(it, "backend-stand-in-payments").apply { isDaemon = true } }

    val routes = listOf(
        Route("GET", "Menus") { call -> json(menuStubs(call.query("includeCategories") == "true")) },
        Route("GET", "Menus/{menuId}/Preorder/Survey") { call ->
            json(modelOf(Array<Question>::class.java, seed.restOf(menu(call.longParam("menuId"))["PreorderSurvey"] ?: emptyList<Any>())))
        },
        Route("GET", "Menus/ResolveEpaperId") { call ->
            json(modelOf(EpaperProduct::class.java, seed.section("EpaperProducts")[call.required("id")] ?: throw ApiFailure(404, null, "Unknown product link")))
        },
        Route("GET", "Menus/Basket/Evaluate", ::evaluate),
        Route("POST", "Menus/Basket/Preorder", ::placePreorder),
        Route("PUT", "Preorders/{preorderId}") { call ->
            val quantities = call.body<Map<Long, Int>>()
            changePreorder(call) { product -> quantities[product.long("Id")] }
        },
        Route("PUT", "Preorders/{preorderId}/v2") { call ->
            val stubs = call.body<List<PreorderProductStub>>()
            changePreorder(call) { product -> stubs.firstOrNull { it.PositionId == product.long("PositionId") && it.ProductId == product.long("Id") }?.OrderedQuantity }
        },
        Route("DELETE", "Preorders/{preorderId}", ::cancelPreorder),
        Route("POST", "Preorders/{preorderId}/Questionnaire", ::questionnaire),
        Route("GET", "Tables") { call ->
            val storeId = call.requiredLong("storeId")
            json(tables().firstOrNull { it.StoreId == storeId && it.ThirdPartyId == call.required("thirdPartyId") } ?: throw ApiFailure(404, 60, "Unknown table"))
        },
        Route("GET", "Tables/{externalId}") { call -> json(table(call.param("externalId"))) },
        Route("GET", "Tables/{externalId}/Preorder") { call ->
            val identity = accounts.identify(call)
            val table = table(call.param("externalId"))
            val preorder = preorders.entries.lastOrNull { (_, value) ->
                value.first == identity.userId && value.second["TableExternalId"] == table.ExternalId && value.second["IsCancelled"] != true
            } ?: throw ApiFailure(404, 61, "No preorder for this table")
            json(TablePreorder(preorder.key))
        },
        Route("POST", "Tables/{externalId}/Preorder/{preorderId}/CheckIn", ::checkIn),
        Route("POST", "Menus/{menuId}/Photo", ::addPhoto),
        Route("DELETE", "Menus/{menuId}/Photo", ::removePhoto),
        Route("POST", "Me/FavoriteProduct") { call -> favorite(call, true) },
        Route("DELETE", "Me/FavoriteProduct") { call -> favorite(call, false) },
        Route("POST", "Me/NewProductRating") { call ->
            val identity = accounts.identify(call)
            val answer = call.body<Answer>()
            if (answer.RatedStars != null && answer.RatedStars !in 1..5) throw ApiFailure(400, 62, "A rating has one to five stars")
            ratings[call.required("guid")] = Triple(identity.userId, call.requiredLong("storeId"), answer)
            empty()
        },
    )

    // ---- menus ----

    fun menu(menuId: Long) = menus.firstOrNull { it["MenuCardId"] == menuId } ?: throw ApiFailure(404, null, "No such menu")

    private fun menuStubs(includeCategories: Boolean): Array<MenuStub> = menus.map { menu ->
        val store = seed.list("Stores").first { it["StoreId"] == menu["StoreId"] }
        MenuStub().apply {
            Id = menu["MenuCardId"] as Long
            Name = menu["Name"] as String
            StoreId = store["StoreId"] as Long
            StoreName = store["LoyaltyProgramName"] as String
            StoreLat = (store["Lat"] as Number).toDouble()
            StoreLng = (store["Lng"] as Number).toDouble()
            if (includeCategories) {
                Categories = categories(menu).map { IdNamePair(it["Id"] as Long, it["Name"] as String) }.distinctBy { it.Id }.toTypedArray()
            }
        }
    }.toTypedArray()

    @Suppress("UNCHECKED_CAST")
    private fun categories(menu: Map<String, Any?>): List<Map<String, Any?>> =
        (menu["Categories"] as? List<Map<String, Any?>>) ?: (menu["Days"] as? List<Map<String, Any?>>).orEmpty().flatMap { it["Categories"] as List<Map<String, Any?>> }

    /** Every product of the menu (in days, categories and sub-categories). */
    @Suppress("UNCHECKED_CAST")
    private fun products(menu: Map<String, Any?>): List<MutableMap<String, Any?>> {
        fun inCategory(category: Map<String, Any?>): List<MutableMap<String, Any?>> =
            (category["Products"] as? List<MutableMap<String, Any?>>).orEmpty() +
                (category["Categories"] as? List<Map<String, Any?>>).orEmpty().flatMap(::inCategory)
        return categories(menu).flatMap(::inCategory)
    }

    private fun writeMenu(menu: Map<String, Any?>) = layout.forEachLanguage { layout.writeMenu(it, menu) }

    // ---- baskets and preorders ----

    @Suppress("UNCHECKED_CAST")
    private fun basket(identity: Identity, documentId: String): Map<String, Any?> =
        layout.profile(identity.userId).collection("Baskets").document(documentId).get().result.data
            ?: throw ApiFailure(404, 63, "No such basket")

    /** Prices the basket from the menu and writes what the app shows from it: VAT, additional costs, payment options, LastEvaluation. */
    private fun evaluate(call: Call): Reply {
        val identity = accounts.identify(call)
        val documentId = call.required("basketDocumentId")
        val basket = basket(identity, documentId)
        val menu = menu(basket.long("MenuId"))
        val priced = priced(menu, basket.basketProducts())
        layout.profile(identity.userId).collection("Baskets").document(documentId).update(mapOf(
            "LastEvaluation" to Timestamp.now(),
            "PaymentOptions" to paymentOptions(menu),
            "Vats" to vats(menu, priced),
            "AdditionalCosts" to additionalCosts(menu, basket["DeliveryOptionId"]),
        ))
        return empty()
    }

    /** Places the basket's order: a preorder document, the basket closed (State 1, PreorderId), the slot counted. */
    private fun placePreorder(call: Call): Reply {
        val identity = accounts.identify(call)
        val request = call.body<FirestoreBasketRequest>()
        val basket = basket(identity, request.BasketDocumentId)
        if (basket.long("State") != 0L) throw ApiFailure(409, 64, "This basket has been ordered already")
        val menu = menu(basket.long("MenuId"))
        val preorderOptions = menu["Preorder"] as? Map<String, Any?> ?: throw ApiFailure(409, 65, "This menu takes no preorders")
        // DefaultQuantity: the quantity as ordered, which the app's editing starts from.
        val products = priced(menu, basket.basketProducts()).filter { it.long("Quantity") > 0 }.map { it + ("DefaultQuantity" to it["Quantity"]) }
        if (products.isEmpty()) throw ApiFailure(400, 66, "The basket is empty")
        val zone = ZoneId.of(menu["TimeZoneId"] as String)
        val date = ((basket["Dates"] as? List<*>)?.firstOrNull() as? Timestamp ?: products.firstNotNullOfOrNull { it["Date"] as? Timestamp })
            ?.let { it.toDate().toInstant().atOffset(ZoneOffset.UTC).toLocalDate() } ?: LocalDate.now(zone)
        val slot = basket["Slot"] as? Timestamp
        val preorderDate = date.atTime(slot?.let { LocalTime.ofSecondOfDay(it.seconds % 86400) } ?: LocalTime.NOON).atZone(zone).toInstant()
        val deliveryOption = (preorderOptions["DeliveryOptions"] as? List<Map<String, Any?>>)?.firstOrNull { it["Id"] == basket["DeliveryOptionId"] }
        val additionalCosts = additionalCosts(menu, basket["DeliveryOptionId"])
        val total = products.sumOf { price(it) * it.long("Quantity") } + additionalCosts.sumOf { (it["Value"] as Map<*, *>)["Amount"] as Long }
        val options = paymentOptions(menu)
        val option = options.firstOrNull { it["PaymentOptionId"] == request.PaymentOptionId }
        val id = ids.getAndIncrement()
        val states = seed.section("PreorderStates")
        val preorder = mutableMapOf<String, Any?>(
            "Id" to id, "Guid" to randomHex(32),
            "CustomerName" to listOfNotNull(request.FirstName, request.LastName).joinToString(" ").ifEmpty { null },
            "CustomerEmail" to (request.Email ?: identity.username),
            "TimeZoneId" to menu["TimeZoneId"], "HasTime" to (slot != null), "IsCancelled" to false,
            "PreorderDate" to Timestamp(Date.from(preorderDate)), "SubmissionDate" to Timestamp.now(),
            "MenuCardName" to menu["Name"], "MenuCardId" to menu["MenuCardId"], "StoreId" to menu["StoreId"],
            "DeliveryOption" to deliveryOption?.let { seed.firestore(it) },
            "DeliveryLocation" to (deliveryOption?.get("Locations") as? List<Map<String, Any?>>)?.firstOrNull { it["Id"] == basket["DeliveryLocationId"] }?.get("Name"),
            "Products" to products, "AdditionalCosts" to additionalCosts, "Vats" to vats(menu, products),
            "ShowStateInApp" to true, "ParentStateTagId" to states["ParentTagId"], "StateTagId" to states["PlacedTagId"],
            "ExternalId" to "A%03d".format(id % 1000), "QrCodeMode" to 1,
            "EditableUntil" to Timestamp(Date.from(preorderDate.minusSeconds(3600))),
            "PaymentState" to when {
                total <= 0 -> null
                option?.get("Type") == -1L -> PAYMENT_NOT_YET_PERFORMED
                else -> PAYMENT_CREATED
            },
            "PayableUntil" to if (total > 0 && option?.get("Type") != -1L) Timestamp(Date.from(Instant.now().plusSeconds(60 * (seed.section("Identity")["PayableMinutes"] as Long)))) else null,
            "PaymentOptions" to options, "PaymentOptionName" to option?.get("Name"),
            "Questionnaire" to seed.firestore(menu["Questionnaire"]),
            "TableExternalId" to request.TableExternalId, "Comment" to request.Comment,
        )
        preorders[id] = identity.userId to preorder
        write(identity, preorder)
        layout.profile(identity.userId).collection("Baskets").document(request.BasketDocumentId).update(mapOf("State" to 1, "PreorderId" to id))
        if (slot != null) countSlot(menu, preorderDate, 1)
        overdueChecks.schedule({ synchronized(standIn) { readyForPickUp(identity, id) } }, Duration.between(Instant.now(), preorderDate).toMillis().coerceAtLeast(0), TimeUnit.MILLISECONDS)
        if (preorder["PaymentState"] == PAYMENT_CREATED) {
            overdueChecks.schedule({ synchronized(standIn) { lockIfOverdue(identity, id) } }, seed.section("Identity")["PayableMinutes"] as Long, TimeUnit.MINUTES)
        }
        return empty()
    }

    /** The preorder of [call]'s identity with this id, changeable only while EditableUntil is ahead and it isn't paid or cancelled. */
    private fun ownPreorder(call: Call, editable: Boolean): Pair<Identity, MutableMap<String, Any?>> {
        val identity = accounts.identify(call)
        val preorder = preorders[call.longParam("preorderId")]?.takeIf { it.first == identity.userId }?.second
            ?: throw ApiFailure(404, 67, "No such preorder")
        if (editable && (preorder["IsCancelled"] == true || preorder["PaymentState"] == PAYMENT_SUCCEEDED ||
                (preorder["EditableUntil"] as Timestamp).toDate().before(Date()))) {
            throw ApiFailure(409, 68, "This preorder can't be changed any more")
        }
        return identity to preorder
    }

    @Suppress("UNCHECKED_CAST")
    private fun changePreorder(call: Call, quantity: (Map<String, Any?>) -> Int?): Reply {
        val (identity, preorder) = ownPreorder(call, editable = true)
        val products = (preorder["Products"] as List<Map<String, Any?>>).mapNotNull { product ->
            val newQuantity = quantity(product) ?: product.long("Quantity").toInt()
            if (newQuantity < 0) throw ApiFailure(400, 69, "Negative quantity")
            product.takeIf { newQuantity > 0 }?.plus(listOf("Quantity" to newQuantity.toLong(), "DefaultQuantity" to newQuantity.toLong()))
        }
        if (products.isEmpty()) throw ApiFailure(400, 66, "A preorder keeps at least one product; cancel it instead")
        val menu = menu(preorder["MenuCardId"] as Long)
        preorder["Products"] = products
        preorder["Vats"] = vats(menu, products)
        write(identity, preorder)
        return empty()
    }

    private fun cancelPreorder(call: Call): Reply {
        val (identity, preorder) = ownPreorder(call, editable = true)
        preorder["IsCancelled"] = true
        preorder["PayableUntil"] = null
        write(identity, preorder)
        if (preorder["HasTime"] == true) {
            countSlot(menu(preorder["MenuCardId"] as Long), (preorder["PreorderDate"] as Timestamp).toDate().toInstant(), -1)
        }
        if (identity.overduePreorderIds.remove(preorder["Id"])) accounts.writeProfile(identity)
        return empty()
    }

    /** The answers go into the preorder's questionnaire (Question.Answer: Result, Comment, SelectionIds). */
    @Suppress("UNCHECKED_CAST")
    private fun questionnaire(call: Call): Reply {
        val (identity, preorder) = ownPreorder(call, editable = false)
        val questions = preorder["Questionnaire"] as? List<Map<String, Any?>> ?: throw ApiFailure(409, 70, "This preorder has no questionnaire")
        val answers = call.body<List<Answer>>()
        preorder["Questionnaire"] = questions.map { question ->
            val answer = answers.firstOrNull { it.QuestionId == question["QuestionId"] && (it.ProductId == null || it.ProductId == question["ProductId"]) }
                ?: return@map question
            question + ("Answer" to mapOf("Result" to answer.RatedStars, "Comment" to answer.Comment, "SelectionIds" to answer.SelectionIds))
        }
        write(identity, preorder)
        return empty()
    }

    private fun checkIn(call: Call): Reply {
        val (identity, preorder) = ownPreorder(call, editable = false)
        val table = table(call.param("externalId"))
        if (table.StoreId != preorder["StoreId"]) throw ApiFailure(409, 71, "This table is in another store")
        preorder["TableServiceInfo"] = mapOf("ExternalId" to table.ExternalId, "ThirdPartyId" to table.ThirdPartyId, "Type" to table.Type, "CheckInTimestamp" to Timestamp.now())
        write(identity, preorder)
        return empty()
    }

    /** The identity's preorder with this id that still has something to pay. */
    fun paymentPreorder(identity: Identity, preorderId: Long): MutableMap<String, Any?> {
        val preorder = preorders[preorderId]?.takeIf { it.first == identity.userId }?.second ?: throw ApiFailure(404, 67, "No such preorder")
        if (preorder["IsCancelled"] == true || preorder["PaymentState"] == PAYMENT_SUCCEEDED || total(preorder) <= 0) {
            throw ApiFailure(409, 72, "Nothing to pay for this preorder")
        }
        return preorder
    }

    /** Billing's outcome for a preorder: paid (PaymentState 1) or declined (2). */
    fun paymentResult(identity: Identity, preorderId: Long, paid: Boolean, optionName: String? = null) {
        val preorder = paymentPreorder(identity, preorderId)
        preorder["PaymentState"] = if (paid) PAYMENT_SUCCEEDED else PAYMENT_FAILED
        if (optionName != null) preorder["PaymentOptionName"] = optionName
        if (paid) preorder["PayableUntil"] = null
        write(identity, preorder)
        if (paid && identity.overduePreorderIds.remove(preorderId)) accounts.writeProfile(identity)
    }

    /** Lets the time to pay of every order placed so far run out now, as the clock does after PayableMinutes. */
    fun passPaymentDeadlines() = preorders.forEach { (id, owner) -> accounts.byUserId(owner.first)?.let { lockIfOverdue(it, id) } }

    /** An order still unpaid when its time to pay is over locks the app until it is paid (LockedAppFeatures type 3). */
    private fun lockIfOverdue(identity: Identity, preorderId: Long) {
        val preorder = preorders[preorderId]?.second ?: return
        if (preorder["IsCancelled"] == true || preorder["PaymentState"] == PAYMENT_SUCCEEDED || preorder["PayableUntil"] == null) return
        identity.overduePreorderIds += preorderId
        accounts.writeProfile(identity)
    }

    /** Lets the pick-up time of every order placed so far come now, as the clock does: the kitchen has them ready. */
    fun passPickUpTimes() = preorders.forEach { (id, owner) -> accounts.byUserId(owner.first)?.let { readyForPickUp(it, id) } }

    /** The kitchen: at its pick-up time an order that isn't cancelled moves to the pick-up state (the app shows its pick-up QR). */
    private fun readyForPickUp(identity: Identity, preorderId: Long) {
        val preorder = preorders[preorderId]?.second ?: return
        if (preorder["IsCancelled"] == true) return
        preorder["StateTagId"] = seed.section("PreorderStates")["PickUpTagId"]
        write(identity, preorder)
    }

    @Suppress("UNCHECKED_CAST")
    fun total(preorder: Map<String, Any?>): Long =
        (preorder["Products"] as List<Map<String, Any?>>).sumOf { price(it) * it.long("Quantity") } +
            (preorder["AdditionalCosts"] as List<Map<String, Any?>>).sumOf { (it["Value"] as Map<*, *>)["Amount"] as Long }

    private fun write(identity: Identity, preorder: Map<String, Any?>) {
        layout.profile(identity.userId).collection("Preorders").document(preorder["Id"].toString()).set(preorder)
    }

    /** PreorderSlotStats/<time>: how many preorders a slot has (SlotCapacity). */
    private fun countSlot(menu: Map<String, Any?>, at: Instant, change: Int) {
        val document = layout.invariantMenu(menu["MenuCardId"] as Long).collection("PreorderSlotStats").document(at.toEpochMilli().toString())
        val count = (document.get().result.get("AmountPreorders") as? Long ?: 0) + change
        document.set(mapOf("DateTime" to Timestamp(Date.from(at)), "AmountPreorders" to maxOf(0, count)))
    }

    // ---- prices ----

    @Suppress("UNCHECKED_CAST")
    private fun Map<String, Any?>.basketProducts() = (this["Products"] as? List<Map<String, Any?>>).orEmpty()

    /** The basket's products with the menu's current price (the menu's price tag, else its first price). */
    @Suppress("UNCHECKED_CAST")
    private fun priced(menu: Map<String, Any?>, products: List<Map<String, Any?>>): List<Map<String, Any?>> {
        val priceTagId = (menu["Preorder"] as? Map<String, Any?>)?.get("PriceTagId")
        val menuProducts = products(menu)
        return products.map { product ->
            val prices = menuProducts.firstOrNull { it["Id"] == product["Id"] }?.get("Prices") as? List<Map<String, Any?>>
                ?: throw ApiFailure(409, 73, "${product["Name"]} is not on the menu any more")
            val price = prices.firstOrNull { priceTagId == null || it["Id"] == priceTagId }?.get("LocalizablePrice")
                ?: throw ApiFailure(409, 74, "${product["Name"]} has no price")
            product + ("Price" to price) + ("LocalizablePrice" to price)
        }
    }

    /** A unit price in cents with the optional components' changes (PreorderProduct.getCustomPrice). */
    @Suppress("UNCHECKED_CAST")
    private fun price(product: Map<String, Any?>): Long {
        val base = ((product["Price"] ?: product["LocalizablePrice"]) as? Map<String, Any?>)?.get("Amount") as? Long ?: 0
        val components = (product["ComponentGroups"] as? List<Map<String, Any?>>).orEmpty().filter { it["IsOptional"] == true }
            .flatMap { it["Components"] as? List<Map<String, Any?>> ?: emptyList() }
        return base + components.sumOf { component ->
            val price = ((component["LocalizablePrice"] ?: component["Price"]) as? Map<String, Any?>)?.get("Amount") as? Long ?: 0
            price * (component.long("Quantity") - component.long("DefaultQuantity"))
        }
    }

    private fun vats(menu: Map<String, Any?>, products: List<Map<String, Any?>>): List<Map<String, Any?>> {
        val rate = (menu["VatRate"] as? Number)?.toDouble() ?: 7.0
        val gross = products.sumOf { price(it) * it.long("Quantity") }
        if (gross == 0L) return emptyList()
        val net = (gross / (1 + rate / 100)).roundToLong()
        fun euro(amount: Long) = mapOf("Amount" to amount, "CurrencyCode" to "EUR")
        return listOf(mapOf("Rate" to rate, "VatId" to 1L, "VatName" to "%.0f %%".format(rate), "Gross" to euro(gross), "Net" to euro(net),
            "TaxAmount" to euro(gross - net), "ProductIds" to products.map { it["Id"] }.distinct()))
    }

    @Suppress("UNCHECKED_CAST")
    private fun additionalCosts(menu: Map<String, Any?>, deliveryOptionId: Any?): List<Map<String, Any?>> =
        (((menu["Preorder"] as? Map<String, Any?>)?.get("DeliveryOptions") as? List<Map<String, Any?>>)
            ?.firstOrNull { it["Id"] == deliveryOptionId }?.get("AdditionalCosts") as? List<Map<String, Any?>>).orEmpty()

    /** The menu's preorder payment options, else the store's. */
    @Suppress("UNCHECKED_CAST")
    fun paymentOptions(menu: Map<String, Any?>): List<Map<String, Any?>> =
        (menu["Preorder"] as? Map<String, Any?>)?.get("PaymentOptions") as? List<Map<String, Any?>>
            ?: (seed.section("PaymentOptions").let { it[menu["StoreId"].toString()] ?: it["default"] } as List<Map<String, Any?>>)

    // ---- tables, photos, favourites ----

    private fun tables(): Array<TableMetadata> = seed.get("Tables")

    private fun table(externalId: String) = tables().firstOrNull { it.ExternalId == externalId } ?: throw ApiFailure(404, 60, "Unknown table")

    /** A photo of a product becomes one of its cover pictures (the first with cover=true) in every menu that has it. */
    @Suppress("UNCHECKED_CAST")
    private fun addPhoto(call: Call): Reply {
        val menu = menu(call.longParam("menuId"))
        val productId = call.requiredLong("productId")
        val targets = products(menu).filter { it["Id"] == productId }.ifEmpty { throw ApiFailure(404, null, "No such product") }
        val url = standIn.storeImage(call.parts().values.firstOrNull()?.bytes ?: throw ApiFailure(400, 1, "No photo"))
        for (product in targets) {
            val covers = (product["CoverUrls"] as? List<String>).orEmpty()
            product["CoverUrls"] = if (call.query("cover") == "true") listOf(url) + covers else covers + url
        }
        writeMenu(menu)
        return empty()
    }

    @Suppress("UNCHECKED_CAST")
    private fun removePhoto(call: Call): Reply {
        val menu = menu(call.longParam("menuId"))
        val productId = call.requiredLong("productId")
        val coverUrl = call.required("coverUrl")
        val targets = products(menu).filter { it["Id"] == productId && coverUrl in (it["CoverUrls"] as? List<String>).orEmpty() }
        if (targets.isEmpty()) throw ApiFailure(404, null, "No such photo")
        targets.forEach { it["CoverUrls"] = (it["CoverUrls"] as List<String>) - coverUrl }
        writeMenu(menu)
        return empty()
    }

    private fun favorite(call: Call, favorite: Boolean): Reply {
        val identity = accounts.identify(call)
        val storeId = call.requiredLong("storeId")
        val productId = call.requiredLong("productId")
        if (menus.none { it["StoreId"] == storeId && products(it).any { product -> product["Id"] == productId } }) {
            throw ApiFailure(404, null, "No such product in this store")
        }
        val products = identity.favoriteProducts.getOrPut(storeId) { LinkedHashSet() }
        if (favorite) products += productId else products -= productId
        if (products.isEmpty()) identity.favoriteProducts -= storeId
        accounts.writeProfile(identity)
        return empty()
    }

    private fun Map<String, Any?>.long(field: String): Long = (this[field] as? Number)?.toLong() ?: 0L

    @Suppress("UNCHECKED_CAST")
    private fun mutableCopy(value: Map<String, Any?>): MutableMap<String, Any?> = value.mapValuesTo(LinkedHashMap()) { (_, item) -> copy(item) }

    @Suppress("UNCHECKED_CAST")
    private fun copy(value: Any?): Any? = when (value) {
        is Map<*, *> -> mutableCopy(value as Map<String, Any?>)
        is List<*> -> value.map(::copy)
        else -> value
    }

    companion object {
        const val PAYMENT_NOT_YET_PERFORMED = -1L
        const val PAYMENT_CREATED = 0L
        const val PAYMENT_SUCCEEDED = 1L
        const val PAYMENT_FAILED = 2L
    }
}
