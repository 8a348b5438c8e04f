/*
 * Shows a summary screen for points just earned, filling a title, the new points, a pluralised
 * label and the running total from three values in the launching Intent, and closes itself when
 * the button is pressed.
 */
package io.dranotro.account;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.dranotro.android.R;
import com.dranotro.android.databinding.NewPointsBinding;

public final class NewPointsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view binding is inflated once and its root becomes the content view, so every later
        // view lookup goes through this binding.
        final NewPointsBinding binding = NewPointsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Intent extras
        final Intent intent = getIntent();
        // Null when the extra is absent; it is passed straight into the title format.
        final String firstName = intent.getStringExtra("com.dranotro.android.FIRST_NAME");
        // Both counts fall back to 0 when the extra is missing, so a bare Intent shows zero new
        // points and a zero total.
        final int newPoints = intent.getIntExtra("com.dranotro.android.NEW_POINTS", 0);
        final int totalPoints = intent.getIntExtra("com.dranotro.android.TOTAL_POINTS", 0);

        // Resource
        final Resources resources = getResources();

        // Title
        binding.title.setText(getString(R.string.new_points_title, firstName));

        // New action points
        binding.issuedActionPoints.setText(getString(R.string.plus_s, String.valueOf(newPoints)));

        // Action Points
        binding.actionPoints.setText(resources.getQuantityString(R.plurals.action_points, newPoints));

        // Action Points total
        binding.actionPointsTotal.setText(resources.getQuantityString(R.plurals.action_points_current, totalPoints, totalPoints));

        // Button
        binding.button.setOnClickListener(this::onButtonClick);
    }

    /**
     * The button only closes this activity, returning to whatever screen started it.
     */
    private void onButtonClick(final View unused) {
        finish();
    }
}
