// Stand-in for the app's REST backend (io.dranotro.api.Backend), for runs and tests here: the payment endpoints (billing).
package io.dranotro.backendstandin

import io.dranotro.model.payment.FormField
import io.dranotro.model.payment.VRPayCheckoutPreferences
import io.dranotro.model.payment.VRPayRegistration
import io.dranotro.model.transaction.GetVickiTriggerResponse

/**
 * The payment endpoints of AppsApi and the PaymentApi interfaces (dummy, text, form, VR pay, wallet)
 * and the bill payment ids of scanned receipts. This is billing: every payment through a payment service
 * is declined (HTTP 402 with an ApiError; a preorder's PaymentState becomes failed) unless
 * [BackendStandIn.paymentsSucceed] is set, which only tests do. An invoice (a filled form) and the wallet
 * (the card's balance, when it covers the total) need no payment service and go through. A payment that
 * goes through charges the balance, pays the preorder or the bill, or stores the card, as the real
 * backend would.
 */
internal class Billing(private val standIn: BackendStandIn, private val seed: Seed, private val accounts: Accounts, private val preorders: Preorders) {
    private val vrPay = seed.section("VRPay")
    private val checkouts = HashMap<String, Purpose>()
    private val bills = HashMap<String, String>()
    private val registrations = HashMap<Long, MutableList<VRPayRegistration>>()

    /** What a payment is for; [settle] carries it out once billing says yes. */
    private sealed class Purpose(val identity: Identity) {
        class Balance(identity: Identity, val providerId: Long, val cents: Long) : Purpose(identity)
        class Payout(identity: Identity, val providerId: Long, val cents: Long) : Purpose(identity)
        class Bill(identity: Identity, val paymentId: String, val cents: Long) : Purpose(identity)
        class Preorder(identity: Identity, val preorderId: Long, val optionName: String?) : Purpose(identity)
        class Wallet(identity: Identity, val preorderId: Long) : Purpose(identity)
        class PreAuth(identity: Identity, val paymentOptionId: Long?) : Purpose(identity)
        class Registration(identity: Identity) : Purpose(identity)
    }

    val routes = listOf(
        Route("POST", "Payments/{paymentId}/Start") { call -> bill(call, "started") },
        Route("POST", "Payments/{paymentId}/Cancellation") { call -> bill(call, "cancelled") },
        Route("POST", "Payments/{paymentId}/Failure") { call -> bill(call, "failed") },
        Route("POST", "GetVicki/Trigger", ::getVicki),
        Route("POST", "Payments/DummyBalance") { call ->
            pay(balance(call, call.requiredLong("balanceProviderId"), call.requiredLong("amountInCents")))
        },
        Route("POST", "Payments/{paymentId}/Dummy") { call -> pay(billPurpose(call)) },
        Route("POST", "Payments/DummyPayout") { call ->
            pay(Purpose.Payout(accounts.identify(call), call.requiredLong("balanceProviderId"), call.requiredLong("amountInCents")))
        },
        Route("POST", "Payments/DummyPreAuth") { call -> pay(Purpose.PreAuth(accounts.identify(call), call.requiredLong("paymentOptionId"))) },
        Route("POST", "Payments/Preorder") { call -> pay(preorderPurpose(call, optionType = 0L)) }, // the dummy provider's (type 0)
        Route("GET", "Payments/FormFields") { call -> json(formFields(call.requiredLong("paymentOptionId"))) },
        Route("POST", "Payments/FormPreorder", ::formPreorder),
        Route("GET", "Payments/VRPayRegistration") { call -> checkout(Purpose.Registration(accounts.identify(call)), null) },
        Route("GET", "Payments/VRPayRegistrations") { call -> json<List<VRPayRegistration>>(registrations[accounts.identify(call).userId].orEmpty()) },
        Route("DELETE", "Payments/VRPayRegistration") { call ->
            val removed = registrations[accounts.identify(call).userId]?.removeIf { it.EntityId == call.required("entityId") && it.Id == call.required("tokenId") }
            if (removed != true) throw ApiFailure(404, null, "No such card")
            empty()
        },
        Route("POST", "Payments/VRPayBalance") { call ->
            val cents = call.requiredLong("amountInCents")
            checkout(balance(call, call.requiredLong("balanceProviderId"), cents), cents)
        },
        Route("POST", "Payments/{paymentId}/VRPay") { call -> billPurpose(call).let { checkout(it, it.cents) } },
        Route("POST", "Payments/VRPayPreAuth") { call -> checkout(Purpose.PreAuth(accounts.identify(call), call.requiredLong("paymentOptionId")), null) },
        Route("POST", "Payments/VRPayPreorder") { call ->
            val purpose = preorderPurpose(call)
            checkout(purpose, preorders.total(preorderOf(purpose)))
        },
        Route("GET", "Payments/VRPayTransactionStatus") { call -> pay(checkoutOf(call)) },
        Route("POST", "Payments/VRPayPreAuthTransactionStatus") { call -> pay(checkoutOf(call)) },
        Route("POST", "Payments/VRPayPayout") { call ->
            checkoutOf(call)
            pay(Purpose.Payout(accounts.identify(call), call.requiredLong("balanceProviderId"), call.requiredLong("amountInCents")))
        },
        Route("POST", "Payments/DranotroWalletPreorder") { call ->
            val purpose = Purpose.Wallet(accounts.identify(call), call.requiredLong("preorderId"))
            try {
                settle(purpose) // the canteen's own ledger: paid when the balance covers it
            } catch (refused: ApiFailure) {
                preorders.paymentResult(purpose.identity, purpose.preorderId, paid = false)
                throw refused
            }
            empty()
        },
    )

