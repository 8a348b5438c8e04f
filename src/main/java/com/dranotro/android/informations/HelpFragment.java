/*
 * Help screen that shows version text and wires its entries: opening the location, log-sending and
 * push opt-out screens, composing a feedback email, replaying onboarding, and toggling mobile
 * upload. Preferences are loaded in onCreate before the view exists, so onViewCreated and the
 * click handlers can read and write them. The binding from onCreateView is then used by
 * onViewCreated to set each entry's visibility and attach its listener.
 */
package com.dranotro.android.informations;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ShareCompat;

import com.dranotro.android.DrawerFragment;
import com.dranotro.android.R;
import com.dranotro.android.databinding.HelpBinding;
import com.dranotro.android.utils.Utils;
import com.dranotro.android.utils.backend.content.Me;

import io.dranotro.common.Contexts;
import io.dranotro.common.RegularHaunt;
import io.dranotro.onboarding.OnboardingActivity;

import java.util.Locale;

public class HelpFragment extends DrawerFragment {

    /**
     * Set in onCreate; holds the UPLOAD_WITH_MOBILE flag that onViewCreated reads and
     * onUploadWithMobileClick writes.
     */
    private SharedPreferences mPrefs;
    private HelpBinding binding;

    public HelpFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPrefs = Contexts.getPreferences(requireContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = HelpBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Me me = Contexts.getBackend(requireContext()).getCachedMe();
        // The mobile-upload toggle appears only when a cached value exists and its ShowSurveys2
        // flag is set, otherwise it is hidden; when shown, its checked state comes from the
        // preference, which defaults to true if never stored.
        if (me != null && me.ShowSurveys2) {
            binding.uploadWithMobile.setChecked(mPrefs.getBoolean("com.dranotro.android.UPLOAD_WITH_MOBILE", true));
        } else {
            binding.uploadWithMobile.setVisibility(View.GONE);
        }
        // The push opt-out entry is hidden regardless of the cached value.
        binding.pushOptOut.setVisibility(View.GONE);

        // version
        binding.version.setText(String.format(Locale.ENGLISH, "%s %d/%s %s",
                "Example", 2023011901, "2023.1.19", "2025-01-20T16:54:58.882783Z"));

        // location
        binding.location.setOnClickListener(this::onLocationClick);

        // feedback
        binding.feedback.setOnClickListener(this::onFeedbackClick);

        // send log
        binding.sendLog.setOnClickListener(this::onSendLogClick);

        // onboarding
        binding.showOnboarding.setOnClickListener(this::onShowOnboardingClick);

        // upload with mobile
        binding.uploadWithMobile.setOnClickListener(this::onUploadWithMobileClick);

        // push opt out
        binding.pushOptOut.setOnClickListener(this::onPushOptOutClick);
    }

    private void onLocationClick(View v) {
        Utils.openFragment(requireActivity(), LocationFragment.class.getName(), null, true);
    }

    private void onFeedbackClick(View v) {
        // Builds a chooser for an email of type message/rfc822 sent to the feedback address, with
        // the app name in the subject and a body filled from the app name, the version string and
        // the menu id read through RegularHaunt.getBlocking on the click thread.
        Intent shareIntent = new ShareCompat.IntentBuilder(requireActivity())
                .setType("message/rfc822")
                .setEmailTo(new String[]{getString(R.string.feedback_mail)})
                .setSubject(getString(R.string.feedback_subject_s, getString(R.string.app_name)))
                .setText(getString(R.string.feedback_body_s_s_d,
                        getString(R.string.app_name),
                        "2023.1.19",
                        RegularHaunt.getBlocking(requireContext()).getMenuId()))
                .createChooserIntent();
        startActivity(shareIntent);
    }

    private void onSendLogClick(View v) {
        Utils.openFragment(requireActivity(), SendLogFragment.class.getName(), null, true);
    }

    private void onShowOnboardingClick(View v) {
        // Started through the activity rather than the fragment, so the result for request code 6
        // goes to the activity's onActivityResult, not to this fragment.
        requireActivity().startActivityForResult(new Intent(requireContext(), OnboardingActivity.class), 6);
    }

    private void onUploadWithMobileClick(View v) {
        CheckedTextView ctv = (CheckedTextView) v;
        // CheckedTextView does not flip its own state on click, so the handler toggles it first
        // and then stores the new value; apply writes in the background.
        ctv.toggle();
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putBoolean("com.dranotro.android.UPLOAD_WITH_MOBILE", ctv.isChecked());
        editor.apply();
    }

    private void onPushOptOutClick(View v) {
        Utils.openFragment(requireActivity(), PushOptOutFragment.class.getName(), null, true);
    }
}
