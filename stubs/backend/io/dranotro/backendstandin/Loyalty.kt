// Stand-in for the app's REST backend (io.dranotro.api.Backend), for runs and tests here: receipt scans, points, coupons, QR codes.
package io.dranotro.backendstandin

import com.dranotro.android.utils.backend.content.AnswerResponse
import com.dranotro.android.utils.backend.content.BalanceTransaction
import com.dranotro.android.utils.backend.content.BarcodeScan
import com.dranotro.android.utils.backend.content.DranotroScan
import com.dranotro.android.utils.backend.content.FeedbackOptions
import com.dranotro.android.utils.backend.content.MasterBonusLevel
import com.dranotro.android.utils.backend.content.MasterCoupon
import com.dranotro.android.utils.backend.content.MasterStore
import com.dranotro.android.utils.backend.content.PaymentOptions
import com.dranotro.android.utils.backend.content.PostScanOptions
import com.dranotro.android.utils.backend.content.Question
import com.dranotro.android.utils.backend.content.Scans
import com.dranotro.android.utils.backend.content.VolatileCoupon
import com.dranotro.android.utils.backend.content.VolatilePoint
import com.dranotro.android.utils.backend.content.Volatiles
import io.dranotro.model.payment.PaymentOption
import io.dranotro.model.scanner.ResolvedQrCode
import io.dranotro.model.transaction.ExistingIds
import io.dranotro.model.transaction.NewLoyaltyPoint
import io.dranotro.model.transaction.RedeemedCoupon
import io.dranotro.model.transaction.ScanDetails
import io.dranotro.moshi.Lexi
import java.util.Date
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.round
import kotlinx.serialization.json.Json

/**
 * Receipt scans (Me/NewBarcodeS) with the points and coupons they bring, the scan and balance
 * transaction history, volatiles, coupon activation, no-basket redemption and QR code resolution.
 */
internal class Loyalty(private val standIn: BackendStandIn, private val seed: Seed, private val accounts: Accounts) {
    private val stores: Array<MasterStore> = seed.get("Stores")
    private val bonusLevels: Array<MasterBonusLevel> = seed.get("BonusLevels")
    private val coupons: Array<MasterCoupon> = seed.get("Coupons")
    private val accountsOf = HashMap<Long, LoyaltyAccount>()
    private val scannedReceipts = HashSet<String>()
    private val ids = AtomicLong(seed.section("Identity")["FirstTransactionId"] as? Long ?: 700_001L)
    private val callbackRequests = ArrayList<Triple<Long, String, String>>()

    private class LoyaltyAccount(val coupons: MutableList<VolatileCoupon>) {
        val points = LinkedHashMap<Long, VolatilePoint>()
        val scans = ArrayList<Pair<BarcodeScan, DranotroScan>>()
        val balanceTransactions = ArrayList<DranotroScan>()
        val scanAnswers = HashMap<Long, AnswerResponse>()
    }

    val routes = listOf(
        Route("POST", "Me/NewBarcodeS", ::scan),
        Route("GET", "v2/Scans") { call ->
            val account = of(accounts.identify(call))
            when (val id = call.long("barcodeSubmissionId")) {
                null -> json(Scans().apply { DranotroScans = account.scans.map { it.second }.toTypedArray() })
                else -> json(scanOf(account, id).let { scan -> account.scanAnswers[id]?.let { withAnswers(scan, it) } ?: scan })
            }
        },
        Route("GET", "v2/ScanDetails") { call ->
            json(scanOf(of(accounts.identify(call)), call.requiredLong("barcodeSubmissionId")).TransactionRequestData ?: throw ApiFailure(404, null, "No details for this scan"))
        },
        Route("POST", "Transactions/Delta") { call ->
            val account = of(accounts.identify(call))
            val known = call.body<ExistingIds>()
            json((account.scans.map { it.second }.filter { it.BarcodeSubmissionId !in known.BarcodeSubmissionIds } +
                account.balanceTransactions.filter { it.BalanceTransaction.Id !in known.BalanceTransactionIds }).toTypedArray())
        },
        Route("GET", "v2/BalanceTransactions") { call ->
            val id = call.requiredLong("id")
            json(of(accounts.identify(call)).balanceTransactions.firstOrNull { it.BalanceTransaction.Id == id } ?: throw ApiFailure(404, null, "No such transaction"))
        },
        Route("POST", "v2/SendReceipt") { call ->
            val scan = scanOf(of(accounts.identify(call)), call.requiredLong("barcodeSubmissionId"))
            standIn.mail(call.required("email"), "Your receipt ${scan.BillId}", scan.ReceiptPdfUrl)
            empty()
        },
        Route("GET", "Me/NewCallbackRequest") { call ->
            val identity = accounts.identify(call)
            val scan = scanOf(of(identity), call.requiredLong("barcodeSubmissionId"))
            if (scan.PostScanOptions?.AllowCallback != true) throw ApiFailure(409, 44, "No callback for this scan")
            callbackRequests += Triple(scan.BarcodeSubmissionId, call.required("email"), call.required("phone"))
            empty()
        },
        Route("GET", "v2/Me/Volatiles") { call ->
            val account = of(accounts.identify(call))
            json(Volatiles().apply { AvailableCoupons = account.coupons.toTypedArray(); CollectedPoints = account.points.values.toTypedArray() })
        },
        Route("POST", "Coupons/{couponId}/Activate") { call -> activate(call, true) },
        Route("POST", "Coupons/{couponId}/Deactivate") { call -> activate(call, false) },
        Route("POST", "Me/NoBasketRedemption", ::noBasketRedemption),
        Route("POST", "Club/BuyItem", ::buyItem),
        Route("POST", "Me/ResolveQrCode", ::resolveQrCode),
    )

