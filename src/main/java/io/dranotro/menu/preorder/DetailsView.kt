/*
 * Shows one preorder from the history as a scrolling details screen and lets the user edit,
 * delete, pay for, check in to, rate or redeem rewards for it. PreorderHistoryFragment delivers
 * the preorder through onPreorderChange, which stores it in the shared preorder field and sets the
 * sections' visibility and text. The click handlers read that field when clicked, so they rely on
 * onPreorderChange having run first. startEditing switches to edit mode, product views report
 * quantity steps through productQuantityChange, and save or delete send the result to the backend
 * before calling onEditComplete. Payment goes through a PaymentManager held only while a payment
 * flow is open, and table check-in is handed to the onTableCheckIn callback.
 */
package io.dranotro.menu.preorder

import io.dranotro.common.format
import io.dranotro.common.formatDate
import io.dranotro.common.toZonedDateTime
import io.dranotro.common.backend
import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.text.HtmlCompat
import androidx.core.view.children
import androidx.fragment.app.Fragment
import com.dranotro.android.R
import com.dranotro.android.databinding.ViewPreorderDetailsBinding
import com.dranotro.android.databinding.ViewPreorderHeaderBinding
import io.dranotro.api.unwrap
import io.dranotro.common.BackgroundDialog
import io.dranotro.common.adapters.ListAdapter
import io.dranotro.common.dialogs.InputDialog
import io.dranotro.common.openFragment
import io.dranotro.firebase.ConsumerProfileManager
import io.dranotro.loyalty.FullscreenRedemptionActivity
import io.dranotro.menu.updatePreorderHeaderTable
import io.dranotro.model.menu.LocalizablePrice
import io.dranotro.model.menu.Tag
import io.dranotro.model.menu.sum
import io.dranotro.model.menu.preorder.PreorderHistoryResponse
import io.dranotro.model.menu.preorder.PreorderProduct
import io.dranotro.model.menu.preorder.PreorderProductStub
import io.dranotro.model.menu.preorder.Reward
import io.dranotro.model.menu.preorder.sum
import io.dranotro.payment.PaymentManager
import io.dranotro.widget.fab.FloatingActionsMenu
import java.time.LocalDate
import java.time.ZoneId

/**
 * consumerProfileManager is only passed on to PaymentManager, onDoneClickListener is attached to
 * the done button, and onTableCheckIn receives the store id and the PIN typed in the check-in
 * dialog.
 */
