/*
 * Lets a user pick a date, party size and time slot for one store before opening
 * ReservationsFormFragment. The first load fetches reservation settings without a date, fills a
 * store header from the local database, fixes the allowed date range and builds both adapters.
 * Each later date change fetches settings for that date and only reruns updateUI. Party size is
 * not kept in a field: it is derived as the minimum plus the spinner position, and the spinner is
 * capped at the seats left in the checked slot.
 */
package com.dranotro.android.stores.reservations;

import android.app.DatePickerDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dranotro.android.R;
import com.dranotro.android.content.DatabaseHelper;
import com.dranotro.android.databinding.ReservationsBinding;
import com.dranotro.android.utils.BackgroundDialog;
import com.dranotro.android.utils.Utils;
import com.dranotro.android.utils.backend.content.ReservationSettings;

import io.dranotro.api.Calls;
import io.dranotro.common.Contexts;
import io.dranotro.common.Dates;
import io.dranotro.common.ImageViews;
import io.dranotro.loading.LoadingFragment;

import java.time.LocalDate;

public class ReservationsFragment extends LoadingFragment<ReservationSettings> {
    private long mStoreId;
    private String mTitle;
    private int mPersonCountMin;
    private LocalDate mDate;
    private LocalDate mDateMin;
    private LocalDate mDateMax;

    private boolean mAllowCompanies;
    private boolean mAllowComments;
    private boolean mAllowNotificationBySMS;

    private ReservationsAdapter mAdapterSlots;
    private PersonCountAdapter mAdapterPersons;

