/*
 * Collects a guest's contact details for the slot and party size handed over in the fragment
 * arguments, validates them and posts a reservation to the backend. Fields are checked in order;
 * the first bad one gets an error and focus, and typing in a field clears its error again. The
 * optional company section slides in and out, and company data is only sent when the store allows
 * companies. On success a dialog shows the reservation id and then either adds a calendar event or
 * calls resetBackstack.
 */
package com.dranotro.android.stores.reservations;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.text.HtmlCompat;

import com.dranotro.android.DrawerFragment;
import com.dranotro.android.R;
import com.dranotro.android.databinding.ReservationsFormBinding;
import com.dranotro.android.utils.BackgroundDialog;
import com.dranotro.android.utils.CalendarUtils;
import com.dranotro.android.utils.Utils;
import com.dranotro.android.utils.backend.content.ReservationRequest;
import com.dranotro.android.utils.backend.content.ReservationResponse;

import io.dranotro.api.Calls;
import io.dranotro.common.Contexts;
import io.dranotro.common.Dates;

import java.time.OffsetDateTime;
import java.time.ZoneId;

public class ReservationsFormFragment extends DrawerFragment {
    private long mStoreId;
    private String mTitle;
    private String mTimeZoneId;
    private OffsetDateTime mTime;
    private int mPersonCount;
    /**
     * Tracks whether the company section is shown; it flips as soon as a toggle animation starts,
     * not when it ends.
     */
    private boolean mCompanyVisible = false;
    private boolean mAllowCompanies;
    private boolean mAllowComments;
    private boolean mAllowNotificationBySMS;

    private ReservationsFormBinding binding;

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle bundle = getArguments();
        // Keys match the ones ReservationsFragment puts when opening this form; getArguments must
        // not be null here.
        mStoreId = bundle.getLong("com.dranotro.android.STORE_ID");
        mTitle = bundle.getString("com.dranotro.android.TITLE");
        mTimeZoneId = bundle.getString("com.dranotro.android.TIME_ZONE_ID");
        mTime = (OffsetDateTime) bundle.getSerializable("com.dranotro.android.TIMESTAMP");
        mPersonCount = bundle.getInt("com.dranotro.android.PERSON_COUNT");
        // When a flag is absent, companies default to off while comments and SMS notification
        // default to on.
        mAllowCompanies = bundle.getBoolean("com.dranotro.android.ALLOW_COMPANIES", false);
        mAllowComments = bundle.getBoolean("com.dranotro.android.ALLOW_COMMENTS", true);
        mAllowNotificationBySMS = bundle.getBoolean("com.dranotro.android.ALLOW_NOTIFICATION_BY_SMS", true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        binding = ReservationsFormBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull final View view, final @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setSubtitle(mTitle);

        // Two-line summary via the newline_s format: the slot's time formatted in the store's
        // zone, then the plural person label, parsed as HTML.
        binding.infos.setText(HtmlCompat.fromHtml(getString(R.string.newline_s, Dates.format(mTime.atZoneSameInstant(ZoneId.of(mTimeZoneId))), getResources().getQuantityString(R.plurals.persons, mPersonCount, mPersonCount)), 0));
        binding.name.addTextChangedListener(new ErrorResetter(binding.name));
        binding.email.addTextChangedListener(new ErrorResetter(binding.email));
        binding.phone.addTextChangedListener(new ErrorResetter(binding.phone));
        binding.companyName.addTextChangedListener(new ErrorResetter(binding.companyName));
        binding.finish.setOnClickListener(this::onFinishClick);
        binding.companyToggle.setOnClickListener(this::onCompanyToggleClick);

        if (!mAllowCompanies) {
            binding.companyToggle.setVisibility(View.GONE);
        }

        if (!mAllowComments) {
            binding.comment.setVisibility(View.GONE);
        }

        if (!mAllowNotificationBySMS) {
            binding.sms.setVisibility(View.GONE);
        }

        // The company section always starts hidden, matching the initial false of mCompanyVisible.
        binding.company.setVisibility(View.GONE);
    }

    /**
     * Clears a field's validation error on any edit, so the message set by onFinishClick
     * disappears once the user starts correcting the field.
     */
    private static class ErrorResetter implements TextWatcher {
        private final EditText mInput;

