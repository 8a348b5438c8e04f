/*
 * Configuration screen shown when a menu widget is placed or reconfigured. It loads all menus from
 * the backend, sets each one's distance from the device's last known location, and sorts them. It
 * then preselects the menu saved for this widget or asks the user to pick one. The user checks the
 * categories to show. Saving writes the menu id, store id and category ids to shared preferences
 * under keys suffixed with the widget id, refreshes the widget through AppWidgetMenuProvider, and
 * returns RESULT_OK. The static helpers read and delete those same keys, so the key strings must
 * stay identical in every method.
 */
package com.dranotro.android.appwidget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.dranotro.android.R;
import com.dranotro.android.databinding.AppWidgetMenuConfigureBinding;
import com.dranotro.android.stores.menu.MenuStubAdapter;
import com.dranotro.android.utils.BackgroundDialog;
import com.dranotro.android.utils.backend.content.MenuStub;
import com.squareup.moshi.JsonAdapter;

import io.dranotro.api.Calls;
import io.dranotro.common.Contexts;
import io.dranotro.common.Menus;
import io.dranotro.common.adapters.ArrayAdapter;
import io.dranotro.model.IdNamePair;
import io.dranotro.moshi.Lexi;
import io.dranotro.moshi.MoshiTypes;

import java.util.Arrays;
import java.util.List;

/**
 * The configuration screen for the {@link AppWidgetMenuProvider} widget.
 */
public class AppWidgetMenuConfigureActivity extends AppCompatActivity {

	private AppWidgetMenuConfigureBinding binding;

	/**
	 * Id of the widget being configured, from the launching intent; it is part of every preference
	 * key written here.
	 */
	private int mAppWidgetId;
	private ActionBar mActionBar;

	/**
	 * Currently chosen store and menu; both read back as 0 for a widget with nothing saved, and
	 * the cancel button treats a value of 0 or below as "nothing chosen yet".
	 */
	long mStoreId;
	long mMenuId;
	/**
	 * Position of the chosen menu in mMenus, or -1 when none matches; it is also the preselected
	 * row in the picker dialog.
	 */
	int mIndex;
	/**
	 * Null until the backend load succeeds; showDialog and updateUi index into it, so both run
	 * only after onResult.
	 */
	MenuStub[] mMenus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Set the result to CANCELED.  This will cause the widget host to cancel
		// out of the widget placement if the user presses the back button.
		setResult(RESULT_CANCELED);

		binding = AppWidgetMenuConfigureBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		binding.save.setOnClickListener(this::onSaveClick);

		mActionBar = getSupportActionBar();
		if (mActionBar != null) {
			mActionBar.setDisplayShowHomeEnabled(true);
			mActionBar.setDisplayHomeAsUpEnabled(true);
		}

		// Find the widget id from the intent.
		Intent intent = getIntent();
		mAppWidgetId = intent.getIntExtra(
				AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);