    /** Billing's answer: the payment goes through only when tests have set paymentsSucceed. */
    private fun pay(purpose: Purpose): Reply {
        if (!standIn.paymentsSucceed) {
            if (purpose is Purpose.Preorder) preorders.paymentResult(purpose.identity, purpose.preorderId, paid = false)
            throw ApiFailure(402, 80, "The payment was declined")
        }
        settle(purpose)
        return empty()
    }

    private fun settle(purpose: Purpose) {
        val identity = purpose.identity
        when (purpose) {
            is Purpose.Balance -> changeBalance(identity, purpose.providerId, purpose.cents, type = 1)
            is Purpose.Payout -> {
                val provider = provider(purpose.providerId)
                if (provider["IsPayoutAllowed"] != true) throw ApiFailure(409, 84, "No payouts from this balance")
                changeBalance(identity, purpose.providerId, -purpose.cents, type = 4)
            }
            is Purpose.Bill -> bills[purpose.paymentId] = "paid"
            is Purpose.Preorder -> preorders.paymentResult(identity, purpose.preorderId, paid = true, optionName = purpose.optionName)
            is Purpose.Wallet -> {
                val providerId = seed.list("BalanceProviders").first()["BalanceProviderId"] as Long
                val total = preorders.total(preorders.paymentPreorder(identity, purpose.preorderId))
                changeBalance(identity, providerId, -total, type = 2)
                preorders.paymentResult(identity, purpose.preorderId, paid = true, optionName = seed.list("BalanceProviders").first()["Name"] as String)
            }
            is Purpose.PreAuth -> Unit
            is Purpose.Registration -> {
                val card = vrPay["TestCard"] as Map<*, *>
                registrations.getOrPut(identity.userId) { ArrayList() } +=
                    VRPayRegistration(randomHex(32), vrPay["EntityId"] as String, card["PaymentBrand"] as String, card["LastDigits"] as String, identity.username)
            }
        }
    }

    private fun changeBalance(identity: Identity, providerId: Long, cents: Long, type: Int) {
        if (identity.cards.isEmpty()) throw ApiFailure(409, 85, "Link a card first")
        val old = identity.balances[providerId] ?: 0
        if (old + cents < 0) throw ApiFailure(409, 83, "The balance is too low")
        identity.balances[providerId] = old + cents
        standIn.loyalty.balanceTransaction(identity, providerId, type, old, kotlin.math.abs(cents), "PSP-${randomHex(8)}")
        accounts.writeProfile(identity)
    }

    private fun provider(id: Long) = seed.list("BalanceProviders").firstOrNull { it["BalanceProviderId"] == id } ?: throw ApiFailure(404, null, "No such balance provider")

    /** A charge within the provider's limits (BalanceLimits: MinChargeAmount, MaxChargeAmount). */
    private fun balance(call: Call, providerId: Long, cents: Long): Purpose.Balance {
        val limits = provider(providerId)["Limits"] as? Map<*, *>
        val min = (limits?.get("MinChargeAmount") as? Map<*, *>)?.get("Amount") as? Long ?: 1
        val max = (limits?.get("MaxChargeAmount") as? Map<*, *>)?.get("Amount") as? Long ?: Long.MAX_VALUE
        if (cents !in min..max) throw ApiFailure(400, 82, "The amount is outside the limits")
        return Purpose.Balance(accounts.identify(call), providerId, cents)
    }

    /** The preorder paid and its option: the one named by paymentOptionId, else the first of [optionType] (any type if null). */
    private fun preorderPurpose(call: Call, optionType: Long? = null): Purpose.Preorder {
        val identity = accounts.identify(call)
        val preorderId = call.requiredLong("preorderId")
        val optionId = call.long("paymentOptionId")
        val preorder = preorders.paymentPreorder(identity, preorderId)
        @Suppress("UNCHECKED_CAST")
        val option = (preorder["PaymentOptions"] as List<Map<String, Any?>>).firstOrNull { if (optionId == null) optionType == null || it["Type"] == optionType else it["PaymentOptionId"] == optionId }
            ?: throw ApiFailure(400, 86, "This payment option is not offered for this preorder")
        return Purpose.Preorder(identity, preorderId, option["Name"] as String?)
    }

