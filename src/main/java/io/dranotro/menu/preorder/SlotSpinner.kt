/*
 * A spinner that offers delivery time slots for a preorder date, with a hint entry at position 0.
 * Each update call installs a fresh SlotAdapter holding the selectable slots. When any of those
 * slots has a capacity, update also registers a Firestore snapshot listener on the menu's
 * PreorderSlotStats. That listener keeps slotCapacities in sync, which is the list the adapter
 * reads for its labels and enabled states. Every selection is saved to preferences as the last
 * slot time. When no time is given, that stored value decides the preselection. The listener is
 * dropped on the next update or when the view detaches.
 */
package io.dranotro.menu.preorder

import io.dranotro.common.getPreferences
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.content.edit
import com.google.firebase.firestore.ListenerRegistration
import io.dranotro.common.adapters.HintListAdapter
import io.dranotro.common.toZonedDateTime
import io.dranotro.firebase.SnapshotWrapper
import io.dranotro.firebase.handle
import io.dranotro.firebase.invariant
import io.dranotro.firebase.toLocalTime
import io.dranotro.model.menu.PreorderOptions
import io.dranotro.model.menu.Slot
import io.dranotro.model.menu.SlotCapacity
import io.dranotro.moshi.MoshiAdapters
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SlotSpinner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : AppCompatSpinner(context, attrs) {

    /**
     * Identifies the adapter installed by the latest update. The background coroutine compares
     * against it by identity to detect that it has been superseded.
     */
    private var slotAdapter: HintListAdapter<Slot>? = null
    private var slotRegistration: ListenerRegistration? = null
    /**
     * Shared with the companion's currentCapacity. Filled by snapshot changes and cleared on every
     * update.
     */
    private val slotCapacities = mutableListOf<SlotCapacity>()

    /**
     * Position 0 is the hint and -1 means no selection, so both give null.
     */
    fun getCurrentSlot(): Slot? = selectedItemPosition
            .takeIf { it > 0 }
            ?.let { slotAdapter?.getItem(it) }

    /**
     * Unpacks the basket. Its stored slot becomes the preferred time to preselect.
     */
    fun update(
        activity: Activity,
        coroutineScope: CoroutineScope,
        basket: Basket,
        onSlotSelected: (Slot?) -> Unit
    ) = update(activity, coroutineScope, basket.basket.MenuId, basket.zoneId, basket.preorder, basket.singleDate, basket.slot?.toLocalTime(), onSlotSelected)

    fun update(
        activity: Activity,
        coroutineScope: CoroutineScope,
        menuId: Long, zoneId: ZoneId,
        preorder: PreorderOptions?, date: LocalDate?, time: LocalTime?,
        onSlotSelected: (Slot?) -> Unit
    ) {
        val adapter = SlotAdapter(zoneId, date, this, context, emptyList())
        this.adapter = adapter
        slotAdapter = adapter
        onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                val slot = adapter.getItem(position)
                // Hint selections and slots without a time clear the stored value. Otherwise the
                // time is stored in ISO form, e.g. 12:30 becomes "12:30:00".
                context.getPreferences("preferences").edit {
                    if (position > 0) {
                        val lastSlotTime = slot?.lTime?.let(DateTimeFormatter.ISO_TIME::format)
                        if (lastSlotTime != null) {
                            putString("io.dranotro.LAST_SLOT_TIME", lastSlotTime)
                        } else {
                            remove("io.dranotro.LAST_SLOT_TIME")
                        }
                    } else {
                        remove("io.dranotro.LAST_SLOT_TIME")
                    }
                }
                // The callback receives null when the hint is chosen.
                onSlotSelected(slot)
            }

            override fun onNothingSelected(parent: AdapterView<*>) {}
        }

        // Stats and the listener from a previous update are discarded so they cannot feed the new
        // adapter.
        slotCapacities.clear()
        slotRegistration?.remove()
        if (date != null && preorder != null) {
            val allSlots = preorder.Slots ?: emptyList()
            val availableSlots = allSlots.filter { it.isSelectable(zoneId, date, preorder.TimeBufferInMinutes!!) }
            // The leading null entry is the hint item
            adapter.items = listOf(null) + availableSlots

            // Slots without capacity need no statistics, so the listener is registered only if at
            // least one slot has a capacity.
            if (availableSlots.any { it.Capacity != null }) {
                coroutineScope.launch(Dispatchers.IO) {
                    // The query is bounded by the date-times of the first and last available slots
                    // on the chosen date in the given zone.
                    val registration = context.invariant()
                        .collection("Menus").document(menuId.toString())
                        .collection("PreorderSlotStats")
                        .whereGreaterThanOrEqualTo("DateTime", MoshiAdapters.toDate(availableSlots.first().lTime.toZonedDateTime(zoneId, date).toOffsetDateTime()))
                        .whereLessThanOrEqualTo("DateTime", MoshiAdapters.toDate(availableSlots.last().lTime.toZonedDateTime(zoneId, date).toOffsetDateTime()))
                        .addSnapshotListener(activity, SnapshotWrapper("PreorderSlotStats") {
                            // Each change is merged into slotCapacities. The adapter is then
                            // redrawn, and the current selection is restored, or the requested
                            // time if nothing is selected yet.
                            it.documentChanges.forEach { it.handle(SlotCapacity::class.java, slotCapacities) }
                            adapter.notifyDataSetChanged()
                            preselectLastSlot(getCurrentSlot()?.lTime ?: time, this@SlotSpinner, adapter)
                        })
                    withContext(Dispatchers.Main) {
                        // If another update replaced the adapter or the view detached while
                        // registering, the new listener is removed at once rather than stored.
                        if (slotAdapter === adapter && isAttachedToWindow) slotRegistration = registration else registration.remove()
                    }
                }
            }
        } else {
            // Without a date or preorder options only the hint is offered.
            adapter.items = listOf(null)
        }
        // Runs immediately, before any statistics arrive. Slots with capacity therefore start as
        // if nothing were booked.
        preselectLastSlot(time, this, adapter)
    }

    fun hasValidSlot(): Boolean {
        val slot = getCurrentSlot()
        // A null adapter also counts as valid, since only an explicit false rejects the slot.
        return slot != null && slotAdapter?.isEnabled(slot) != false
    }

    /**
     * Stops the Firestore listener once the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        slotRegistration?.remove()
        slotRegistration = null
    }

    companion object {

        /**
         * Builds the slot's instant on the date, or on today when the date is null. It then finds
         * the stats entry with the same DateTime. A missing entry counts as 0 preorders.
         */
        fun currentCapacity(slot: Slot, zoneId: ZoneId, date: LocalDate?, spinner: SlotSpinner) = slot.lTime
            .toZonedDateTime(zoneId, date ?: LocalDate.now())
            .toOffsetDateTime()
            .let(MoshiAdapters::toDate)
            .let { date -> spinner.slotCapacities.firstOrNull { it.DateTime == date } }
            ?.AmountPreorders ?: 0

        private fun preselectLastSlot(time: LocalTime?, spinner: SlotSpinner, adapter: SlotAdapter) {
            // An explicit time takes precedence over the stored last slot time. Only enabled items
            // are matched by time.
            val selectedTime = time ?: spinner.context.getPreferences("preferences")
                .getString("io.dranotro.LAST_SLOT_TIME", null)
                ?.let(LocalTime::parse)
            spinner.setSelection(adapter.indexOfEnabled { it.lTime == selectedTime })
        }
    }
}
