/*
 * Models one order from a customer's preorder history, as read from Firestore. Derived properties
 * and label methods turn its raw codes and dates into app state. Payment, editing and refund
 * checks compare the stored deadlines with the device clock on every read, so their results can
 * change while the object stays the same. Dates are interpreted in the order's own TimeZoneId
 * rather than the device zone. Prices are built from the product list through getTotalPrice, which
 * can add the additional costs and the deposit from totalDeposit.
 */
package io.dranotro.model.menu.preorder

import io.dranotro.common.format
import io.dranotro.common.toZonedDateTime
import io.dranotro.model.menu.orEmpty
import io.dranotro.model.menu.sum
import android.content.Context
import com.google.firebase.firestore.IgnoreExtraProperties
import com.dranotro.android.R
import io.dranotro.model.menu.DeliveryOption
import io.dranotro.model.menu.LocalizablePrice
import io.dranotro.model.payment.PaymentOption
import io.dranotro.moshi.MoshiAdapters
import java.time.LocalDate
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import java.util.Date

/**
 * IgnoreExtraProperties lets Firestore drop document fields that have no matching property here,
 * instead of only logging them.
 */
@IgnoreExtraProperties
data class PreorderHistoryResponse(
    val Id: Long = 0,
    val Guid: String? = null,
    val CustomerName: String? = null,
    val CustomerEmail: String? = null,
    val TimeZoneId: String = "Europe/Berlin",
    val HasTime: Boolean = false,
    val IsCancelled: Boolean = false,
    val PreorderDate: Date = Date(0),
    val SubmissionDate: Date = Date(0),
    val MenuCardName: String = "",
    val StoreId: Long = 0,
    val DeliveryOption: DeliveryOption? = null,
    val DeliveryLocation: String? = null,
    val Products: List<PreorderProduct> = listOf(),
    val AdditionalCosts: List<AdditionalCost>? = null,
    val Vats: List<Vat> = listOf(),
    val ShowStateInApp: Boolean = false,
    val ParentStateTagId: Long? = null,
    val StateTagId: Long? = null,
    val ExternalId: String? = null,
    val ThirdPartyId: String? = null,
    val QrCodeMode: Int? = null,
    val EditableUntil: Date? = null,
    val PaymentState: Int? = null,
    val PayableUntil: Date? = null,
    val PaymentOptions: List<PaymentOption> = listOf(),
    val PaymentOptionName: String? = null, // Payment Option label as shown in the app for the user
    val Questionnaire: List<Question>? = null,
    val AllowedRefundTypes: Int? = null,
    val RefundState: Int? = null,
    val TableServiceInfo: TableServiceInfo? = null // contains table service info if available
) {

    /**
     * Lazy, so the zone conversion runs once per instance; the constructor values never change, so
     * the cached value stays valid.
     */
    val zPreorderDate: ZonedDateTime by lazy { PreorderDate.toZonedDateTime(TimeZoneId) }

    val hasActivePayment: Boolean get() = PaymentState == PAYMENT_STATE_CREATED || PaymentState == PAYMENT_STATE_PROCESSING

    /**
     * A null AllowedRefundTypes still passes, because null != 0; only an explicit 0 blocks
     * editing.
     */
    val isEditable: Boolean get() = EditableUntil != null && EditableUntil.time > System.currentTimeMillis() && AllowedRefundTypes != 0

    /**
     * FAILED, CREATED, PROCESSING and NOT_YET_PERFORMED all count as payable while the deadline is
     * in the future; a null state never does.
     */
    val isPayable: Boolean
        get() = PaymentState != null && PaymentState != PAYMENT_STATE_SUCCEEDED &&
                PayableUntil != null && PayableUntil.time > System.currentTimeMillis()

    /**
     * ThirdPartyId takes priority; the result is null only when both IDs are null.
     */
    val visibleId: String? get() = ThirdPartyId ?: ExternalId

    /**
     * Returns null whenever isPayable is false, so callers can hide the label on null.
     */
    fun getPayableUntilLabel(context: Context) = when {
        !isPayable -> null
        PayableUntil == null -> null
        // A deadline at or past the far-future sentinel is shown as plain "payable", without a
        // date.
        PayableUntil >= PAYABLE_UNTIL_INDEFINITELY -> context.getString(R.string.payable)
        else -> context.getString(R.string.payable_until_s, PayableUntil.toZonedDateTime(TimeZoneId).format())
    }

    /**
     * Codes outside 0..4, including a null RefundState, give null.
     */
    fun getRefundStateLabel(context: Context) = when (RefundState) {
        0 -> context.getString(R.string.payment_refund_state_processing)
        1 -> context.getString(R.string.payment_refund_state_fully_refunded)
        2 -> context.getString(R.string.payment_refund_state_partially_refunded)
        3 -> context.getString(R.string.payment_refund_state_failed)
        4 -> context.getString(R.string.payment_refund_state_voided)
        else -> null
    }

    val allowsRefunds: Boolean get() = AllowedRefundTypes == 1 || AllowedRefundTypes == 2

    // check-in is only possible for table delivery (type 4) on the preorder's day, before table service info exists
    val allowsCheckIn: Boolean
        get() = DeliveryOption?.Type == 4 &&
                TableServiceInfo == null &&
                ChronoUnit.DAYS.between(LocalDate.now(zPreorderDate.zone), zPreorderDate.toLocalDate()) == 0L

    // withExtras adds the additional costs and the packaging deposit to the product prices
    fun getTotalPrice(withTax: Boolean = true, withExtras: Boolean = true): LocalizablePrice {
        // Example: withExtras = false ignores AdditionalCosts and the deposit and prices the
        // products alone; orEmpty replaces a null result.
        return if (withExtras) {
            Products.getPrice(withTax, AdditionalCosts, totalDeposit).orEmpty()
        } else {
            Products.getPrice(withTax).orEmpty()
        }
    }

    /**
     * Each product adds its packaging price times its Quantity, so two items at a deposit of 0.25
     * add 0.50.
     */
    val totalDeposit: LocalizablePrice
        get() = Products.sum() { it.ReusablePackagingType?.Price?.times(it.Quantity) }.orEmpty()

    companion object {
        const val PAYMENT_STATE_NOT_YET_PERFORMED = -1
        const val PAYMENT_STATE_SUCCEEDED = 1
        const val PAYMENT_STATE_CREATED = 0
        const val PAYMENT_STATE_FAILED = 2
        const val PAYMENT_STATE_PROCESSING = 3
        // Sentinel meaning no payment deadline, compared against PayableUntil in
        // getPayableUntilLabel.
        private val PAYABLE_UNTIL_INDEFINITELY = MoshiAdapters.toDate(LocalDate.of(9999, 12, 31))
    }

}