    private fun preorderOf(purpose: Purpose.Preorder) = preorders.paymentPreorder(purpose.identity, purpose.preorderId)

    // ---- bills of scanned receipts: Payments/{paymentId}/..., the id carrying its checksum (PaymentUtils.enhanceWithChecksum) ----

    private fun billId(call: Call): String {
        val id = call.param("paymentId")
        val raw = id.dropLast(6)
        if (id.length <= 6 || md5(raw + "qqNnSp12").take(6) != id.takeLast(6)) throw ApiFailure(400, 81, "Invalid payment id")
        return raw
    }

    private fun billPurpose(call: Call): Purpose.Bill {
        val identity = accounts.identify(call)
        val raw = billId(call)
        val (userId, scan) = standIn.loyalty.openBill(raw) ?: throw ApiFailure(404, 87, "No such bill")
        if (userId != identity.userId) throw ApiFailure(404, 87, "No such bill")
        if (bills[raw] == "paid") throw ApiFailure(409, 88, "This bill is paid already")
        val cents = call.long("amountInCents") ?: Math.round(scan.PaymentOptions.Amount * 100)
        if (cents < Math.round(scan.PaymentOptions.Amount * 100)) throw ApiFailure(400, 89, "Less than the bill")
        return Purpose.Bill(identity, raw, cents)
    }

    private fun bill(call: Call, state: String): Reply {
        val purpose = billPurpose(call)
        bills[purpose.paymentId] = state
        return empty()
    }

    // ---- form, VR pay, GetVicki ----

    private fun formFields(paymentOptionId: Long): Array<FormField> =
        modelOf(Array<FormField>::class.java, seed.restOf(seed.section("FormFields")[paymentOptionId.toString()] ?: throw ApiFailure(404, null, "No form for this payment option")))

    /** The ids of the fields left empty; with none, the canteen bills the preorder by invoice (no payment service asked). */
    private fun formPreorder(call: Call): Reply {
        val purpose = preorderPurpose(call)
        val answers = call.body<Array<FormField>>()
        val missing = formFields(call.requiredLong("paymentOptionId")).filter { field ->
            (answers.firstOrNull { it.Id == field.Id }?.Answer ?: field.DefaultAnswer).isNullOrBlank()
        }.map { it.Id }
        if (missing.isNotEmpty()) return json(missing.toTypedArray())
        settle(purpose)
        return json(emptyArray<Long>())
    }

    /** A VR pay checkout for [purpose]; its transaction status call later asks billing. */
    private fun checkout(purpose: Purpose, cents: Long?): Reply {
        val id = randomHex(32)
        checkouts[id] = purpose
        @Suppress("UNCHECKED_CAST")
        return json(VRPayCheckoutPreferences(
            (vrPay["PaymentBrands"] as List<String>).toSet(), vrPay["PaymentEnvironment"] as String, id, vrPay["EntityId"] as String,
            cents?.let { VRPayCheckoutPreferences.Price("%d.%02d".format(it / 100, it % 100), "EUR") },
            (vrPay["GooglePayMerchantName"] as String?)?.let { VRPayCheckoutPreferences.GooglePayConfig(it) },
        ))
    }

    /** The checkout named by resourcePath ("/v1/checkouts/<id>/payment"), for the calling identity. */
    private fun checkoutOf(call: Call): Purpose {
        val id = call.required("resourcePath").substringAfter("checkouts/", "").substringBefore('/')
        val purpose = checkouts[id] ?: throw ApiFailure(404, 90, "No such checkout")
        if (purpose.identity !== accounts.identify(call)) throw ApiFailure(404, 90, "No such checkout")
        return purpose
    }

    /** A GetVicki machine (a seed QR code of type 1) pre-authorises the payment before it opens; declined as billing says. */
    private fun getVicki(call: Call): Reply {
        val identity = accounts.identify(call)
        val content = call.text()
        seed.list("QrCodes").firstOrNull { it["Type"] == 1L && content.startsWith(it["Prefix"] as String) } ?: throw ApiFailure(404, 42, "Unknown QR code")
        if (!standIn.paymentsSucceed) return json(GetVickiTriggerResponse(PRE_AUTH_DECLINED, 0))
        settle(Purpose.PreAuth(identity, null))
        return json(GetVickiTriggerResponse(0, 0))
    }

    private companion object {
        const val PRE_AUTH_DECLINED = 2
    }
}
