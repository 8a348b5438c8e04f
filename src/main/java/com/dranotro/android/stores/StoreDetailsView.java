/*
 * Shows the details of one store inside a scrolling view: name, address, status, menus, opening
 * hours, contacts, links, a small map and a live list of tracking zones. The host must forward its
 * lifecycle to the public on* methods, because the embedded MapView only renders and frees
 * resources when it receives them; onCreate also requests the map asynchronously. initWithCursor
 * fills every section from four cursors and may run before or after onMapReady; whichever of the
 * two comes second draws the marker, since updateMap needs both mMap and mLocation. Click
 * listeners read fields at click time, so they always act on the last bound store.
 */
package com.dranotro.android.stores;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ShareCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.dranotro.android.R;
import com.dranotro.android.databinding.StoreDetailsButtonBinding;
import com.dranotro.android.databinding.StoreDetailsContentBinding;
import com.dranotro.android.databinding.StoreOpeningHoursBinding;
import com.dranotro.android.news.StoreNewsFragment;
import com.dranotro.android.offers.OffersFragment;
import com.dranotro.android.stores.reservations.ReservationsFragment;
import com.dranotro.android.utils.Utils;
import com.dranotro.android.utils.gms.maps.MapUtils;
import com.dranotro.android.utils.picasso.CircleTransformation;
import com.squareup.picasso.Transformation;

import io.dranotro.common.Browsers;
import io.dranotro.common.Contexts;
import io.dranotro.common.ImageViews;
import io.dranotro.common.UnlockUtils;
import io.dranotro.firebase.FirebaseUtils;
import io.dranotro.log.L;
import io.dranotro.menu.MenuFragment;
import io.dranotro.model.menu.MenuMeta;
import io.dranotro.model.openinghours.StructuredTimeUtils;
import io.dranotro.model.store.PhoneNumber;
import io.dranotro.model.utilization.TrackingZone;
import io.dranotro.moshi.Lexi;
import io.dranotro.moshi.MoshiTypes;
import io.dranotro.utilization.UtilizationFragment;

import java.util.List;

import kotlin.Pair;

public final class StoreDetailsView extends NestedScrollView implements OnMapReadyCallback, GoogleMap.OnMapClickListener {

    /**
     * Declared before binding because field initializers run in order after super(context);
     * binding needs this inflater, and getContext() is already set at that point.
     */
    private final LayoutInflater mInflater = LayoutInflater.from(getContext());
    /**
     * Inflates the content layout and attaches it to this view, so the scroll view's child exists
     * before the constructor body wires listeners.
     */
    private final StoreDetailsContentBinding binding = StoreDetailsContentBinding.inflate(mInflater, this);

    /**
     * One shared transformation, reused for every contact icon, so contact images are drawn as
     * circles.
     */
    private final Transformation mTransformation = new CircleTransformation();

    /**
     * Package-private and rewritten by each initWithCursor; the button and map click handlers read
     * these two at click time to build the TITLE and STORE_ID arguments.
     */
    long mStoreId;
    String mTitle;
    private GoogleMap mMap;
    private LatLng mLocation;
    /**
     * True when the store's unlock_mode is 0 or its is_unlocked flag is positive. It gates
     * tracking zones, menus, reservation, surveys, news, the lock overlay and the marker icon.
     */
    private boolean mIsUnlocked;
    private boolean mSupportsBalance;
    /**
     * Current Firestore snapshot listener for tracking zones; removed before a new one is added
     * and in onDestroyView, so rebinding never leaves two listeners writing into the same
     * container.
     */
    private ListenerRegistration mUtilizationRegistration;

    /**
     * Filled from the store row in initWithCursor and read only by the click listeners set in the
     * constructor; each matching button is hidden when its value is empty.
     */
    private String mContactPhone;
    private String mContactFax;
    private String mContactEmail;
    private String mWebsiteUrl;
    private String mFacebookUrl;
    private String mTwitterUrl;
    private String mYelpUrl;

