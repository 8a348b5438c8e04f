package com.dranotro.android.utils;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * An activity whose action bar shows the up arrow. The arrow acts as back: it goes through the
 * back handlers the activity registered and otherwise finishes the activity.
 */
public class BackActivity extends AppCompatActivity {

    /**
     * Runs after the subclass's onCreate, so the arrow also shows on a toolbar it set as action
     * bar.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        getOnBackPressedDispatcher().onBackPressed();
        return true;
    }
}