    private fun of(identity: Identity) = accountsOf.getOrPut(identity.userId) {
        LoyaltyAccount(seed.get<Array<VolatileCoupon>>("WelcomeCoupons").toMutableList())
    }

    private fun scanOf(account: LoyaltyAccount, id: Long) =
        account.scans.firstOrNull { it.first.BarcodeSubmissionId == id }?.first ?: throw ApiFailure(404, null, "No such scan")

    fun paymentOptions(storeId: Long): List<PaymentOption> {
        val options = seed.section("PaymentOptions")
        return Lexi.Moshi.adapter(Array<PaymentOption>::class.java).fromJsonValue(seed.restOf(options[storeId.toString()] ?: options["default"]))!!.toList()
    }

    /**
     * A receipt of the seed, found by its code (the scanned text or its last path segment), scanned once:
     * a point on every bonus level of its store (reaching the level's mark pays its rebate on the
     * purchases of the round), the activated coupons of the store redeemed, action points issued.
     */
    private fun scan(call: Call): Reply {
        val identity = accounts.identify(call)
        val account = of(identity)
        val content = call.text()
        val receipt = seed.list("Receipts").firstOrNull { it["Code"] == content || it["Code"] == content.trimEnd('/').substringAfterLast('/') }
            ?: throw ApiFailure(404, 10, "Unknown receipt")
        if (!scannedReceipts.add(receipt["Code"] as String)) throw ApiFailure(409, 11, "This receipt has been scanned already")
        val store = stores.first { it.StoreId == receipt["StoreId"] }
        val details = Lexi.Moshi.adapter(ScanDetails::class.java).fromJsonValue(seed.restOf(mapOf("Transaction" to receipt["Transaction"])))!!
        val total = details.Transaction.TotalValue
        val submissionId = ids.getAndIncrement()

        val newPoints = bonusLevels.filter { store.StoreId in it.StoreIds.orEmpty() }.map { level ->
            val point = account.points.getOrPut(level.BonusLevelId) {
                VolatilePoint().apply { BonusLevelId = level.BonusLevelId; RecentBarcodeSubmissionIds = LongArray(0); RecentTransactionVolumes = DoubleArray(0) }
            }
            point.CollectedPoints += 1
            point.RecentBarcodeSubmissionIds += submissionId
            point.RecentTransactionVolumes += total
            var cashback = 0.0
            if (point.CollectedPoints >= level.LevelEntryMark) {
                cashback = cents(point.RecentTransactionVolumes.sum() * level.RebateInPercent / 100)
                point.CollectedPoints -= level.LevelEntryMark
                point.RecentBarcodeSubmissionIds = LongArray(0)
                point.RecentTransactionVolumes = DoubleArray(0)
            }
            NewLoyaltyPoint(level.Title, 1, point.CollectedPoints, level.LevelEntryMark, level.UseProgressBar, cashback,
                level.SpecialType, point.RecentTransactionVolumes.toList(), level.RebateInPercent)
        }
        val redeemed = account.coupons.filter { it.IsActivated && it.AvailableCount > 0 }.mapNotNull { volatile ->
            val coupon = coupons.firstOrNull { it.CouponId == volatile.CouponId && store.StoreId in it.StoreIds.orEmpty() } ?: return@mapNotNull null
            volatile.AvailableCount -= 1
            volatile.IsActivated = false
            RedeemedCoupon(volatile.CustomTitle ?: coupon.Title, cents(if (coupon.IsPercentReward) total * coupon.RewardHeight / 100 else minOf(coupon.RewardHeight, total)), null)
        }
        val cashback = cents(newPoints.sumOf { it.RedeemedCashback } + redeemed.sumOf { it.getRedeemedCashback() })
        val actionPoints = (seed.section("Identity")["ActionPointsPerScan"] as? Long ?: 0).toInt()
        identity.me.ActionPoints += actionPoints

        val scan = BarcodeScan().apply {
            LoyaltyProgramId = store.LoyaltyProgramId
            StoreId = store.StoreId
            PictureUrl = store.PictureUrl
            BillDate = Lexi.Moshi.adapter(Date::class.java).fromJsonValue(seed.restOf(receipt["BillDate"]))
            BillId = receipt["BillId"] as String
            BillTotalValue = total
            IssuedCashback = cashback
            IssuedActionPoints = actionPoints
            TotalActionPoints = identity.me.ActionPoints
            IsBillPerEmailAllowed = true
            IsBillViewAllowed = true
            IsReturnAllowed = receipt["Returnable"] == true
            RedeemedCoupons = redeemed
            NewLoyaltyPoints = newPoints
            TransactionRequestData = details
            PostScanOptions = PostScanOptions().apply { AllowCallback = true }
            FeedbackOptions = FeedbackOptions().apply { ThankForRatingText = seed.section("ScanFeedback")["ThankForRatingText"] as String? }
            Questions = seed.get<Array<Question>>("ScanQuestions")
            IsFinal = true
            BarcodeSubmissionId = submissionId
            LoyaltyProgramName = store.LoyaltyProgramName
            ReceiptPdfUrl = "${BackendStandIn.WEB_URL}receipts/$submissionId.pdf"
            if (receipt["Open"] == true) {
                PaymentOptions = PaymentOptions().apply {
                    Amount = cents(total - cashback)
                    DranotroPaymentId = "P$submissionId"
                    Providers = paymentOptions(store.StoreId)
                }
            }
        }
        account.scans += scan to DranotroScan().apply {
            ScanDate = Date()
            ScanUrl = content
            BarcodeSubmissionId = submissionId
            Amount = total
            LoyaltyProgramName = store.LoyaltyProgramName
            PictureUrl = store.PictureUrl
            IssuedActionPoints = actionPoints
        }
        return json(scan)
    }

