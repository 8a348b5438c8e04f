/*
 * Settings screen for push notification categories, plus a link to the system notification
 * settings for this app. Each category row is a CheckedTextView whose tag holds its preference
 * key, so one click handler can toggle any row, store the new value under that key and, for news
 * and store news, update the topic subscription. onResume shows a warning and a settings button
 * when the system has notifications turned off for the app.
 */
package com.dranotro.android.informations;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

import com.dranotro.android.DrawerFragment;
import com.dranotro.android.R;
import com.dranotro.android.databinding.PushOptOutBinding;

import io.dranotro.common.Contexts;
import io.dranotro.firebase.fcm.Topics;

import java.util.Arrays;

public final class PushOptOutFragment extends DrawerFragment {

    private SharedPreferences mPrefs;
    private PushOptOutBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPrefs = Contexts.getPreferences(requireContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PushOptOutBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // normal push
        binding.newScan.setTag("com.dranotro.android.PUSH_NEW_SCAN");
        binding.newScan.setChecked(mPrefs.getBoolean("com.dranotro.android.PUSH_NEW_SCAN", true));

        binding.newNews.setTag("com.dranotro.android.PUSH_NEW_NEWS");
        binding.newNews.setChecked(mPrefs.getBoolean("com.dranotro.android.PUSH_NEW_NEWS", true));

        binding.newStoreNews.setTag("com.dranotro.android.PUSH_NEW_STORE_NEWS");
        binding.newStoreNews.setChecked(mPrefs.getBoolean("com.dranotro.android.PUSH_NEW_STORE_NEWS", true));

        // geofences are hidden
        binding.geofences.setVisibility(View.GONE);

        // system settings
        binding.systemSettings.setVisibility(View.VISIBLE);

        // onclick
        Arrays.asList(binding.newScan, binding.newNews, binding.newStoreNews, binding.geofences)
                .forEach(v -> v.setOnClickListener(this::onCheckedTextViewClick));
        binding.disabledButton.setOnClickListener(this::onSystemSettingsClick);
        binding.systemSettings.setOnClickListener(this::onSystemSettingsClick);
    }

    @Override
    public void onResume() {
        super.onResume();
        // disabled push?
        if (!NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()) {
            // Checked on every resume, so coming back from the system settings updates the
            // warning.
            binding.disabled.setVisibility(View.VISIBLE);
            binding.disabledButton.setVisibility(View.VISIBLE);
        } else {
            binding.disabled.setVisibility(View.GONE);
        }
    }

    private void onCheckedTextViewClick(View v) {
        CheckedTextView ctv = (CheckedTextView) v;
        // CheckedTextView does not flip its own state on click; toggling first lets the stored
        // value and the topic call both use the new state.
        ctv.toggle();
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putBoolean((String) ctv.getTag(), ctv.isChecked());
        editor.apply();

        // topics
        if (ctv.getId() == R.id.new_news) {
            Topics.changeNews(requireContext(), ctv.isChecked());
        } else if (ctv.getId() == R.id.new_store_news) {
            Topics.changeStoreNews(requireContext(), ctv.isChecked());
        } else if (ctv.getId() == R.id.geofences) {
        }
    }

    private void onSystemSettingsClick(View v) {
        // Opens the system notification page for this app's package; used by both the warning
        // button and the settings row.
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().getPackageName());
        startActivity(intent);
    }
}
