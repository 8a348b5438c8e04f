/*
 * Slides the toolbar and the map (with its shadow) up and the floating button down while the list
 * scrolls down, and the other way while it scrolls up. Each view is clamped to distances measured
 * once after the first layout. onScrolled moves the views by each dy and records whether toolbar
 * and map should come back. When scrolling goes idle, onScrollStateChanged snaps them fully shown
 * or hidden and then notifies the listener. The limits stay 0, so nothing moves, until the
 * one-shot layout callback has run.
 */
package com.dranotro.android.stores;

import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.MapView;
import com.dranotro.android.utils.Utils;

public class StoresAutoHideListener extends RecyclerView.OnScrollListener {
    public interface OnScrollFinishedListener {
        void onScrollFinished();
    }

    final Toolbar mToolbar;
    final MapView mMapView;
    final View mFab;
    /**
     * Toolbar and map may rise by their bottom edge. The button may sink by its height plus bottom
     * margin, moving it fully off screen.
     */
    int mToolbarMaxY;
    int mMapViewMaxY;
    int mFabMaxY;
    private final View mShadow;
    private final LinearLayoutManager mLayoutManager;
    private final OnScrollFinishedListener mListener;
    private final int mTouchSlop;
    /**
     * Sum of dy in the current scroll direction, reset when the direction flips: dy +5 then -3
     * leaves -3.
     */
    private int mSumY;
    private boolean mMoveToolbar = true;
    private boolean mMoveMapView = true;

    public StoresAutoHideListener(Toolbar toolbar, View shadow, MapView mapView, View fab,
                                  LinearLayoutManager layoutManager, OnScrollFinishedListener listener) {
        mToolbar = toolbar;
        mShadow = shadow;
        mMapView = mapView;
        mFab = fab;
        mLayoutManager = layoutManager;
        mListener = listener;
        mTouchSlop = ViewConfiguration.get(toolbar.getContext()).getScaledTouchSlop();

        Utils.setOneShotGlobalLayoutListener(toolbar, () -> {
            mToolbarMaxY = mToolbar.getBottom();
            mMapViewMaxY = mMapView.getBottom();
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams)mFab.getLayoutParams();
            mFabMaxY = mFab.getHeight() + margins.bottomMargin;
        });
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (mMoveMapView) {
                mMapView.animate().translationY(0);
                mShadow.animate().translationY(0);
            }
            // The toolbar comes back if the last scroll was upward or the map has risen less than
            // the toolbar's height; otherwise toolbar and button go fully hidden.
            if (mMoveToolbar || mMapView.getTranslationY() > -mToolbarMaxY) {
                mToolbar.animate().translationY(0);
                mFab.animate().translationY(0);
            } else {
                mToolbar.animate().translationY(-mToolbarMaxY);
                mFab.animate().translationY(mFabMaxY);
            }
            mListener.onScrollFinished();
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        int firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();

        if ((mSumY < 0) != (dy < 0)) {
            mSumY = 0;
        }
        mSumY += dy;

        // The map only snaps back on idle after an upward scroll beyond the touch slop. An empty
        // list, a first row whose top is still below the list top, or a downward scroll turn this
        // off.
        if (firstVisibleItem == RecyclerView.NO_POSITION) {
            mMoveMapView = false;
        } else if (firstVisibleItem == 0) {
            if (mLayoutManager.findViewByPosition(0).getTop() > 0) {
                mMoveMapView = false;
            } else {
                if (dy > 0) {
                    mMoveMapView = false;
                } else if (dy < 0) {
                    // Example with a touch slop of 16 px: a sum of -20 turns it on, -10 turns it
                    // off.
                    mMoveMapView = (mSumY < -mTouchSlop);
                }
            }
        } else {
            if (dy > 0) {
                mMoveMapView = false;
            } else if (dy < 0) {
                mMoveMapView = (mSumY < -mTouchSlop);
            }
        }

        // Any downward scroll, or a zero dy, clears this.
        mMoveToolbar = dy < 0;

        float oldValue = mToolbar.getTranslationY();
        // Kept within [-mToolbarMaxY, 0]: with a limit of 150, a current -100 and dy 80, the
        // result -180 is clamped to -150.
        float newValue = Math.max(Math.min(0, oldValue - dy), -mToolbarMaxY);
        // setTranslationY is called only when the clamped value differs.
        if (Float.compare(oldValue, newValue) != 0) {
            mToolbar.setTranslationY(newValue);
        }

        oldValue = mMapView.getTranslationY();
        newValue = Math.max(Math.min(0, oldValue - dy), -mMapViewMaxY);
        if (Float.compare(oldValue, newValue) != 0) {
            mMapView.setTranslationY(newValue);
            // The shadow follows the map exactly.
            mShadow.setTranslationY(newValue);
        }

        oldValue = mFab.getTranslationY();
        // The button moves opposite to the toolbar, down for positive dy, within [0, mFabMaxY].
        newValue = Math.min(Math.max(0, oldValue + dy), mFabMaxY);
        if (Float.compare(oldValue, newValue) != 0) {
            mFab.setTranslationY(newValue);
        }
    }
}
