package com.dranotro.android;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

/**
 * This class is the base class for each fragment which should be shown inside the drawer layout.
 */
public abstract class DrawerFragment extends Fragment implements DrawerLayout.DrawerListener {

    /**
     * Read only in onViewCreated, so a subclass must set it before its view is created. When it is
     * false, mDrawerToggle stays null and every drawer event and menu item skips the toggle.
     */
    protected Toolbar mToolbar;
    protected ActionBarDrawerToggle mDrawerToggle;
    protected boolean mShowDrawerToggle;

    /**
     * Returns the Id of the item in the menu that should be selected according to this fragment
     * @return The id
     */
    public int getDrawerItemId() {
        // Default for fragments that select no item; subclasses override it to return their own
        // menu item id.
        return -1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this, onOptionsItemSelected is not called for this fragment, so the toolbar home
        // button would do nothing here.
        setHasOptionsMenu(true);
    }

    /**
     * Creates the drawer toggle and attaches to event listener
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mToolbar = view.findViewById(R.id.toolbar);
        SplashActivity activity = getSplashActivity();
        // Under any other host activity, the toolbar is looked up but not installed, and no drawer
        // listener is added.
        if (activity == null) return;

        final DrawerLayout mDrawerLayout = activity.getDrawerLayout();
        // Paired with the removal in onDestroyView; each new view adds the listener again.
        mDrawerLayout.addDrawerListener(this);

        // Must come before getSupportActionBar so the returned action bar wraps this fragment's
        // toolbar.
        activity.setSupportActionBar(mToolbar);

        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        if (mShowDrawerToggle) {
            mDrawerToggle = new ActionBarDrawerToggle(activity, mDrawerLayout,
                    R.string.drawer_open, R.string.drawer_close);
            // Matches the toggle icon to whether the drawer is already open when the view appears.
            mDrawerToggle.syncState();
        }
    }

    /**
     * Removes the listener when the view is destroyed
     */
    @Override
    public void onDestroyView() {
        SplashActivity activity = getSplashActivity();
        if (activity != null) {
            // Stops the drawer from sending events to this fragment after its view is gone.
            activity.getDrawerLayout().removeDrawerListener(this);
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mDrawerToggle != null) {
            // The toggle reloads its indicator only when it is told about the new configuration.
            mDrawerToggle.onConfigurationChanged(newConfig);
        }
    }

    /**
     * Handles the drawer toggle event
     * @param item The clicked menu item
     * @return {@code true} if the drawer toggle has handled the Item
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (mDrawerToggle != null) {
            // The toggle goes first, so when it takes the home click the back handling below does
            // not run.
            if (mDrawerToggle.onOptionsItemSelected(item)) return true;
        }

        if (item.getItemId() == android.R.id.home) {
            // A subclass can consume the home click in onBackPressed; otherwise the fragment is
            // popped and removed from the back stack.
            if(!onBackPressed()) {
                finish(true);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public ActionBar getActionBar() {
        SplashActivity activity = getSplashActivity();
        if(activity == null) return null;
        return activity.getSupportActionBar();
    }

    public SplashActivity getSplashActivity() {
        // Null when detached or hosted by another activity; every caller checks for null.
        return (getActivity() instanceof SplashActivity) ? (SplashActivity) getActivity() : null;
    }

    /**
     * Forwards the event to the mDrawerToggle
     * @param drawerView The drawer that fires the event
     * @param slideOffset The slide offset
     */
    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        if (mDrawerToggle != null) {
            mDrawerToggle.onDrawerSlide(drawerView, slideOffset);
        }
    }

    /**
     * Forwards the event to the mDrawerToggle
     * @param drawerView The drawer that fires the event
     */
    @Override
    public void onDrawerOpened(View drawerView) {
        if (mDrawerToggle != null) {
            mDrawerToggle.onDrawerOpened(drawerView);
        }
    }

    /**
     * Forwards the event to the mDrawerToggle
     * @param drawerView The drawer that fires the event
     */
    @Override
    public void onDrawerClosed(View drawerView) {
        if (mDrawerToggle != null) {
            mDrawerToggle.onDrawerClosed(drawerView);
        }
    }

    /**
     * Forwards the event to the mDrawerToggle
     * @param newState The new drawer state after the event
     */
    @Override
    public void onDrawerStateChanged(int newState) {
        if (mDrawerToggle != null) {
            mDrawerToggle.onDrawerStateChanged(newState);
        }
    }

    /**
     * Finishes the fragment.
     */
    public void finish(){
        finish(false);
    }

    /**
     * finish() passes false and the toolbar home button passes true.
     */
    protected void finish(boolean removeFromBackStack){
        SplashActivity activity = getSplashActivity();
        if(activity != null) activity.popCurrentFragment(removeFromBackStack);
    }

    public void resetBackstack(){
        final SplashActivity activity = getSplashActivity();
        if(activity != null) activity.resetBackstack();
    }

    protected void setTitle(int id) {
        setTitle(getString(id));
    }

    protected void setTitle(final String title) {
        final ActionBar actionBar = getActionBar();
        if(actionBar != null) actionBar.setTitle(title);
    }

    protected void setSubtitle(int id) {
        setSubtitle(getString(id));
    }

    protected void setSubtitle(final String title) {
        final ActionBar actionBar = getActionBar();
        if(actionBar != null) actionBar.setSubtitle(title);
    }


    /**
     * Returns true when the subclass has handled the event itself.
     */
    protected boolean onBackPressed() {
        return false;
    }
}