    /** The answers to a scan's feedback questions (Me/NewAnswers with a BarcodeSubmissionId). */
    fun answerScan(identity: Identity, response: AnswerResponse) {
        val account = of(identity)
        scanOf(account, response.BarcodeSubmissionId)
        account.scanAnswers[response.BarcodeSubmissionId] = response
    }

    /** The open amount of a scanned bill with payment, by its payment id (Payments/{id}/...). */
    fun openBill(paymentId: String): Pair<Long, BarcodeScan>? = accountsOf.entries.firstNotNullOfOrNull { (userId, account) ->
        account.scans.firstOrNull { it.first.PaymentOptions?.DranotroPaymentId == paymentId }?.let { userId to it.first }
    }

    /** Records a balance change of [identity] as a balance transaction (Type 1 pay-in, 2 purchase, 3 refund, 4 payout). */
    fun balanceTransaction(identity: Identity, providerId: Long, type: Int, oldBalanceCents: Long, amountCents: Long, psp: String) {
        val provider = seed.list("BalanceProviders").first { it["BalanceProviderId"] == providerId }
        val id = ids.getAndIncrement()
        of(identity).balanceTransactions += DranotroScan().apply {
            ScanDate = Date()
            Amount = amountCents / 100.0
            LoyaltyProgramName = provider["Name"] as String
            BalanceTransaction = BalanceTransaction().apply {
                Id = id
                PSPIdentifier = psp
                DranotroIdentifier = "T$id"
                OldBalance = oldBalanceCents / 100.0
                Type = type
                ReceiptPdfUrl = "${BackendStandIn.WEB_URL}receipts/T$id.pdf"
            }
        }
    }

    private fun activate(call: Call, activate: Boolean): Reply {
        val couponId = call.longParam("couponId")
        val coupon = coupons.firstOrNull { it.CouponId == couponId } ?: throw ApiFailure(404, null, "No such coupon")
        val volatile = of(accounts.identify(call)).coupons.firstOrNull { it.CouponId == couponId && it.CustomId == call.long("customId") && it.AvailableCount > 0 }
            ?: throw ApiFailure(409, 43, "This coupon is not available")
        if (activate && !coupon.IsActivatable || !activate && !coupon.IsDeactivatable) throw ApiFailure(409, 45, "This coupon can't be changed")
        volatile.IsActivated = activate
        return empty()
    }