internal class DetailsView(
    context: Context,
    private val consumerProfileManager: ConsumerProfileManager,
    onDoneClickListener: View.OnClickListener,
    private val onTableCheckIn: (Long, String) -> Unit
) : ScrollView(context), PreorderHistoryFragment.Listener {

    private val inflater = LayoutInflater.from(context)
    /**
     * Inflating with this as parent attaches the layout to the ScrollView itself, so the view
     * needs no further setContentView-style step.
     */
    private val binding: ViewPreorderDetailsBinding = ViewPreorderDetailsBinding.inflate(inflater, this)
    /**
     * Binds the header views found inside the same root, so both bindings point into one view
     * tree.
     */
    private val headerBinding = ViewPreorderHeaderBinding.bind(binding.root)
    /**
     * Set by startEditing and cleared after the first successful save or delete, so it runs at
     * most once per edit session.
     */
    internal var onEditComplete: (() -> Unit)? = null
    /**
     * Assigned only in onPreorderChange; reading it earlier throws, which is why hasChanges checks
     * isInitialized.
     */
    internal lateinit var preorder: PreorderHistoryResponse
    /**
     * Non-null only while a payment flow is open; it is also the receiver of forwarded activity
     * results.
     */
    private var paymentManager: PaymentManager? = null

    init {
        // The questionnaire is checked again here because the listener reads the current preorder
        // at click time.
        binding.feedback.setOnClickListener {
            val questionnaire = preorder.Questionnaire
            if (!questionnaire.isNullOrEmpty()) {
                val intent = Intent(context, QuestionsActivity::class.java)
                intent.putExtra("io.dranotro.PREORDER_ID", preorder.Id)
                intent.putParcelableArrayListExtra("io.dranotro.QUESTIONS", ArrayList(questionnaire))
                context.startActivity(intent)
            }
        }
        binding.rewards.setOnClickListener {
            // Collects the rewards of every product into one list; a product with null Rewards
            // adds nothing.
            val rewards = ArrayList<Reward>()
            for (product in preorder.Products) {
                rewards.addAll(product.Rewards ?: emptyList())
            }
            val intent = FullscreenRedemptionActivity.getIntent(context, rewards)
            // getIntent may return null, and then the click does nothing.
            if (intent != null) {
                context.startActivity(intent)
            }
        }
        binding.save.setOnClickListener {
            // Without changed quantities no dialog is shown and no request is sent.
            if (!hasChanges) {
                Toast.makeText(context, R.string.no_changes, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            AlertDialog.Builder(context)
                .setTitle(R.string.basket_save_title)
                .setMessage(R.string.basket_save_message)
                .setPositiveButton(R.string.yes) { _, _ ->
                    object : BackgroundDialog<Unit>(context) {
                        override suspend fun loadInBackground() {
                            // products without a position id can only be saved through the old endpoint
                            if (preorder.Products.any { it.PositionId <= -1 }) {
                                // With toMap, if two products share an Id, the later product's
                                // quantity is the one sent.
                                val quantities = preorder.Products.map { it.Id to it.Quantity }.toMap()

                                context.backend
                                    .api
                                    .putPreorders(preorder.Id, quantities)
                                    .unwrap()
                            } else {
                                // The V2 payload keeps position ids, so products with the same Id
                                // but different positions stay separate entries.
                                val quantities = preorder.Products
                                    .map { PreorderProductStub(it.Id, it.PositionId, it.Quantity) }

                                context.backend
                                    .api
                                    .putPreordersV2(preorder.Id, quantities)
                                    .unwrap()
                            }
                        }

                        override fun onResult(result: Unit?) {
                            Toast.makeText(context, R.string.basket_save_success, Toast.LENGTH_LONG).show()

                            // Lets the caller leave edit mode or reload after the server accepted
                            // the change.
                            onEditComplete?.invoke()
                            onEditComplete = null
                        }

                    }
                }
                .setNegativeButton(R.string.no, null)
                .show()
        }
        binding.delete.setOnClickListener {
            AlertDialog.Builder(context)
                .setTitle(R.string.basket_delete_title)
                .setMessage(R.string.basket_delete_message)
                .setPositiveButton(R.string.yes) { _, _ ->
                    object : BackgroundDialog<Unit>(context) {
                        // Deletes the whole preorder on the server; unwrap is expected to surface
                        // a failed response before onResult runs.
                        override suspend fun loadInBackground() {
                            context.backend
                                .api
                                .deletePreorders(preorder.Id)
                                .unwrap()
                        }

                        override fun onResult(result: Unit?) {
                            Toast.makeText(context, R.string.basket_delete_success, Toast.LENGTH_LONG).show()

                            onEditComplete?.invoke()
                            onEditComplete = null
                        }
                    }
                }
                .setNegativeButton(R.string.no, null)
                .show()
        }
        binding.done.setOnClickListener(onDoneClickListener)
    }

    /**
     * Called by PreorderHistoryFragment with the preorder to show; each call replaces the stored
     * preorder and rebuilds the product list, so it can run repeatedly for different preorders.
     */
    override fun onPreorderChange(fragment: Fragment, preorder: PreorderHistoryResponse, tag: Tag?) {
        this.preorder = preorder

        // container
        binding.container.visibility = View.VISIBLE

        // editable
        if (preorder.isEditable) {
            binding.editable.visibility = View.VISIBLE
            // The deadline is converted into the preorder's own time zone before formatting, and
            // the string resource is parsed as HTML.
            binding.editable.text = HtmlCompat.fromHtml(
                context.getString(
                    R.string.editable_until_s,
                    preorder.EditableUntil!!.toZonedDateTime(preorder.TimeZoneId).format()
                ),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
        } else {
            binding.editable.visibility = View.GONE
        }

        // payable
        if (preorder.isPayable) {
            binding.payable.visibility = View.VISIBLE
            binding.payable.text = preorder.getPayableUntilLabel(context)
            // The listener captures the fragment passed to this call and is replaced on each call.
            binding.payable.setOnClickListener {
                onAttemptPayment(fragment)
            }
        } else {
            binding.payable.visibility = View.GONE
        }

        // check in
        if (preorder.allowsCheckIn) {
            binding.checkIn.visibility = View.VISIBLE
            binding.checkIn.setOnClickListener {
                displayCheckInDialog(fragment)
            }
        } else {
            binding.checkIn.visibility = View.GONE
        }

        // feedback
        val questionnaire = preorder.Questionnaire
        if (!questionnaire.isNullOrEmpty()) {
            binding.feedback.visibility = View.VISIBLE
            // One answered question is enough to switch the label from giving feedback to viewing
            // it.
            val answered = questionnaire.any { it.Answer != null }
            binding.feedback.setText(
                if (answered) R.string.preorder_feedback_view
                else R.string.preorder_feedback_give
            )
        } else {
            binding.feedback.visibility = View.GONE
        }

        // rewards
        binding.rewards.visibility = if (preorder.Products.any { !it.Rewards.isNullOrEmpty() }) View.VISIBLE else View.GONE

        // products
        val maxQuantity = preorder.Products.maxOfOrNull { it.Quantity } ?: 0
        // Used to align quantity columns, e.g. quantities 3 and 12 give max 12 and 2 digits; an
        // empty product list gives 0, which is still 1 digit.
        val maxQuantityDigits = maxQuantity.toString().length
        headerBinding.products.removeAllViews()
        for (product in preorder.Products) {
            // Product views start disabled so quantities cannot change until startEditing enables
            // them.
            headerBinding.products.addView(BasketProductView(context, product, product.Quantity, product.ReusablePackagingType, maxQuantityDigits, this::productQuantityChange).apply { isEnabled = false })
        }

        // reward
        val priceTotalReward = preorder.Products.sum { (it.Rewards ?: emptyList()).sum() } ?: LocalizablePrice.EMPTY
        // Rewards of all products are summed into one price, falling back to
        // LocalizablePrice.EMPTY when there is none; the saved line shows only for an amount above
        // 0.
        headerBinding.youSaved.visibility = if (priceTotalReward.Amount > 0) View.VISIBLE else View.GONE
        headerBinding.priceTotalReward.text = priceTotalReward.format()

        // price
        headerBinding.subtotal.visibility = if (!preorder.AdditionalCosts.isNullOrEmpty() || preorder.totalDeposit != null) View.VISIBLE else View.GONE
        // The subtotal row appears only when additional costs or a deposit make it differ from the
        // total.
        headerBinding.priceSubtotal.text = preorder.getTotalPrice(false, false)?.format()
        // Fills the price table with additional costs, deposit and VAT rows using the fragment's
        // context.
        updatePreorderHeaderTable(
            headerBinding.price,
            fragment.requireContext(),
            inflater,
            preorder.AdditionalCosts,
            preorder.totalDeposit,
            preorder.Vats
        )

        // external id
        if (!preorder.visibleId.isNullOrEmpty()) {
            binding.externalIdContainer.visibility = View.VISIBLE
            binding.externalId.text = preorder.visibleId
        } else {
            binding.externalIdQrCode.visibility = View.GONE
            binding.externalIdContainer.visibility = View.GONE
        }

        // qr code: mode 1 shows the visible id, mode 2 the guid
        var qrCodeId: String? = preorder.visibleId.takeUnless { it.isNullOrEmpty() }
        // A missing QrCodeMode counts as mode 1; any mode other than 1 or 2 leaves no id, which
        // hides the QR button below.
        val qrCodeMode = preorder.QrCodeMode ?: 1
        if (qrCodeMode != 1) {
            qrCodeId = if (qrCodeMode == 2) preorder.Guid else null
        }
        // The QR button needs an id, a preorder date equal to today's date in the preorder's time
        // zone, a state tag, a matching state and a preorder that is not cancelled.
        if (
            !qrCodeId.isNullOrEmpty() &&
            preorder.PreorderDate.toZonedDateTime(preorder.TimeZoneId).toLocalDate() == LocalDate.now(ZoneId.of(preorder.TimeZoneId)) &&
            preorder.StateTagId != null &&
            (
                if (tag != null && tag.Type == 11) {
                    // For a tag whose Type is 11, the preorder's state must be a sub-tag that
                    // reports a pick-up state.
                    tag.SubTags?.firstOrNull { a -> a.Id == preorder.StateTagId }?.isPickUpState() == true
                } else {
                    SHOW_PICKUP_QR_IGNORING_STATE_BRANDS.contains("aramarkDe") ||
                        preorder.StateTagId == tag?.SubTags?.lastOrNull { a -> !a.isFinalState() }?.Id
                }
            ) &&
            !preorder.IsCancelled
        ) {
            // The QR fragment is told whether it is showing the visible id, which is true only in
            // mode 1.
            binding.externalIdQrCode.visibility = View.VISIBLE
            binding.externalIdQrCode.setOnClickListener {
                PreorderExternalIdQrCodeFragment(
                    qrCodeId,
                    qrCodeMode == 1
                ).show(fragment.requireActivity().supportFragmentManager, null)
            }
        } else {
            binding.externalIdQrCode.visibility = View.GONE
        }

        // contact
        binding.contact.text = preorder.CustomerName.takeUnless { it.isNullOrEmpty() } ?: preorder.CustomerEmail

        // delivery option
        if (!preorder.DeliveryOption?.Name.isNullOrEmpty()) {
            binding.deliveryOptionContainer.visibility = View.VISIBLE
            binding.deliveryOption.text = preorder.DeliveryOption?.Name
        } else {
            binding.deliveryOptionContainer.visibility = View.GONE
        }

        // delivery location
        if (!preorder.DeliveryLocation.isNullOrEmpty()) {
            binding.deliveryLocationContainer.visibility = View.VISIBLE
            binding.deliveryLocation.text = preorder.DeliveryLocation
        } else {
            binding.deliveryLocationContainer.visibility = View.GONE
        }

        // table number
        if (preorder.TableServiceInfo != null) {
            binding.tableNumberContainer.visibility = View.VISIBLE
            binding.tableNumber.text = preorder.TableServiceInfo?.ThirdPartyId
        } else {
            binding.tableNumberContainer.visibility = View.GONE
        }

        // canceled
        binding.canceled.visibility = if (preorder.IsCancelled) View.VISIBLE else View.GONE

        // payment refunds state
        binding.paymentRefundState.visibility = if (preorder.RefundState != null) View.VISIBLE else View.GONE
        // The text is set even when the label is hidden because RefundState is null.
        binding.paymentRefundState.text = preorder.getRefundStateLabel(context)

        // date type label
        if (preorder.HasTime) {
            binding.deliveryDateLabel.setText(R.string.delivery_time)
            // Preorders with a time show date and time, others only the date, both in the
            // preorder's time zone.
            binding.deliveryDate.text = preorder.PreorderDate.toZonedDateTime(preorder.TimeZoneId).format()
        } else {
            binding.deliveryDateLabel.setText(R.string.delivery_date)
            binding.deliveryDate.text = preorder.PreorderDate.toZonedDateTime(preorder.TimeZoneId).formatDate()
        }

        // payment option label
        if (preorder.PaymentOptionName != null) {
            binding.paymentOptionContainer.visibility = View.VISIBLE
            binding.paymentOption.text = preorder.PaymentOptionName
        } else {
            binding.paymentOptionContainer.visibility = View.GONE
        }

        // Fills the total once for the new preorder; later quantity steps refresh it through
        // productQuantityChange.
        onQuantityChange()
    }

    /**
     * Quantities are edited in place, so a change shows as any product whose Quantity differs from
     * its DefaultQuantity; false before a preorder is set or when it is not editable.
     */
    val hasChanges: Boolean
        get() = this::preorder.isInitialized && preorder.isEditable && preorder.Products.any { it.Quantity != it.DefaultQuantity }

    /**
     * Requires onPreorderChange to have set the preorder; the callback is kept for the save and
     * delete dialogs.
     */
    fun startEditing(onEditComplete: () -> Unit) {
        this.onEditComplete = onEditComplete
        // When AllowedRefundTypes is 1 the product views stay disabled, so only delete is usable.
        val enabled = preorder.AllowedRefundTypes != 1
        for (view in headerBinding.products.children) {
            view.isEnabled = enabled
        }
        binding.paymentAllowsRefunds.visibility = if (preorder.allowsRefunds) View.VISIBLE else View.GONE
        binding.save.visibility = View.VISIBLE
        binding.delete.visibility = View.VISIBLE
        // The QR button is hidden while editing.
        binding.externalIdQrCode.visibility = View.GONE
    }

    /**
     * Passed to each BasketProductView; change is added to the product's quantity, e.g. Quantity 2
     * with change -1 becomes 1, and the total is recomputed.
     */
    internal fun productQuantityChange(product: PreorderProduct, change: Int) {
        product.Quantity += change
        onQuantityChange()
    }

    /**
     * Results reach the payment flow only while paymentManager is set.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        paymentManager?.onActivityResult(requestCode, resultCode, data)
    }

    private fun onAttemptPayment(fragment: Fragment) {
        // Without a total price there is nothing to charge and the click is ignored.
        val price = preorder.getTotalPrice() ?: return
        // With a payment already in progress the user must confirm before a new one starts.
        if (preorder.hasActivePayment) {
            AlertDialog.Builder(context)
                .setTitle(R.string.preorder_active_payment_title)
                .setMessage(R.string.preorder_active_payment_message)
                .setPositiveButton(R.string.preorder_active_payment_continue) { _, _ ->
                    performPayment(fragment, price)
                }
                .setNegativeButton(R.string.cancel, null)
                .show()
        } else {
            performPayment(fragment, price)
        }
    }

    private fun performPayment(fragment: Fragment, price: LocalizablePrice) {
        // The manager is kept only if isFunctional; it clears itself from the field on success or
        // cancel so later activity results are not forwarded.
        paymentManager = PaymentManager(
            fragment,
            consumerProfileManager,
            preorder.PaymentOptions,
            { it.startPayment(preorder.StoreId, preorder.Id, price) },
            {
                paymentManager = null
                Toast.makeText(context, R.string.preorder_paid, Toast.LENGTH_LONG).show()
            },
            onCancel = {
                paymentManager = null
            },
            expectedPrice = price,
        ).takeIf { it.isFunctional }
        // With no functional manager the field is null and no selection is shown.
        paymentManager?.displaySelection()
    }

    // region check in

    private fun displayCheckInDialog(fragment: Fragment) {
        // Each entry pairs a label and icon with the action run when it is chosen.
        data class Item(
            @StringRes val labelRes: Int,
            val icon: FloatingActionsMenu.Item,
            val onSelect: () -> Unit
        )

        val items = listOf(
            Item(
                R.string.table_service_check_in_mode_qr,
                FloatingActionsMenu.Item.PreAuthQr
            ) {
                /**
                 * Opens the table scanner with the preorder id as an argument.
                 */
                fragment.activity?.openFragment(TableServiceScanner::class) {
                    putLong("io.dranotro.PREORDER_ID", preorder.Id)
                }
            },
            Item(
                R.string.table_service_check_in_mode_pin,
                FloatingActionsMenu.Item.UnlockPin
            ) {
                displayTableServiceInput()
            }
        )
        // The adapter shows items in list order, so which indexes straight into items.
        AlertDialog.Builder(context)
            .setTitle(R.string.table_service_check_in_button)
            .setAdapter(object : ListAdapter<Item>(
                context,
                R.layout.unlock_mode_adapter,
                items
            ) {
                override fun fillView(context: Context, view: View, item: Item) {
                    view as TextView
                    // The icon is wrapped and tinted with the text colours so it follows the
                    // label's enabled and pressed states.
                    val icon = ContextCompat.getDrawable(context, item.icon.iconResId)!!.let { DrawableCompat.wrap(it) }
                    DrawableCompat.setTintList(icon, view.textColors)
                    view.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
                    view.text = context.getString(item.labelRes)
                }
            }) { _, which -> items[which].onSelect() }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    @SuppressLint("SetTextI18n")
    internal fun displayTableServiceInput() {
        val dialog = InputDialog(context)
        dialog.setTitle(R.string.table_service_check_in_button)
        dialog.setMessage(R.string.table_service_pin_message)

        dialog.binding.input.setHint(R.string.table_service_pin_hint)
        dialog.binding.input.inputType = InputType.TYPE_CLASS_NUMBER
        // Prefills the PIN with the third-party id of the current table, if one is set.
        Basket.tableMeta?.let { tableMeta -> dialog.binding.input.setText(tableMeta.ThirdPartyId) }

        dialog.setPositiveButton(R.string.ok, null)
        dialog.setNegativeButton(R.string.cancel, null)
        dialog.show()
        // The listener is set on the button after show(), replacing the one passed to
        // setPositiveButton, so this code decides when to dismiss: an empty PIN only shows a toast
        // and the dialog stays open.
        dialog
            .getButton(DialogInterface.BUTTON_POSITIVE)
            .setOnClickListener {
                val pin = dialog.binding.input.text.toString()
                if (pin.isEmpty()) {
                    Toast.makeText(dialog.context, R.string.table_service_pin_error, Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }

                dialog.dismiss()
                // Hands the store id and PIN to the owner, which performs the actual check-in.
                onTableCheckIn(preorder.StoreId, pin)
            }
    }

    // endregion

    private fun onQuantityChange() {
        // A null total leaves the total label empty.
        val priceTotal = preorder.getTotalPrice()
        headerBinding.priceTotal.text = priceTotal?.format()
    }

    companion object {
        /**
         * Looked up by membership in the QR visibility check of onPreorderChange.
         */
        private val SHOW_PICKUP_QR_IGNORING_STATE_BRANDS = setOf(
            "dranotroGastro",
            "sanderCatering",
            "sanderJederzeit"
        )
    }
}