    /**
     * Only wires click handlers; no data is bound yet. Several handlers cast the context to
     * FragmentActivity, so the view must be created with one or those clicks throw
     * ClassCastException.
     */
    public StoreDetailsView(Context context) {
        super(context);

        binding.unlock.setOnClickListener(v -> UnlockUtils.showDialog((FragmentActivity) getContext()));
        // Offers, reservation, surveys and news open their fragments with the same two arguments:
        // the current title and store id.
        binding.offers.setOnClickListener(v -> {
            final Bundle args = new Bundle(2);
            args.putString("com.dranotro.android.TITLE", mTitle);
            args.putLong("com.dranotro.android.STORE_ID", mStoreId);
            Utils.openFragment((FragmentActivity) getContext(), OffersFragment.class.getName(), args, true);
        });
        binding.reservation.setOnClickListener(v -> {
            final Bundle args = new Bundle(2);
            args.putString("com.dranotro.android.TITLE", mTitle);
            args.putLong("com.dranotro.android.STORE_ID", mStoreId);
            Utils.openFragment((FragmentActivity) getContext(), ReservationsFragment.class.getName(), args, true);
        });
        binding.surveys.setOnClickListener(v -> {
            final Bundle args = new Bundle(2);
            args.putString("com.dranotro.android.TITLE", mTitle);
            args.putLong("com.dranotro.android.STORE_ID", mStoreId);
            Utils.openFragment((FragmentActivity) getContext(), SurveysFragment.class.getName(), args, true);
        });
        binding.news.setOnClickListener(v -> {
            final Bundle args = new Bundle(2);
            args.putString("com.dranotro.android.TITLE", mTitle);
            args.putLong("com.dranotro.android.STORE_ID", mStoreId);
            Utils.openFragment((FragmentActivity) getContext(), StoreNewsFragment.class.getName(), args, true);
        });
        binding.phone.setOnClickListener(v -> {
            // ACTION_VIEW on a tel: URI opens the dialer with the number filled in rather than
            // placing the call; fax reuses the same scheme.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + mContactPhone));
            Contexts.launchIntent(getContext(), intent);
        });
        binding.fax.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + mContactFax));
            Contexts.launchIntent(getContext(), intent);
        });
        binding.email.setOnClickListener(v -> {
            // The message/rfc822 type together with the recipient field targets e-mail apps when
            // the intent is launched.
            Intent intent = new ShareCompat.IntentBuilder(getContext())
                    .setType("message/rfc822")
                    .setEmailTo(new String[]{mContactEmail})
                    .getIntent();
            Contexts.launchIntent(getContext(), intent);
        });
        // The four link buttons pass the stored URL as is; they are hidden by initWithCursor when
        // the URL is empty.
        binding.website.setOnClickListener(v -> Browsers.open(getContext(), mWebsiteUrl));
        binding.facebook.setOnClickListener(v -> Browsers.open(getContext(), mFacebookUrl));
        binding.twitter.setOnClickListener(v -> Browsers.open(getContext(), mTwitterUrl));
        binding.yelp.setOnClickListener(v -> Browsers.open(getContext(), mYelpUrl));
    }

    /**
     * Must run before the other lifecycle forwards: it creates the MapView from any saved state
     * and asks for the map, which later arrives in onMapReady.
     */
    public void onCreate(Bundle savedInstanceState) {
        MapUtils.onCreate(binding.map, savedInstanceState);
        binding.map.getMapAsync(this);
    }

    /**
     * These forwards pass the host's lifecycle straight to the MapView, which depends on them to
     * start, pause and release its rendering.
     */
    public void onStart() {
        binding.map.onStart();
    }

    public void onResume() {
        binding.map.onResume();
    }

    public void onPause() {
        binding.map.onPause();
    }

    public void onStop() {
        binding.map.onStop();
    }

    /**
     * Removing the snapshot listener first stops late Firestore callbacks from touching views
     * being torn down; the stores list is also given a null cursor.
     */
    public void onDestroyView() {
        if (mUtilizationRegistration != null) {
            mUtilizationRegistration.remove();
        }
        binding.map.onDestroy();
        binding.stores.changeCursor(null);
    }

    public void onSaveInstanceState(Bundle outState) {
        MapUtils.onSaveInstanceState(binding.map, outState);
    }

    public void onLowMemory() {
        binding.map.onLowMemory();
    }

    /**
     * Expects cursor already positioned on the store row; it is read but not moved or closed. The
     * opening-hours, contacts and menus cursors are walked from their first row and closed here,
     * so the caller must not reuse them. Calling it again rebuilds every section, since each
     * dynamic container is cleared first.
     */
    public void initWithCursor(FragmentActivity activity, Cursor cursor, Cursor openingHoursCursor, Cursor contactsCursor, Cursor menusCursor) {
        mStoreId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        mTitle = cursor.getString(cursor.getColumnIndexOrThrow("lp_name"));
        mLocation = new LatLng(cursor.getDouble(cursor.getColumnIndexOrThrow("lat")),
                cursor.getDouble(cursor.getColumnIndexOrThrow("lng")));

        // Example: unlock_mode 0 unlocks regardless of is_unlocked; unlock_mode 2 with is_unlocked
        // 0 stays locked.
        mIsUnlocked = cursor.getInt(cursor.getColumnIndexOrThrow("unlock_mode")) == 0 ||
                cursor.getInt(cursor.getColumnIndexOrThrow("is_unlocked")) > 0;
        mSupportsBalance = cursor.getInt(cursor.getColumnIndexOrThrow("support_balance")) > 0;

        binding.name.setText(mTitle);

        // Joins the parts as street, comma, zip, space, city; for example "Main St 1", "10115" and
        // "Berlin" give "Main St 1, 10115 Berlin".
        final String address = cursor.getString(cursor.getColumnIndexOrThrow("street")) +
                ", " + cursor.getString(cursor.getColumnIndexOrThrow("zip")) +
                " " + cursor.getString(cursor.getColumnIndexOrThrow("city"));
        binding.address.setText(address);

        final double distance = cursor.getDouble(cursor.getColumnIndexOrThrow("distance"));
        binding.distance.setText(Utils.formatPartialDistance(distance));

        // Only the first opening-hours row drives the status line, evaluated in the
        // "Europe/Berlin" zone; with no rows the status falls back to the open text.
        if (openingHoursCursor.moveToFirst()) {
            final String structuredTime = openingHoursCursor.getString(openingHoursCursor.getColumnIndexOrThrow("structured_time"));
            binding.status.setText(StructuredTimeUtils.getStatusString(activity, structuredTime, false, "Europe/Berlin"));
        } else {
            binding.status.setText(R.string.store_status_open);
        }

        if (mIsUnlocked) {
            binding.locked.setVisibility(GONE);
        } else {
            binding.locked.setVisibility(VISIBLE);
        }

        // An empty or null badge text hides the badge entirely instead of showing an empty label.
        final String badge_text = cursor.getString(cursor.getColumnIndexOrThrow("badge_text"));
        if (!TextUtils.isEmpty(badge_text)) {
            binding.badgeText.setVisibility(VISIBLE);
            binding.badgeText.setText(badge_text);
        } else {
            binding.badgeText.setVisibility(GONE);
        }


        // utilization
        if (mUtilizationRegistration != null) {
            // Drops the listener of any previously bound store before deciding whether to register
            // a new one, even when this store is locked.
            mUtilizationRegistration.remove();
        }
        if (mIsUnlocked) {
            try {
                // Listens to the store's TrackingZones subcollection sorted by Name ascending;
                // Firestore calls back with the current result and again on every change.
                mUtilizationRegistration = FirebaseUtils.invariant(getContext())
                        .collection("Stores")
                        .document(String.valueOf(mStoreId))
                        .collection("TrackingZones")
                        .orderBy("Name", Query.Direction.ASCENDING)
                        .addSnapshotListener((snapshot, e) -> {
                            // A snapshot and an error are checked independently, so a delivered
                            // snapshot is still shown and any error is logged.
                            if (snapshot != null) {
                                final List<TrackingZone> zones = snapshot.toObjects(TrackingZone.class);
                                if (zones.isEmpty()) {
                                    binding.utilizationContainer.setVisibility(GONE);
                                } else {
                                    binding.utilizationContainer.setVisibility(VISIBLE);
                                    // Each snapshot replaces all zone buttons, so updates never
                                    // duplicate entries.
                                    binding.utilization.removeAllViews();
                                    for (int i = 0, count = zones.size(); i < count; i++) {
                                        final TrackingZone zone = zones.get(i);

                                        final StoreDetailsButtonBinding utilizationBinding
                                                = StoreDetailsButtonBinding.inflate(mInflater, binding.utilization, false);
                                        // The button label formats the zone name into
                                        // utilization_s, while the click passes the raw name as
                                        // TITLE and the zone document path so the opened fragment
                                        // can read that exact document.
                                        utilizationBinding.getRoot().setText(getContext().getString(R.string.utilization_s, zone.getName()));
                                        utilizationBinding.getRoot().setOnClickListener(v -> {
                                            final Bundle args = new Bundle(2);
                                            args.putString("com.dranotro.android.TITLE", zone.getName());
                                            args.putString("io.dranotro.utilization.DOCUMENT_PATH", zone.getDocument().getPath());
                                            Utils.openFragment(activity, UtilizationFragment.class.getName(), args, true);
                                        });

                                        binding.utilization.addView(utilizationBinding.getRoot());
                                    }
                                }
                            }
                            if (e != null) {
                                L.e("Could not load TrackingZones snapshot", e);
                            }
                        });
            } catch (Exception e) {
                // Exceptions thrown while building the query are only logged; the utilization
                // container keeps whatever visibility it had.
                L.e("Could not load TrackingZones snapshot", e);
            }
        } else {
            binding.utilizationContainer.setVisibility(GONE);
        }

        // menus
        binding.menus.removeAllViews();
        if (mIsUnlocked) {
            // moveToFirst followed by moveToPrevious puts the cursor before row one, so the while
            // loop visits every row from the start whatever position the cursor had; an empty
            // cursor simply skips the loop.
            menusCursor.moveToFirst();
            menusCursor.moveToPrevious();
            while (menusCursor.moveToNext()) {
                final StoreDetailsButtonBinding menusBinding
                        = StoreDetailsButtonBinding.inflate(mInflater, binding.menus, false);
                // An empty name shows the generic menu label on the button, but the raw name,
                // possibly empty or null, is still passed as TITLE.
                final String menuName = menusCursor.getString(menusCursor.getColumnIndexOrThrow("name"));
                if (!TextUtils.isEmpty(menuName)) {
                    menusBinding.getRoot().setText(menuName);
                } else {
                    menusBinding.getRoot().setText(R.string.menu);
                }
                final long menuId = menusCursor.getLong(menusCursor.getColumnIndexOrThrow("menu_id"));
                menusBinding.getRoot().setOnClickListener(v -> {
                    final Bundle args = new Bundle(3);
                    args.putString("com.dranotro.android.TITLE", menuName);
                    args.putString("com.dranotro.android.SUBTITLE", mTitle);
                    // The fragment receives only the menu id wrapped in MenuMeta, with the store
                    // title as subtitle.
                    args.putParcelable("com.dranotro.android.MENU_META", new MenuMeta(menuId));
                    Utils.openFragment(activity, MenuFragment.class.getName(), args, true);
                });
                binding.menus.addView(menusBinding.getRoot());
            }
        }
        // Closed whether or not the store is unlocked, since this method owns the menus cursor.
        menusCursor.close();
        // Visibility follows the number of added buttons, so a locked store or an empty cursor
        // hides the section.
        if (binding.menus.getChildCount() > 0) {
            binding.menus.setVisibility(VISIBLE);
        } else {
            binding.menus.setVisibility(GONE);
        }

        // Set when any of teaser, description, reservation, surveys or news is shown; the
        // surrounding container is hidden only when none of them is.
        boolean showDescription = false;

        // additional data
        final String teaser = cursor.getString(cursor.getColumnIndexOrThrow("teaser"));
        if (!TextUtils.isEmpty(teaser)) {
            showDescription = true;
            binding.teaser.setVisibility(VISIBLE);
            binding.teaser.setText(teaser);
        } else {
            binding.teaser.setVisibility(GONE);
        }
        final String description = cursor.getString(cursor.getColumnIndexOrThrow("description"));
        if (!TextUtils.isEmpty(description)) {
            showDescription = true;
            binding.description.setVisibility(VISIBLE);
            binding.description.setText(description);
        } else {
            binding.description.setVisibility(GONE);
        }

        // Offers stays hidden for every store regardless of cursor data.
        binding.offers.setVisibility(GONE);
        // Reservation, surveys and news each need both an unlocked store and their own positive
        // flag column.
        if (mIsUnlocked && cursor.getInt(cursor.getColumnIndexOrThrow("supports_reservation")) > 0) {
            showDescription = true;
            binding.reservation.setVisibility(VISIBLE);
        } else {
            binding.reservation.setVisibility(GONE);
        }
        if (mIsUnlocked && cursor.getInt(cursor.getColumnIndexOrThrow("allow_surveys")) > 0) {
            showDescription = true;
            binding.surveys.setVisibility(VISIBLE);
        } else {
            binding.surveys.setVisibility(GONE);
        }
        if (mIsUnlocked && cursor.getInt(cursor.getColumnIndexOrThrow("allow_news")) > 0) {
            showDescription = true;
            binding.news.setVisibility(VISIBLE);
        } else {
            binding.news.setVisibility(GONE);
        }
        if (showDescription) {
            binding.descriptionContainer.setVisibility(VISIBLE);
        } else {
            binding.descriptionContainer.setVisibility(GONE);
        }

        // If the map is not ready yet, onMapReady draws the marker once it arrives, because
        // mLocation is already set.
        if (mMap != null) {
            updateMap();
        }

        // opening hours
        binding.openingHours.removeAllViews();
        // Same rewind as for menus, so every opening-hours row is rendered, including the first
        // one already read for the status.
        openingHoursCursor.moveToFirst();
        openingHoursCursor.moveToPrevious();
        while (openingHoursCursor.moveToNext()) {
            final StoreOpeningHoursBinding oh
                    = StoreOpeningHoursBinding.inflate(mInflater, binding.openingHours, false);
            final String name = openingHoursCursor.getString(openingHoursCursor.getColumnIndexOrThrow("name"));
            if (!TextUtils.isEmpty(name)) {
                oh.name.setText(name);
            } else {
                oh.name.setVisibility(GONE);
            }
            final String freeText = openingHoursCursor.getString(openingHoursCursor.getColumnIndexOrThrow("free_text"));
            // Free text takes precedence; structured time is formatted only when free text is
            // empty, and its table appears only if formatting yields at least one pair.
            if (!TextUtils.isEmpty(freeText)) {
                oh.text.setVisibility(VISIBLE);
                oh.text.setText(freeText);
            } else {
                final String structuredTime = openingHoursCursor.getString(openingHoursCursor.getColumnIndexOrThrow("structured_time"));
                final List<Pair<String, String>> times = StructuredTimeUtils.formatStructuredTime(getContext(), structuredTime);
                if (times != null && times.size() > 0) {
                    oh.table.setVisibility(VISIBLE);
                    StructuredTimeUtils.fillLayout(oh.table, times);
                }
            }
            binding.openingHours.addView(oh.getRoot());
        }
        openingHoursCursor.close();
        if (binding.openingHours.getChildCount() > 0) {
            binding.openingHoursContainer.setVisibility(VISIBLE);
        } else {
            binding.openingHoursContainer.setVisibility(GONE);
        }


        // contacts
        binding.contacts.removeAllViews();
        // Rewinds to before the first row so the loop renders every contact.
        contactsCursor.moveToFirst();
        contactsCursor.moveToPrevious();
        while (contactsCursor.moveToNext()) {
            final View contactView
                    = mInflater.inflate(R.layout.store_details_content_contact, binding.contacts, false);

            // icon
            final String iconUrl = contactsCursor.getString(contactsCursor.getColumnIndexOrThrow("icon_url"));
            final ImageView icon = contactView.findViewById(R.id.icon);
            if (!TextUtils.isEmpty(iconUrl)) {
                // Loads the icon with the no-image drawable as placeholder and the shared circle
                // transformation; an empty URL hides the icon.
                ImageViews.loadUrl(icon, iconUrl, R.drawable.ic_no_image, mTransformation);
            } else {
                icon.setVisibility(GONE);
            }

            // name
            final String name = contactsCursor.getString(contactsCursor.getColumnIndexOrThrow("name"));
            final TextView nameView = contactView.findViewById(R.id.name);
            if (!TextUtils.isEmpty(name)) {
                nameView.setText(name);
            } else {
                nameView.setVisibility(GONE);
            }

            // title
            final String title = contactsCursor.getString(contactsCursor.getColumnIndexOrThrow("title"));
            final TextView titleView = contactView.findViewById(R.id.title);
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            } else {
                titleView.setVisibility(GONE);
            }

            // phone numbers
            final String phoneNumbersJson = contactsCursor.getString(contactsCursor.getColumnIndexOrThrow("phone_numbers"));
            // The phone_numbers column holds a JSON list parsed with Moshi into PhoneNumber
            // objects; each entry becomes a row whose name and value are hidden separately when
            // empty.
            final List<PhoneNumber> phoneNumbers =
                    Lexi.fromJson(Lexi.Moshi.adapter(MoshiTypes.ListPhoneNumber), phoneNumbersJson);
            final ViewGroup phoneNumbersView = contactView.findViewById(R.id.phone_numbers);
            if (!phoneNumbers.isEmpty()) {
                for (int i = 0, count = phoneNumbers.size(); i < count; i++) {
                    final PhoneNumber pn = phoneNumbers.get(i);
                    final View pnView = mInflater.inflate(
                            R.layout.store_details_content_contact_entry, phoneNumbersView, false
                    );
                    final TextView name1 = pnView.findViewById(R.id.name);
                    if (!TextUtils.isEmpty(pn.getName())) {
                        name1.setText(pn.getName());
                    } else {
                        name1.setVisibility(GONE);
                    }
                    final TextView value1 = pnView.findViewById(R.id.value);
                    if (!TextUtils.isEmpty(pn.getValue())) {
                        value1.setText(pn.getValue());
                    } else {
                        value1.setVisibility(GONE);
                    }
                    phoneNumbersView.addView(pnView);
                }
            } else {
                phoneNumbersView.setVisibility(GONE);
            }

            // email
            final String email = contactsCursor.getString(contactsCursor.getColumnIndexOrThrow("email"));
            // A missing email hides the whole email container, not only the text, so no empty
            // label or icon remains.
            if (!TextUtils.isEmpty(email)) {
                final TextView emailView = contactView.findViewById(R.id.email);
                emailView.setText(email);
            } else {
                View emailContainer = contactView.findViewById(R.id.email_container);
                emailContainer.setVisibility(GONE);
            }

            binding.contacts.addView(contactView);
        }
        contactsCursor.close();
        // The contacts section is visible only when at least one contact row was added.
        if (binding.contacts.getChildCount() > 0) {
            binding.contactsContainer.setVisibility(VISIBLE);
        } else {
            binding.contactsContainer.setVisibility(GONE);
        }

        // details
        mContactPhone = cursor.getString(cursor.getColumnIndexOrThrow("phone"));
        if (!TextUtils.isEmpty(mContactPhone)) {
            binding.phone.setVisibility(VISIBLE);
            binding.phone.setText(mContactPhone);
        } else {
            binding.phone.setVisibility(GONE);
        }
        mContactFax = cursor.getString(cursor.getColumnIndexOrThrow("fax"));
        if (!TextUtils.isEmpty(mContactFax)) {
            binding.fax.setVisibility(VISIBLE);
            binding.fax.setText(mContactFax);
        } else {
            binding.fax.setVisibility(GONE);
        }
        mContactEmail = cursor.getString(cursor.getColumnIndexOrThrow("email"));
        if (!TextUtils.isEmpty(mContactEmail)) {
            binding.email.setVisibility(VISIBLE);
            binding.email.setText(mContactEmail);
        } else {
            binding.email.setVisibility(GONE);
        }
        mWebsiteUrl = cursor.getString(cursor.getColumnIndexOrThrow("homepage"));
        if (!TextUtils.isEmpty(mWebsiteUrl)) {
            binding.website.setVisibility(VISIBLE);
            binding.website.setText(mWebsiteUrl);
        } else {
            binding.website.setVisibility(GONE);
        }
        mFacebookUrl = cursor.getString(cursor.getColumnIndexOrThrow("facebook_url"));
        if (!TextUtils.isEmpty(mFacebookUrl)) {
            binding.facebook.setVisibility(VISIBLE);
            binding.facebook.setText(mFacebookUrl);
        } else {
            binding.facebook.setVisibility(GONE);
        }
        mTwitterUrl = cursor.getString(cursor.getColumnIndexOrThrow("twitter_url"));
        if (!TextUtils.isEmpty(mTwitterUrl)) {
            binding.twitter.setVisibility(VISIBLE);
            binding.twitter.setText(mTwitterUrl);
        } else {
            binding.twitter.setVisibility(GONE);
        }
        mYelpUrl = cursor.getString(cursor.getColumnIndexOrThrow("yelp_url"));
        if (!TextUtils.isEmpty(mYelpUrl)) {
            binding.yelp.setVisibility(VISIBLE);
            binding.yelp.setText(mYelpUrl);
        } else {
            binding.yelp.setVisibility(GONE);
        }

        // more stores
        final long lpId = cursor.getLong(cursor.getColumnIndexOrThrow("lp_id"));
        binding.stores.initForStore(activity, lpId, mStoreId);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        googleMap.setOnMapClickListener(this);
        if (mLocation != null) {
            updateMap();
        }
    }

    /**
     * Requires both mMap and mLocation to be set. Clearing first removes the previous store's
     * marker so rebinding never stacks pins; the camera then jumps without animation to zoom level
     * 15 on the store.
     */
    private void updateMap() {
        mMap.clear();
        // The pin icon mirrors the unlock state, using the locked variant when mIsUnlocked is
        // false.
        int iconId = mIsUnlocked ? R.drawable.ic_map_pin : R.drawable.ic_map_pin_locked;
        mMap.addMarker(new MarkerOptions().icon(MapUtils.getMarker(getContext(), iconId)).position(mLocation));
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mLocation, 15F));
    }

    @Override
    public void onMapClick(LatLng latLng) {
        final Bundle args = new Bundle(2);
        args.putString("com.dranotro.android.TITLE", mTitle);
        args.putLong("com.dranotro.android.STORE_ID", mStoreId);
        Utils.openFragment((FragmentActivity) getContext(), StoreMapFragment.class.getName(), args, true);
    }
}