    private ReservationsBinding binding;

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle bundle = getArguments();
        mStoreId = bundle.getLong("com.dranotro.android.STORE_ID");
        mTitle = bundle.getString("com.dranotro.android.TITLE");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // The base inflates the loading layout with this fragment's layout as its content.
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        binding = ReservationsBinding.bind(getInflatedContent());
        return view;
    }

    @Override
    public void onViewCreated(@NonNull final View view, final @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setTitle(R.string.reservation);
        setSubtitle(mTitle);

        binding.next.setOnClickListener(this::onNextClick);
        binding.date.setOnClickListener(this::onDateClick);
        binding.slots.setOnItemClickListener(this::onSlotItemClick);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.reservations;
    }

    @Override
    public ReservationSettings loadInBackground() throws Exception {
        // Passes null instead of a date; reloadSlots passes mDate instead.
        return Calls.unwrap(Contexts.getBackend(requireContext()).getApi().getStoresReservation(mStoreId, null));
    }

    @Override
    public void fillContentView(final View view, final ReservationSettings item) {
        // Header data comes from the local stores table, not from the response; with no row for
        // the id the header is hidden.
        try (final Cursor cursor = DatabaseHelper.query(requireContext(), "SELECT s.* FROM stores s WHERE s._id = ?", new String[]{String.valueOf(mStoreId)})) {
            if (cursor.moveToFirst()) {
                binding.storeHeader.storeName.setText(cursor.getString(cursor.getColumnIndex("lp_name")));

                final String pictureUrl = cursor.getString(cursor.getColumnIndex("picture_url"));
                ImageViews.loadUrl(binding.storeHeader.storePicture, pictureUrl, R.drawable.ic_no_image);

                binding.storeHeader.storeAddress.setText(cursor.getString(cursor.getColumnIndex("street")) + "\n" + cursor.getString(cursor.getColumnIndex("zip")) + " " + cursor.getString(cursor.getColumnIndex("city")));
            } else {
                binding.storeHeader.storeContainer.setVisibility(View.GONE);
            }
        }

        // The lower bound is the date of the first response and the upper bound counts from today;
        // neither changes on later reloads, since reloadSlots only calls updateUI.
        mDateMin = item.Date;
        mDateMax = LocalDate.now().plusDays(item.MaxDaysInAdvance);
        // Placeholder only; updateUI replaces it with the response's date.
        mDate = LocalDate.now();

        mPersonCountMin = item.MinPersonCount;

        // Spinner position i now stands for MinPersonCount + i, the relation all personCount
        // calculations here rely on.
        mAdapterPersons = new PersonCountAdapter(requireContext(), item.MinPersonCount, item.MaxPersonCount);
        binding.persons.setAdapter(mAdapterPersons);

        mAllowCompanies = item.AllowCompanies;
        mAllowComments = item.AllowComments;
        mAllowNotificationBySMS = item.AllowNotificationBySMS;

        mAdapterSlots = new ReservationsAdapter(requireContext(), item.BookedOutText);
        binding.slots.setEmptyView(binding.slotsEmpty);
        binding.slots.setAdapter(mAdapterSlots);

        updateUI(item);
    }

    private void updateUI(final ReservationSettings item) {
        // The shown date is taken from the response rather than from the request.
        mDate = item.Date;
        binding.date.setText(Dates.formatDate(mDate));

        final String exceptionTitle = item.ExceptionTitle;
        final String exceptionDescription = item.ExceptionDescription;

        // If either exception text is present, both are shown as sent, with a missing title as
        // empty text; otherwise a generic no-reservations message is used.
        if (null != exceptionTitle || null != exceptionDescription) {
            binding.slotsEmptyTitle.setText(exceptionTitle);
            binding.slotsEmptyDescription.setText(item.ExceptionDescription);
        } else {
            binding.slotsEmptyTitle.setText("");
            binding.slotsEmptyDescription.setText(R.string.no_reservations_allowed);
        }

        // With MinPersonCount 2 and the third spinner entry selected, personCount = 2 + 2 = 4.
        final int personCount = mPersonCountMin + binding.persons.getSelectedItemPosition();
        final int preSelection = item.PreSelection;

        // Must run before the spinner cap below, which reads the slot the adapter has just
        // checked.
        mAdapterSlots.updateItems(item.Slots, preSelection, personCount, item.TimeZoneId);
        // Caps the spinner at the checked slot's free seats, or at the response's MaxPersonCount
        // when nothing is checked.
        mAdapterPersons.setMaxPersonCount(mAdapterSlots.getMaxPersonCount(item.MaxPersonCount));

        final int preselectedPosition = mAdapterSlots.getCheckedPosition();
        // Brings the preselected or carried-over slot into view.
        binding.slots.smoothScrollToPosition(preselectedPosition);
    }

    private void onSlotItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        final int personCount = mPersonCountMin + binding.persons.getSelectedItemPosition();

        if (mAdapterSlots.isBookedOut()) {
            Toast.makeText(requireContext(), R.string.reservation_booked_out, Toast.LENGTH_SHORT).show();
            return;
        }

        // A slot that cannot hold the current party is refused, and the previous check stays.
        if (!mAdapterSlots.setCheckedItem(position, personCount)) {
            Toast.makeText(requireContext(), R.string.reservation_not_capable, Toast.LENGTH_SHORT).show();
            return;
        }

        // After a successful check the slot is non-null, so the default 0 is not used and the
        // spinner shrinks to that slot's free seats.
        mAdapterPersons.setMaxPersonCount(mAdapterSlots.getMaxPersonCount(0));
    }

    private void onDateClick(final View view) {
        final int year = mDate.getYear();
        // DatePickerDialog months run 0 to 11 while LocalDate uses 1 to 12, hence the -1 here and
        // the +1 below.
        final int month = mDate.getMonthValue() - 1;
        final int dayOfMonth = mDate.getDayOfMonth();

        final DatePickerDialog dialog = new DatePickerDialog(requireContext(), (view1, newYear, newMonth, newDayOfMonth) -> {
            // Re-picking the shown date triggers no reload.
            if (year == newYear && month == newMonth && dayOfMonth == newDayOfMonth) {
                return;
            }

            final LocalDate date = LocalDate.of(newYear, newMonth + 1, newDayOfMonth);

            // The picker is bounded as well, but this check still guards the range and names it in
            // the message.
            if (date.isBefore(mDateMin) || date.isAfter(mDateMax)) {
                final String message = getString(R.string.invalid_date, Dates.formatDate(mDateMin), Dates.formatDate(mDateMax));
                Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show();
                return;
            }

            mDate = date;

            reloadSlots();
        }, year, month, dayOfMonth);

        // DatePicker takes milliseconds since 1970-01-01 at midnight
        dialog.getDatePicker().setMinDate(mDateMin.toEpochDay() * 24 * 60 * 60 * 1000);
        // Same conversion for the upper bound: epoch day 1 becomes 86,400,000 ms.
        dialog.getDatePicker().setMaxDate(mDateMax.toEpochDay() * 24 * 60 * 60 * 1000);
        dialog.show();
    }

    /**
     * Fetches settings for mDate; the result goes only through updateUI, so adapters, date bounds
     * and allow flags stay from the first load.
     */
    private void reloadSlots() {
        new BackgroundDialog<ReservationSettings>(requireContext()) {
            @Override
            protected ReservationSettings loadInBackground() throws Exception {
                return Calls.unwrap(Contexts.getBackend(mContext).getApi().getStoresReservation(mStoreId, mDate));
            }

            @Override
            protected void onResult(final ReservationSettings item) {
                updateUI(item);
            }
        };
    }

    private void onNextClick(final View v) {
        final int personCount = mPersonCountMin + binding.persons.getSelectedItemPosition();

        // A missing check counts as booked out, so getCheckedItem below is non-null once both
        // checks pass.
        if (mAdapterSlots.isBookedOut()) {
            Toast.makeText(requireContext(), R.string.reservation_booked_out, Toast.LENGTH_SHORT).show();
            return;
        }

        if (!mAdapterSlots.isCapable(personCount)) {
            Toast.makeText(requireContext(), R.string.reservation_not_capable, Toast.LENGTH_SHORT).show();
            return;
        }

        // Keys and value types must match what ReservationsFormFragment reads in onCreate.
        final Bundle bundle = new Bundle(7);
        bundle.putLong("com.dranotro.android.STORE_ID", mStoreId);
        bundle.putString("com.dranotro.android.TITLE", mTitle);
        // The zone comes from the last response's TimeZoneId via the adapter, so the form shows
        // the slot in the store's zone.
        bundle.putString("com.dranotro.android.TIME_ZONE_ID", mAdapterSlots.getZoneId().getId());
        bundle.putSerializable("com.dranotro.android.TIMESTAMP", mAdapterSlots.getCheckedItem().Time);
        bundle.putInt("com.dranotro.android.PERSON_COUNT", personCount);
        bundle.putBoolean("com.dranotro.android.ALLOW_COMPANIES", mAllowCompanies);
        bundle.putBoolean("com.dranotro.android.ALLOW_COMMENTS", mAllowComments);
        bundle.putBoolean("com.dranotro.android.ALLOW_NOTIFICATION_BY_SMS", mAllowNotificationBySMS);

        Utils.openFragment(requireActivity(), ReservationsFormFragment.class.getName(), bundle, true);
    }
}
