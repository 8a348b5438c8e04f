package com.dranotro.android.utils.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Simple PagerAdapter to handle the View-Cycle.
 * Use this Adapter if you whish to handle the lifecycle of a View on your own
 * (eg: Subscribe/unsubscribe from EventBus when the view becomes visible or
 * invisible).
 * If you don't need that, try to use a FragmentPagerAdapter.
 */
public class PagerViewAdapter extends PagerAdapter {

	/**
	 * -1 means no explicit count was set, so getCount falls back to the size of the view list.
	 */
	private int mCount = -1;

	private final List<String> mTitles;

	private final List<? extends View> mTabs;

	public PagerViewAdapter(List<String> titles, List<? extends View> tabs) {
		mTitles = titles;
		mTabs = tabs;
	}

	/**
	 * The count must not exceed the size of the view list or the title list, since instantiateItem
	 * and getPageTitle index them by position.
	 */
	public final void setCount(int count) {
		// Skipping an unchanged value avoids a needless notifyDataSetChanged.
		if (count == mCount) {
			return;
		}
		mCount = count;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		if (mCount > -1) {
			return mCount;
		}
		return mTabs.size();
	}

	@Override
	public final CharSequence getPageTitle(final int position) {
		return mTitles.get(position);
	}

	@Override
	public final View instantiateItem(final ViewGroup container, final int position) {
		// The view itself is the page key. isViewFromObject compares by identity, and destroyItem
		// casts the key back to a View.
		final View ret = mTabs.get(position);
		// A view can have only one parent, so destroyItem must remove it before the same position
		// is created again.
		container.addView(ret);
		return ret;
	}

	@Override
	public final void destroyItem(final ViewGroup container, final int position, final Object object) {
		final View v = (View) object;
		container.removeView(v);
	}

	@Override
	public final boolean isViewFromObject(final View v, final Object o) {
		return v == o;
	}

}
