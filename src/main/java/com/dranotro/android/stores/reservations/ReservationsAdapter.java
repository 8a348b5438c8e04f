/*
 * Lists a day's reservation slots with a radio button each and tracks one checked slot, which
 * callers query for remaining seats, booked-out state and the display time zone. A slot can hold a
 * party only if Maximum - Current is at least the party size. The checked slot and position are
 * replaced by updateItems and setCheckedItem, and fillView marks the row whose item is that same
 * object.
 */
package com.dranotro.android.stores.reservations;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dranotro.android.R;
import com.dranotro.android.utils.backend.content.ReservationSlot;

import io.dranotro.common.Dates;
import io.dranotro.common.adapters.ArrayAdapter;

import java.time.ZoneId;

public class ReservationsAdapter extends ArrayAdapter<ReservationSlot> {
    private ZoneId mZoneId;
    private ReservationSlot mCheckedItem;
    private int mCheckedPosition;
    private final String mBookedOutText;

    public ReservationsAdapter(final Context context, final String bookedOutText) {
        super(context, R.layout.reservations_adapter, new ReservationSlot[0]);
        mBookedOutText = bookedOutText;
    }

    /**
     * A null slot never fits; with Maximum 10 and Current 7, parties of up to 3 fit.
     */
    private static boolean isCapable(final ReservationSlot slot, final int personCount) {
        return null != slot && personCount <= getMaxPersonCount(slot, 0);
    }

    private static int getMaxPersonCount(@Nullable final ReservationSlot slot, final int defaultMaxPersonCount) {
        return null != slot ? slot.Maximum - slot.Current : defaultMaxPersonCount;
    }

    private static boolean isBookedOut(@Nullable final ReservationSlot slot) {
        // A null slot counts as booked out, since its seats default to 0.
        return getMaxPersonCount(slot, 0) <= 0;
    }

    /**
     * Takes the server's preselected index first. When a slot was checked before, the check moves
     * to the last slot whose formatted time in the new zone matches it and still fits personCount,
     * so a chosen time survives a reload. A preSelection at or past the end leaves no checked slot
     * but keeps the index as the position.
     */
    public void updateItems(final ReservationSlot[] slots, final int preSelection, final int personCount, final String timeZoneId) {
        if (null != slots) {
            final ReservationSlot preSelectedSlot = mCheckedItem;

            mCheckedPosition = preSelection;
            mCheckedItem = preSelection < slots.length ? slots[preSelection] : null;
            // Set before the loop because the comparison formats times in this zone.
            mZoneId = ZoneId.of(timeZoneId);

            if (null != preSelectedSlot) {
                final String preSelectedDate = Dates.formatTime(preSelectedSlot.Time.atZoneSameInstant(mZoneId));

                for (int i = 0; i < slots.length; i++) {
                    final ReservationSlot slot = slots[i];

                    if (preSelectedDate.equals(Dates.formatTime(slot.Time.atZoneSameInstant(mZoneId))) && isCapable(slot, personCount)) {
                        mCheckedPosition = i;
                        mCheckedItem = slot;
                    }
                }
            }
        }

        super.setItems(slots);
    }

    public int getCheckedPosition() {
        return mCheckedPosition;
    }

    @Nullable
    public ReservationSlot getCheckedItem() {
        return mCheckedItem;
    }

    public boolean setCheckedItem(final int position, final int personCount) {
        final ReservationSlot reservationSlot = getItem(position);

        // A slot that cannot hold personCount is refused, and the previous check stays.
        if (!isCapable(reservationSlot, personCount)) {
            return false;
        }

        mCheckedPosition = position;
        mCheckedItem = reservationSlot;
        // Redraws rows so the radio buttons follow the new check.
        notifyDataSetChanged();
        return true;
    }

    public boolean isCapable(final int personCount) {
        return isCapable(mCheckedItem, personCount);
    }

    public int getMaxPersonCount(final int defaultMaxPersonCount) {
        return getMaxPersonCount(mCheckedItem, defaultMaxPersonCount);
    }

    public boolean isBookedOut() {
        return isBookedOut(mCheckedItem);
    }

    @Override
    protected void fillView(final Context context, final View view, final ReservationSlot item) {
        ((RadioButton) view.findViewById(R.id.slot_checked)).setChecked(item == mCheckedItem);
        ((TextView) view.findViewById(R.id.slot_time)).setText(Dates.formatTime(item.Time.atZoneSameInstant(mZoneId)));
        ((TextView) view.findViewById(R.id.slot_info)).setText(isBookedOut(item) ? mBookedOutText : "");
    }

    public ZoneId getZoneId() {
        return mZoneId;
    }
}