    /** A shop coupon (one with PriceInActionPoints) bought with the identity's action points. */
    private fun buyItem(call: Call): Reply {
        val identity = accounts.identify(call)
        val couponId = call.requiredLong("couponId")
        val coupon = coupons.firstOrNull { it.CouponId == couponId } ?: throw ApiFailure(404, null, "No such coupon")
        val price = coupon.PriceInActionPoints ?: throw ApiFailure(409, 110, "This coupon is not for sale")
        if (identity.me.ActionPoints < price) throw ApiFailure(409, 111, "Not enough action points")
        val owned = of(identity).coupons.filter { it.CouponId == couponId }
        if (owned.sumOf { it.AvailableCount } >= coupon.AvailableMax) throw ApiFailure(409, 112, "You have as many of these as you can")
        identity.me.ActionPoints -= price
        owned.firstOrNull()?.let { it.AvailableCount += 1 }
            ?: of(identity).coupons.add(VolatileCoupon().apply { CouponId = couponId; AvailableCount = 1; IssueDate = Date() })
        return empty()
    }

    /** A coupon or a full bonus level redeemed by scanning the store's redemption code (…/r/<storeId>). */
    private fun noBasketRedemption(call: Call): Reply {
        val account = of(accounts.identify(call))
        // The scanner sends the store's redemption code; the dialog shown to the staff at the counter sends none.
        val code = call.text()
        val storeId = if (code.isEmpty()) null else code.trimEnd('/').substringAfter("/r/", "").toLongOrNull() ?: throw ApiFailure(400, 46, "Not a redemption code")
        val couponId = call.requiredLong("couponId")
        if (couponId > 0) {
            val coupon = coupons.firstOrNull { it.CouponId == couponId && (storeId == null || storeId in it.StoreIds.orEmpty()) } ?: throw ApiFailure(409, 47, "Not redeemable in this store")
            val volatile = account.coupons.firstOrNull { it.CouponId == coupon.CouponId && it.AvailableCount > 0 } ?: throw ApiFailure(409, 43, "This coupon is not available")
            volatile.AvailableCount -= 1
            volatile.IsActivated = false
        } else {
            val levelId = call.requiredLong("loyaltySchemeId")
            val level = bonusLevels.firstOrNull { it.BonusLevelId == levelId && (storeId == null || storeId in it.StoreIds.orEmpty()) } ?: throw ApiFailure(409, 47, "Not redeemable in this store")
            val point = account.points[levelId]?.takeIf { it.CollectedPoints >= level.LevelEntryMark } ?: throw ApiFailure(409, 48, "Not enough points")
            point.CollectedPoints -= level.LevelEntryMark
        }
        return empty()
    }

    /**
     * A store's unlock URL unlocks it (Type 0, which the app matches against the stores' unlock URLs); the seed's QR
     * codes (by prefix) name GetVicki machines, Coges vending machines (a payment: declined with the seed's code unless
     * [BackendStandIn.paymentsSucceed], then 0) and Wond terminals. Answered with kotlinx-serialization, like the app reads it.
     */
    private fun resolveQrCode(call: Call): Reply {
        val identity = accounts.identify(call)
        val content = call.text()
        val store = stores.firstOrNull { it.UnlockUrl == content }
        val resolved: ResolvedQrCode = if (store != null) {
            identity.me.UserInfo.UnlockedStoreIds.add(store.StoreId)
            ResolvedQrCode.Unlock(0)
        } else {
            val code = seed.list("QrCodes").firstOrNull { content.startsWith(it["Prefix"] as String) } ?: throw ApiFailure(404, 42, "Unknown QR code")
            when (code["Type"]) {
                1L -> ResolvedQrCode.GetVicki(1, ResolvedQrCode.QrCodePayload.GetVicki(code["StoreId"] as Long, paymentOptions(code["StoreId"] as Long)))
                2L -> ResolvedQrCode.Coges(2, ResolvedQrCode.QrCodePayload.Coges((code["Amount"] as Long).toInt(), if (standIn.paymentsSucceed) 0 else (code["DeclinedCode"] as Long).toInt()))
                else -> ResolvedQrCode.Wond(3, ResolvedQrCode.QrCodePayload.Wond(0, stores.filter { it.SupportsBalance }.map { it.StoreId }))
            }
        }
        return Reply(200, Json.encodeToString(ResolvedQrCode.serializer(), resolved).toByteArray())
    }

    private fun cents(value: Double) = round(value * 100) / 100
}