		// If this activity was started with an intent without an app widget ID, finish with an error.
		if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
			finish();
			return;
		}

		// Restores any earlier choice so reconfiguring a placed widget starts from its saved menu.
		Pair<Long, Long> ids = getAppWidgetIds(this, mAppWidgetId);
		mMenuId = ids.first;
		mStoreId = ids.second;

		new BackgroundDialog<MenuStub[]>(this) {
			@Override
			protected MenuStub[] loadInBackground() throws Exception {
				// Any exception thrown here goes to onError below, which ends the activity and
				// leaves RESULT_CANCELED in place.
				return Calls.unwrap(Contexts.getBackend(mContext).getApi().getMenus(true));
			}

			@Override
			protected void onResult(MenuStub[] menus) {
				mMenus = menus;
				Location location = Contexts.getGoogleServicesClient(mContext).getLastLocation();
				// Sets Distance on every stub before the sort below, so the sort can use the
				// distance to each store.
				for (MenuStub stub : mMenus) {
					Location storeLocation = new Location(stub.StoreName);
					storeLocation.setLatitude(stub.StoreLat);
					storeLocation.setLongitude(stub.StoreLng);
					stub.Distance = storeLocation.distanceTo(location);
				}
				Arrays.sort(mMenus);

			// With no menus there is nothing to configure, so the activity closes and the widget
			// placement is cancelled.
			if (mMenus.length == 0) {
				Toast.makeText(mContext, R.string.menu_empty_text, Toast.LENGTH_LONG).show();
				AppWidgetMenuConfigureActivity.this.finish();
				return;
			}

			mIndex = -1;
			// The first stub whose menu id or store id equals the saved value wins. If the saved
			// menu was replaced, the stub for the same store is still found.
			for (int i = 0, length = mMenus.length; i < length; i++) {
				MenuStub stub = mMenus[i];
				if (stub.Id == mMenuId || stub.StoreId == mStoreId) {
					mIndex = i;
					break;
				}
			}
			if (mIndex > -1) {
				// true re-checks the saved categories, because they belong to this same menu.
				updateUi(mMenus[mIndex], true);
			} else {
				// No match, which is the usual case for a new widget with saved ids 0 and 0, so
				// the user must pick a menu.
				showDialog();
			}
		}

			@Override
			protected void onError(Exception e) {
				super.onError(e);
				AppWidgetMenuConfigureActivity.this.finish();
			}
		};

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu, menu);
		Menus.tintIcons(menu, this);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {
			finish();
			return true;
		} else if (id == R.id.menu_select) {
			showDialog();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Non-cancelable picker: the user must tap a menu or Cancel. Choosing a different menu swaps
	 * the category list. Cancel closes the activity only if no menu was ever chosen, so cancelling
	 * a change keeps the current one.
	 */
	private void showDialog() {
		new AlertDialog.Builder(this)
				.setTitle(R.string.select_menu)
				.setSingleChoiceItems(new MenuStubAdapter(this, mMenus), mIndex, (dialogInterface, i) -> {
					MenuStub stub = mMenus[i];
					if (stub.Id != mMenuId || stub.StoreId != mStoreId) {
						mMenuId = stub.Id;
						mStoreId = stub.StoreId;
						mIndex = i;
						// false because saved category ids belong to the previous menu and must
						// not be applied to this one.
						updateUi(stub, false);
					}
					dialogInterface.dismiss();
				}).setNegativeButton(R.string.cancel, (dialogInterface, i) -> {
					if (mMenuId <= 0 || mStoreId <= 0) {
						finish();
					}
				}).setCancelable(false).show();
	}

	/**
	 * Shows the menu name as subtitle and lists its categories as a multiple-choice list.
	 */
	private void updateUi(MenuStub stub, boolean selectCategories) {
		if (mActionBar != null) {
			mActionBar.setSubtitle(stub.Name);
		}

		// Clears checks first; checked state is kept by position, so otherwise the old menu's
		// checks would carry over to unrelated rows.
		binding.list.clearChoices();
		binding.list.setAdapter(new ArrayAdapter<IdNamePair>(this, android.R.layout.simple_list_item_multiple_choice, stub.Categories) {
			@Override
			public boolean hasStableIds() {
				return true;
			}

			@Override
			public long getItemId(int position) {
				return getItem(position).getId();
			}
		});
		if (selectCategories) {
			List<Long> ids = getAppWidgetCategoryIds(this, mAppWidgetId);
			// Checks each row whose category id is in the saved list; saved ids missing from this
			// menu are dropped.
			for (int i = 0, length = stub.Categories.length; i < length; i++) {
				if (ids.contains(stub.Categories[i].getId())) {
					binding.list.setItemChecked(i, true);
				}
			}
		}
	}


	/**
	 * Saves only when at least one category is checked; otherwise it shows a toast and stays open.
	 */
	private void onSaveClick(View view) {
		long[] ids = binding.list.getCheckedItemIds();
		if (ids.length == 0) {
			Toast.makeText(this, R.string.menu_widget_category_empty, Toast.LENGTH_SHORT).show();
			return;
		}

		JsonAdapter<long[]> adapter = Lexi.Moshi.adapter(MoshiTypes.longArray);

		SharedPreferences.Editor editor = Contexts.getPreferences(this).edit();
		editor.putLong("com.dranotro.menu.APP_WIDGET_MENU_ID_" + mAppWidgetId, mMenuId);
		editor.putLong("com.dranotro.menu.APP_WIDGET_MENU_STORE_ID_" + mAppWidgetId, mStoreId);
		// Stores the checked ids as a JSON array of longs, for example [12,40];
		// getAppWidgetCategoryIds parses it back into a list.
		editor.putString("com.dranotro.menu.APP_WIDGET_MENU_CATEGORIES_" + mAppWidgetId, adapter.toJson(ids));
		editor.apply();

		// It is the responsibility of the configuration activity to update the app widget
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
		// The host does not call onUpdate after a configuration activity, so the widget is drawn
		// here.
		AppWidgetMenuProvider.updateAppWidget(this, appWidgetManager, mAppWidgetId);

		// Make sure we pass back the original appWidgetId
		Intent resultValue = new Intent();
		resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
		setResult(RESULT_OK, resultValue);
		finish();
	}

	/**
	 * Returns the pair (menu id, store id) for a widget, each 0 when nothing is saved.
	 */
	public static Pair<Long, Long> getAppWidgetIds(Context context, int appWidgetId) {
		SharedPreferences prefs = Contexts.getPreferences(context);
		long menuId = prefs.getLong("com.dranotro.menu.APP_WIDGET_MENU_ID_" + appWidgetId, 0);
		long storeId = prefs.getLong("com.dranotro.menu.APP_WIDGET_MENU_STORE_ID_" + appWidgetId, 0);
		return Pair.create(menuId, storeId);
	}

	public static List<Long> getAppWidgetCategoryIds(Context context, int appWidgetId) {
		SharedPreferences prefs = Contexts.getPreferences(context);
		// Defaults to "[]", so an unconfigured widget yields an empty list rather than a parse of
		// a missing value.
		String json = prefs.getString("com.dranotro.menu.APP_WIDGET_MENU_CATEGORIES_" + appWidgetId, "[]");
		JsonAdapter<List<Long>> adapter = Lexi.Moshi.adapter(MoshiTypes.ListLong);
		return Lexi.fromJson(adapter, json);
	}

	/**
	 * Deletes all three keys for each given widget id; AppWidgetMenuProvider calls it when widgets
	 * are removed.
	 */
	static void clearAppWidgetPrefs(Context context, int[] appWidgetIds) {
		SharedPreferences.Editor editor = Contexts.getPreferences(context).edit();
		for (int id : appWidgetIds) {
			editor.remove("com.dranotro.menu.APP_WIDGET_MENU_ID_" + id);
			editor.remove("com.dranotro.menu.APP_WIDGET_MENU_STORE_ID_" + id);
			editor.remove("com.dranotro.menu.APP_WIDGET_MENU_CATEGORIES_" + id);
		}
		editor.apply();
	}
}