        ErrorResetter(final EditText input) {
            mInput = input;
        }

        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
        }

        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            mInput.setError(null);
        }

        @Override
        public void afterTextChanged(final Editable s) {
        }
    }

    private void onCompanyToggleClick(final View view) {
        if (mCompanyVisible) {
            // Hiding slides the section up by its own height while fading it out.
            binding.company.animate()
                    .translationY(-binding.company.getMeasuredHeight())
                    .alpha(0)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(final Animator animation) {
                            // Translation and alpha are reset only after the animation, so the
                            // section is back in its rest state, just GONE, when it is shown next.
                            binding.company.setTranslationY(0);
                            binding.company.setAlpha(1);
                            binding.company.setVisibility(View.GONE);
                        }
                    });
        } else {
            binding.company.setVisibility(View.VISIBLE);
            // A view that was GONE may carry no up-to-date size, so it is measured unconstrained
            // to get the height the slide starts from.
            binding.company.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            binding.company.setTranslationY(-binding.company.getMeasuredHeight());
            binding.company.setAlpha(0);
            // animate() returns the view's shared animator, which keeps its last listener, so the
            // hide listener is cleared here; otherwise its onAnimationEnd would set the section
            // GONE again right after showing it.
            binding.company.animate()
                    .translationY(0)
                    .alpha(1)
                    .setListener(null);
        }

        mCompanyVisible = !mCompanyVisible;
    }

    private void onFinishClick(final View view) {
        final String name = binding.name.getText().toString();
        final String email = binding.email.getText().toString();
        final String phone = binding.phone.getText().toString();
        final boolean sendSms = binding.sms.isChecked();

        // Validation stops at the first failing field, so at most one error shows per tap.
        if (TextUtils.isEmpty(name)) {
            binding.name.setError(getString(R.string.name_empty));
            binding.name.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(email) || !Utils.isValidEMailAddress(email)) {
            binding.email.setError(getString(R.string.enter_valid_email));
            binding.email.requestFocus();
            return;
        }
        // A phone number may be left empty unless SMS notification is requested; a non-empty one
        // must be valid either way.
        if (TextUtils.isEmpty(phone) && sendSms) {
            binding.phone.setError(getString(R.string.sms_empty));
            binding.phone.requestFocus();
            return;
        }
        if (!TextUtils.isEmpty(phone) && !Utils.isValidPhoneNumber(phone)) {
            binding.phone.setError(getString(R.string.enter_valid_phone));
            binding.phone.requestFocus();
            return;
        }

        final ReservationRequest request = new ReservationRequest();

        request.Name = name;
        request.Email = email;
        request.Phone = phone;
        // Time and party size come from the arguments, not from any field on this form.
        request.Time = mTime;
        request.PersonCount = mPersonCount;
        request.Comment = binding.comment.getText().toString();

        // Without company support the company fields of the request are not set at all.
        if (mAllowCompanies) {
            final String companyName = binding.companyName.getText().toString();
            final String companyStreet = binding.companyStreet.getText().toString();
            final String companyNumber = binding.companyNumber.getText().toString();
            final String companyZip = binding.companyZip.getText().toString();
            final String companyCity = binding.companyCity.getText().toString();

            // Address parts without a company name are rejected; a fully empty company block
            // passes and is sent as empty strings.
            if (TextUtils.isEmpty(companyName) && (!TextUtils.isEmpty(companyStreet) || !TextUtils.isEmpty(companyNumber) || !TextUtils.isEmpty(companyZip) || !TextUtils.isEmpty(companyCity))) {
                // Opens the section first so the error field is visible; reusing the toggle
                // handler also flips mCompanyVisible.
                if (!mCompanyVisible) {
                    onCompanyToggleClick(view);
                }

                binding.companyName.setError(getString(R.string.company_empty));
                binding.companyName.requestFocus();
                return;
            }

            request.CompanyName = companyName;
            request.CompanyStreet = companyStreet;
            request.CompanyNumber = companyNumber;
            request.CompanyZip = companyZip;
            request.CompanyCity = companyCity;
        }

        new BackgroundDialog<ReservationResponse>(requireContext()) {
            @Override
            protected ReservationResponse loadInBackground() throws Exception {
                // Sends the request for the store from the arguments, with the SMS flag as a
                // separate argument.
                return Calls.unwrap(Contexts.getBackend(mContext).getApi().postStoresReservation(mStoreId, sendSms, request));
            }

            @Override
            protected void onResult(final ReservationResponse item) {
                // Not cancelable, so the user has to pick a button, and both buttons end in
                // resetBackstack.
                new AlertDialog.Builder(mContext)
                        .setTitle(getString(R.string.reservation_success_title, item.ResId))
                        .setMessage(getString(R.string.reservation_success_message, item.ResId))
                        .setPositiveButton(R.string.add_to_calendar, (di, which) -> addToCalendar(item))
                        .setNegativeButton(R.string.ok, (di, which) -> resetBackstack())
                        .setCancelable(false)
                        .show();
            }
        };
    }

    private void addToCalendar(final ReservationResponse item) {
        // The event starts at the slot's instant in epoch milliseconds; the remaining event data
        // comes from the response.
        CalendarUtils.addEvent(requireContext(), mTime.toInstant().toEpochMilli(), item.RestingTime, item.CalendarSummary, item.CalendarDescription, item.CalendarLocation);
        resetBackstack();
    }
}
