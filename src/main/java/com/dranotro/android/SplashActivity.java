/*
 * Hosts the app's main screen: a navigation drawer whose items open fragments into one container,
 * a pull-to-refresh that starts background sync, and a header with profile image, name, login
 * state and balance. Intents from launch, onNewIntent and child-activity results are pushed onto
 * mIntents, and each resume without a PIN prompt pops and handles the top one via popIntent, then
 * checks for a news popover. Otto bus events update the header, news badge and push-message
 * dialogs from registration in onCreate until onDestroy. A consumer-profile subscription, live
 * only between onResume and onPause, drives the balance, the chat badge and locked-feature
 * prompts.
 */
package com.dranotro.android;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.splashscreen.SplashScreen;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dranotro.android.content.DatabaseHelper;
import com.dranotro.android.databinding.DrawerBinding;
import com.dranotro.android.news.MyNewsFragment;
import com.dranotro.android.news.NewsActivity;
import com.dranotro.android.news.NewsUtils;
import com.dranotro.android.offers.OfferFragment;
import com.dranotro.android.offers.OffersFragment;
import com.dranotro.android.stores.StoreFragment;
import com.dranotro.android.stores.StoresFragment;
import com.dranotro.android.stores.SurveysFragment;
import com.dranotro.android.utils.ProfileImageUtils;
import com.dranotro.android.utils.Utils;
import com.dranotro.android.utils.backend.content.Me;
import com.dranotro.android.utils.otto.BluecodeClosedEvent;
import com.dranotro.android.utils.otto.MeUpdateEvent;
import com.dranotro.android.utils.otto.NewsUpdateEvent;
import com.dranotro.android.utils.picasso.CircleTransformation;
import com.dranotro.android.utils.widgets.DrawerItemView;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import dagger.hilt.android.AndroidEntryPoint;
import io.dranotro.Keyboards;
import io.dranotro.SplashActivities;
import io.dranotro.account.CardLinkFragment;
import io.dranotro.account.CardScannerFragment;
import io.dranotro.account.LogoutFragment;
import io.dranotro.account.ProfileFragment;
import io.dranotro.account.dev.DeveloperUtils;
import io.dranotro.account.dev.SettingsFragment;
import io.dranotro.api.Backend;
import io.dranotro.chat.ChatChannelFragment;
import io.dranotro.common.AppPin;
import io.dranotro.common.Contexts;
import io.dranotro.common.Images;
import io.dranotro.common.Menus;
import io.dranotro.common.UnlockUtils;
import io.dranotro.datacollector.DataCollector;
import io.dranotro.events.FcmMessageEvent;
import io.dranotro.firebase.ConsumerProfileManager;
import io.dranotro.firebase.fcm.FcmService;
import io.dranotro.home.BaseHomeFragment;
import io.dranotro.log.L;
import io.dranotro.menu.MenuFragment;
import io.dranotro.menu.MenuProductFragment;
import io.dranotro.menu.SlidingMenuProductFragment;
import io.dranotro.menu.preorder.ProductLink;
import io.dranotro.model.menu.LocalizablePrice;
import io.dranotro.model.menu.LocalizablePrices;
import io.dranotro.model.profile.ConsumerProfiles;
import io.dranotro.model.profile.LockableAppFeature;
import io.dranotro.model.scanner.ResolvedQrCode;
import io.dranotro.onboarding.OnboardingActivity;
import io.dranotro.recipebook.RecipeBookFragment;
import io.dranotro.repositories.ContentRepository;
import io.dranotro.scanner.ScannerFragment;
import io.dranotro.transactions.PaymentQrFragment;
import io.dranotro.transactions.ScansFragment;
import io.dranotro.worker.Worker;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Stack;

import javax.inject.Inject;

import kotlinx.coroutines.Job;

@AndroidEntryPoint
public final class SplashActivity extends Hilt_SplashActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * LIFO queue of intents still to be handled. Pushes come from onCreate, onNewIntent and
     * several activity results, and popIntent consumes one per resume, so with two pending the
     * newest runs first and the older one waits for a later resume. Entries may be null because
     * result data can be null; popIntent skips those.
     */
    private Stack<Intent> mIntents;
    /**
     * Created in onCreate without a looper argument, so it posts to the main thread; every delayed
     * drawer, link and fragment action runs through it.
     */
    private Handler mHandler;
    /**
     * Last Me received through updateMe; null until the first event. The context menu reads it to
     * decide whether the reset-image item is offered.
     */
    private Me mMe;
    private DrawerBinding binding;
    /**
     * Built once from the border size and colour resources and reused for every header image load,
     * for both the placeholder and remote images.
     */
    private Transformation mTransformationRounded;

    /**
     * Fragment class names from string resources. An empty value keeps the matching drawer item
     * hidden; non-empty values are also accepted by isAllowedStartFragment.
     */
    private String mCustomFragment;
    private String mCustomAltFragment;

    /**
     * Current profile subscription: replaced on every onResume and cancelled and nulled in
     * onPause, so at most one is live at a time.
     */
    private Job mConsumerProfileJob;

    /**
     * Prevents a second popup alert being built on later resumes while one is still shown; the
     * dialog's dismiss listener clears it.
     */
    boolean mPopupAlertVisible;
    /**
     * True while a news popover activity is open. It is set in checkForNewsPopover and cleared on
     * result 11, and while set, no further popover is launched.
     */
    boolean mPaused;

    @Inject
    ConsumerProfileManager consumerProfileManager;
    @Inject
    ContentRepository contentRepository;

    private Backend mBackend;
    private SharedPreferences mPrefs;

    /**
     * Visibility constant from an integer resource, applied to the name view only when there is a
     * non-empty name to show.
     */
    private int mDrawerHeaderUserNameVisibility;

    /**
     * Registered in onCreate because the Activity Result API requires registration before the
     * activity is started; the callback uploads the picked image.
     */
    private ActivityResultLauncher<PickVisualMediaRequest> pickMedia;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // In the onCreate() method, you need to call installSplashScreen() before super.onCreate()

        SplashScreen.installSplashScreen(this);

        // These come from the Contexts helper rather than injection, so they are usable before
        // super.onCreate.
        mPrefs = Contexts.getPreferences(this);
        mBackend = Contexts.getBackend(this);

        super.onCreate(savedInstanceState);
        binding = DrawerBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        // The null theme argument resolves the colour without theme attributes.
        int profileImageBorderColor = getResources().getColor(R.color.profile_image_border, null);
        int colorPrimary = getResources().getColor(R.color.accent, null);
        int profileImageBorderSize = getResources().getDimensionPixelSize(R.dimen.profile_image_border);

        mDrawerHeaderUserNameVisibility = getResources().getInteger(R.integer.drawer_header_user_name_visibility);

        mCustomFragment = getResources().getString(R.string.drawer_custom_fragment);
        mCustomAltFragment = getResources().getString(R.string.drawer_custom_alt_fragment);

        binding.header.userImage.setOnClickListener(this::onDrawerHeaderUserImageClick);

        binding.header.user.setOnClickListener(this::onDrawerHeaderUserClick);

        // Back handling order: an open drawer is closed first; otherwise the current
        // DrawerFragment may consume the press; otherwise one back-stack entry is popped; only
        // with an empty back stack does the default behaviour run.
        OnBackPressedCallback pressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (binding.drawerLayout.isDrawerOpen(Gravity.START)) {
                    binding.drawerLayout.closeDrawer(Gravity.START);
                } else {
                    // Null when the container holds no fragment or one that is not a
                    // DrawerFragment, which skips straight to back-stack handling.
                    DrawerFragment drawerFragment = getCurrentFragment();
                    if (drawerFragment == null || !drawerFragment.onBackPressed()) {
                        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                            // Pops synchronously, so the back stack is already shorter when the
                            // drawer selection is resynced.
                            popCurrentFragment(true);
                        } else {
                            // If nothing is on the backstack, remove this callback and run the default back action
                            remove();

                            // Because the callback was removed just before, this dispatch falls
                            // through to any remaining callbacks or the default behaviour instead
                            // of re-entering this handler.
                            onBackPressed();
                        }
                    }
                }
            }
        };
        // Tied to this activity's lifecycle, so the callback is active only while started and is
        // dropped on destroy.
        getOnBackPressedDispatcher().addCallback(this, pressedCallback);

        mHandler = new Handler();
        mIntents = new Stack<>();

        mTransformationRounded = new CircleTransformation(profileImageBorderSize, profileImageBorderColor);

        binding.drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);

        binding.refresher.setColorSchemeColors(colorPrimary);
        // The activity itself is the refresh listener; onRefresh starts the sync and updateMe
        // stops the spinner.
        binding.refresher.setOnRefreshListener(this);

        // Needed so showContextMenu and long presses on the user image reach onCreateContextMenu
        // and onContextItemSelected.
        registerForContextMenu(binding.header.userImage);

        binding.drawerItemImprint.setOnClickListener(this::onDrawerItemClick);

        // Every drawer item shares one click handler that dispatches on the view id.
        for (DrawerItemView drawerItem : Arrays.asList(
                binding.items.drawerItemStart,
                binding.items.drawerItemScanner,
                binding.items.drawerItemPaymentQr,
                binding.items.drawerItemOffers,
                binding.items.drawerItemOfferShortlink,
                binding.items.drawerItemStores,
                binding.items.drawerItemMarketplace,
                binding.items.drawerItemRecipeBook,
                binding.items.drawerItemMenu,
                binding.items.drawerItemNews,
                binding.items.drawerItemCustom,
                binding.items.drawerItemCustomAlt,

                binding.items.drawerItemTransactions,
                binding.items.drawerItemChat,
                binding.items.drawerItemProfile,

                binding.drawerItemImprint
            )) {
            drawerItem.setOnClickListener(this::onDrawerItemClick);
        }

        // These items are hidden unconditionally here; the two custom items become visible only
        // when their class-name resources are non-empty.
        binding.items.drawerItemScanner.setVisibility(View.GONE);
        binding.items.drawerItemPaymentQr.setVisibility(View.GONE);

        binding.items.drawerItemOfferShortlink.setVisibility(View.GONE);

        binding.items.drawerItemMarketplace.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(mCustomAltFragment)) {
            binding.items.drawerItemCustomAlt.setVisibility(View.VISIBLE);
        }

        binding.items.drawerItemOffers.setVisibility(View.GONE);
        binding.items.drawerItemRecipeBook.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(mCustomFragment)) {
            binding.items.drawerItemCustom.setVisibility(View.VISIBLE);
        }

        // The launch intent's extras become the start fragment's arguments on a fresh start and
        // are also checked for push content.
        Intent intent = getIntent();
        Bundle args = intent != null ? intent.getExtras() : null;

        // Only on a fresh start: after recreation the FragmentManager restores its fragments, and
        // opening the start fragment again would add a second one.
        if (savedInstanceState == null) {
            Utils.openFragment(this, BuildConfig.START_FRAGMENT.getName(), args, false);
            setSelectedItem(R.id.drawer_item_start);
        }

        // Runs on every creation and reads only getIntent(), so links arriving later through
        // onNewIntent are left to popIntent.
        checkForInternalLinks();

        // A null event skips the popover check and only refreshes the unread-news badge.
        updateNews(null);

        // When started by a push, the Me, News and Transactions sync is skipped.
        if (FcmService.shouldSkipBackendCalls(args)) {
            L.e("Skip maintenance backend calls as we're started by a push");
        } else {
            Worker.async(this, "Me", "News", "Transactions");
        }

        // Registration stays until onDestroy, so bus events also arrive while paused; handlers
        // move view work onto the UI thread.
        Utils.getBus().register(this);

        // The START_FRAGMENT extra is filtered before queuing, so popIntent only ever opens
        // whitelisted fragments. The launch intent is queued so the first onResume handles it.
        removeForeignStartFragment(intent);
        mIntents.push(intent);
        FcmService.checkBundle(this, args);

        DataCollector.INSTANCE.initialize(this, null);

        // Request code 6. A RESULT_OK result marks onboarding done and queues the returned intent;
        // any other result finishes the activity unless the onboarded flag is already set.
        if (!isOnboarded() && savedInstanceState == null) {
            startActivityForResult(new Intent(this, OnboardingActivity.class), 6);
        }

        // Built-in photo picker used to choose a new profile image
        pickMedia = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {

            // The picker delivers null when the user backs out without choosing, so no upload
            // happens.
            if (uri != null) {
                ProfileImageUtils.uploadProfileImage(this, uri);
            }
        });
    }

    @Override
    public void onNewIntent(Intent intent) {
        // The intent is filtered and queued the same way as the launch intent; the onResume that
        // follows onNewIntent pops it. getExtras() may be null when the intent has none.
        super.onNewIntent(intent);

        removeForeignStartFragment(intent);
        mIntents.push(intent);

        FcmService.checkBundle(this, intent.getExtras());
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Request code 7. While a PIN is required the queue is not touched; it is drained only on
        // a resume where no PIN is required, and a non-OK PIN result finishes the activity.
        if (AppPin.isPinRequired(this)) {
            startActivityForResult(new Intent(this, PinActivity.class), 7);
        } else {
            popIntent();
        }

        // The alert is shown only for a cached Me whose PopupAlert issuedFor equals the literal
        // below, and only when no such alert is already visible.
        Me me = mBackend.getCachedMe();
        if (!mPopupAlertVisible && me != null && me.PopupAlert != null &&
                me.PopupAlert.getIssuedFor().equals("2023.1.19")) {
            // Set before show() so a quick second resume cannot build another dialog before this
            // one is dismissed.
            mPopupAlertVisible = true;

            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                    .setTitle(me.PopupAlert.getTitle())
                    .setMessage(me.PopupAlert.getMessage())
                    .setPositiveButton(R.string.open_play_store, (dialog, which) -> {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        String url = String.format(Locale.ENGLISH, "market://details?id=%1$s", "com.example.mobileapp");
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    })
                    .setOnDismissListener(dialog -> mPopupAlertVisible = false)
                    .setCancelable(false);

            // Type 0 adds a neutral later button; for other types the store button is the only
            // button, and since the dialog is not cancelable, back and outside taps do not close
            // it.
            if (me.PopupAlert.getType() == 0) {
                builder.setNeutralButton(R.string.later, null);
            }

            builder.show();
        }

        // Re-subscribes on every resume, pairing with the cancellation in onPause.
        updateConsumerProfileJob();
    }

    @Override
    protected void onPause() {
        // Stores the current time under LAST_AUTHORIZATION only on a pause where no PIN is
        // currently required.
        if (!AppPin.isPinRequired(this)) {
            SharedPreferences.Editor prefs = mPrefs.edit();
            prefs.putLong("com.dranotro.android.LAST_AUTHORIZATION", System.currentTimeMillis());
            prefs.apply();
        }

        // Stops profile updates from touching the views while paused; onResume subscribes again.
        if (mConsumerProfileJob != null) {
            mConsumerProfileJob.cancel(null);
            mConsumerProfileJob = null;
        }

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate so the bus holds no reference to a destroyed
        // activity.
        Utils.getBus().unregister(this);

        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results arrive before the following onResume, so intents pushed here are popped by that
        // resume. Codes 2 (capture), 6 (onboarding), 7 (PIN) and 11 (news popover) are started in
        // this class; 3 and 15 arrive from elsewhere.
        switch (requestCode) {
            case 2: {
                // Passes the raw result code and data to the upload helper.
                ProfileImageUtils.uploadProfileImage(this, resultCode, data);
                break;
            }
            case 7: {
                if (resultCode != RESULT_OK) {
                    // Leaving the PIN screen without success closes the app screen.
                    finish();
                }
                break;
            }
            case 6: {
                if (resultCode == RESULT_OK) {
                    SharedPreferences.Editor prefs = mPrefs.edit();
                    prefs.putBoolean("com.dranotro.android.ONBOARDED", true);
                    prefs.apply();

                    // Returned data may be null; popIntent ignores null entries.
                    mIntents.push(data);
                } else {
                    // A cancelled onboarding finishes the activity only if the onboarded flag was
                    // never set.
                    if (!mPrefs.getBoolean("com.dranotro.android.ONBOARDED", false)) {
                        finish();
                    }
                }
                break;
            }
            case 11: {
                // Clearing the flag lets the next popover show when popIntent calls
                // checkForNewsPopover on resume.
                mPaused = false;

                mIntents.push(data);
                break;
            }
            case 3: {
                mIntents.push(data);
                break;
            }
            case 15: {
                // Posted to the bus for any subscriber; the result code and data are not used.
                Utils.getBus().post(new BluecodeClosedEvent());
                break;
            }
            default: {
                super.onActivityResult(requestCode, resultCode, data);
                break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 4: {
                // Request code 4 comes from the camera permission request in
                // onContextItemSelected; on grant the capture starts with code 2, on denial
                // nothing happens.
                if (Utils.isGranted(permissions, grantResults)) {
                    startActivityForResult(Images.getCaptureIntent(this), 2);
                }
                break;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    private boolean isOnboarded() {
       return mPrefs.getBoolean("com.dranotro.android.ONBOARDED", false);
    }

    /**
     * Whitelist for START_FRAGMENT values: null or empty returns false; otherwise the name must
     * equal a custom fragment resource or one of the listed class names. An empty custom resource
     * never matches a non-empty name.
     */
    private boolean isAllowedStartFragment(@Nullable String className) {
        if (TextUtils.isEmpty(className)) {
            return false;
        }

        return className.equals(mCustomFragment) || className.equals(mCustomAltFragment)
                || Arrays.asList(BuildConfig.START_FRAGMENT.getName(), ScannerFragment.class.getName(),
                PaymentQrFragment.class.getName(), OffersFragment.class.getName(), OfferFragment.class.getName(),
                StoresFragment.class.getName(), StoreFragment.class.getName(), SurveysFragment.class.getName(),
                MenuFragment.class.getName(), RecipeBookFragment.class.getName(), MyNewsFragment.class.getName(),
                ScansFragment.class.getName(), ChatChannelFragment.class.getName(), ProfileFragment.class.getName(),
                BaseHomeFragment.class.getName(), Setup.LOGIN_FRAGMENT.getName(), CardScannerFragment.class.getName(),
                MenuProductFragment.class.getName(), SlidingMenuProductFragment.class.getName()).contains(className);
    }

    /**
     * Removes only the disallowed extra and leaves the rest of the intent intact, so a stripped
     * intent can still reach the message, unlock or URI branches of popIntent.
     */
    private void removeForeignStartFragment(@Nullable Intent intent) {
        if (intent != null && intent.hasExtra("com.dranotro.android.START_FRAGMENT")
                && !isAllowedStartFragment(intent.getStringExtra("com.dranotro.android.START_FRAGMENT"))) {
            intent.removeExtra("com.dranotro.android.START_FRAGMENT");
        }
    }

    /**
     * Handles one queued intent with a fixed priority: a start fragment, then a user message, then
     * the unlock dialog, then a data URI. Unless the queue is empty or the popped entry is null,
     * it always ends with a news popover check.
     */
    private void popIntent() {
        if (mIntents.empty()) {
            return;
        }

        Intent intent = mIntents.pop();
        if (intent == null) {
            return;
        }

        if (intent.hasExtra("com.dranotro.android.START_FRAGMENT")) {
            String className = intent.getStringExtra("com.dranotro.android.START_FRAGMENT");
            // All extras, including the START_FRAGMENT value itself, become the fragment's
            // arguments.
            Bundle args = intent.getExtras();

            try {
                Utils.openFragment(this, className, args, true);
            } catch (Fragment.InstantiationException e) {
                L.e("Wrong class specified in Intent: " + className, e);
            }
        } else if (intent.hasExtra("com.dranotro.android.USER_MESSAGE")) {
            new AlertDialog.Builder(this)
                    .setTitle(intent.getStringExtra("com.dranotro.android.USER_HEADER"))
                    .setMessage(intent.getStringExtra("com.dranotro.android.USER_MESSAGE"))
                    .setPositiveButton(R.string.ok, null)
                    .setCancelable(false)
                    .show();
        } else if (intent.getBooleanExtra("com.dranotro.android.SHOW_UNLOCK", false)) {
            UnlockUtils.showDialog(this);
        } else if (intent.getData() != null) {
            Uri uri = intent.getData();
            L.i("Started using an URL: " + uri);

            if (ResolvedQrCode.Coges.Companion.validUri(uri)) {
                Bundle args = new Bundle(1);
                args.putString("com.dranotro.android.URL", uri.toString());
                // Clearing the back stack first leaves the home fragment as the root.
                resetBackstack();
                Utils.openFragment(this, BaseHomeFragment.class.getName(), args, false);
            } else if (ProductLink.INSTANCE.isProductLink(this, uri) && isOnboarded()) {
                ProductLink.INSTANCE.addToBasket(this, consumerProfileManager, uri);
            } else {
                String token = CardLinkFragment.extractToken(uri.toString());
                if (token != null) {
                    Bundle args = new Bundle(2);
                    args.putString("io.dranotro.TOKEN", token);

                    // When logged out, login opens with NEXT_FRAGMENT set, so card linking follows
                    // login with the token kept in the same arguments.
                    if (mBackend.isLoggedIn()) {
                        Utils.openFragment(this, CardLinkFragment.class.getName(), args, true);
                    } else {
                        args.putString("com.dranotro.android.NEXT_FRAGMENT", CardLinkFragment.class.getName());
                        Utils.openFragment(this, Setup.LOGIN_FRAGMENT.getName(), args, true);
                    }
                }
            }
        }

        checkForNewsPopover();
    }

    /**
     * Picks the oldest unopened news row that asks for a popover. Each found row is passed to
     * NewsUtils.postOpened; for an expired row the recursive call reaches the next row only once
     * that row no longer matches opened = 0.
     */
    private void checkForNewsPopover() {
        if (mPaused) {
            return;
        }

        String query = "SELECT * FROM news WHERE show_popover > 0 AND opened = 0 ORDER BY date ASC LIMIT 1";

        // try-with-resources closes the cursor on every path, including the recursive branch.
        try (Cursor cursor = DatabaseHelper.query(this, query)) {
            if (cursor.moveToFirst()) {
                long newsId = cursor.getLong(cursor.getColumnIndexOrThrow("news_id"));
                long customId = cursor.getLong(cursor.getColumnIndexOrThrow("custom_id"));
                long expirationDate = cursor.getLong(cursor.getColumnIndexOrThrow("popover_expiration_date"));

                String newsIdValue = String.valueOf(newsId);
                // A custom id of zero or less is sent as null.
                String customIdValue = customId > 0 ? String.valueOf(customId) : null;

                NewsUtils.postOpened(this, newsIdValue, customIdValue);

                // A non-positive expiration means no expiry; for example 0 shows the popover,
                // while a timestamp already in the past skips to the next row.
                if (expirationDate <= 0 || System.currentTimeMillis() < expirationDate) {
                    // Set before launching so bus events or a resume in the meantime cannot start
                    // a second popover; result 11 clears it.
                    mPaused = true;

                    Intent intent = new Intent(this, NewsActivity.class);
                    intent.putExtra("com.dranotro.android.NEWS_ID", newsId);
                    intent.putExtra("com.dranotro.android.CUSTOM_ID", customId);

                    startActivityForResult(intent, 11);
                } else {
                    // Expired popover: try the next one
                    checkForNewsPopover();
                }
            }
        }
    }

    public @Nullable
    DrawerFragment getCurrentFragment() {
        // Looks up the fragment in the R.id.fragment container; returns null if it is empty or not
        // a DrawerFragment.
        Fragment drawerFragment = getSupportFragmentManager().findFragmentById(R.id.fragment);
        return !(drawerFragment instanceof DrawerFragment) ? null : (DrawerFragment) drawerFragment;
    }

    /**
     * Hides the keyboard before popping; immediate executes the pop synchronously, otherwise it is
     * queued. The drawer selection resyncs 100 ms later in either case.
     */
    public void popCurrentFragment(boolean immediate) {
        Keyboards.hideKeyboard(binding.drawerLayout);

        FragmentManager fragmentManager = getSupportFragmentManager();

        if (immediate) {
            fragmentManager.popBackStackImmediate();
        } else {
            fragmentManager.popBackStack();
        }

        updateDrawerItemList();
    }

    /**
     * Queues one pop per entry, for example three pops for three entries, then
     * executePendingTransactions runs them all before returning, so the root fragment is showing
     * when the selection resync is posted.
     */
    public void resetBackstack() {
        Keyboards.hideKeyboard(binding.drawerLayout);

        FragmentManager fragmentManager = getSupportFragmentManager();

        // Pop the entries one by one
        for (int i = 0, len = fragmentManager.getBackStackEntryCount(); i < len; i++) {
            fragmentManager.popBackStack();
        }

        fragmentManager.executePendingTransactions();

        updateDrawerItemList();
    }

    /**
     * The 100 ms delay lets pending transactions settle before the current fragment is read; an
     * item id of -1 leaves the selection unchanged.
     */
    private void updateDrawerItemList() {
        mHandler.postDelayed(() -> {
            DrawerFragment drawerFragment = getCurrentFragment();
            if (drawerFragment != null) {
                int drawerItemId = drawerFragment.getDrawerItemId();
                if (drawerItemId != -1) {
                    setSelectedItem(drawerItemId);
                }
            }
        }, 100L);
    }

    // Options menu

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        // Developer entries: reload the database, switch backend, or open the settings fragment.
        if (id == R.id.menu_developer_reload) {
            DeveloperUtils.reloadDatabase(this);
            return true;
        } else if (id == R.id.menu_developer_backend) {
            DeveloperUtils.showChangeBackendDialog(this);
            return true;
        } else if (id == R.id.menu_developer_settings) {
            Utils.openFragment(this, SettingsFragment.class.getName(), null, true);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    // Context menu

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Only the user image gets this menu. The reset item is hidden when mMe is null or has no
        // profile image URL.
        if (v.getId() == R.id.user_image) {
            getMenuInflater().inflate(R.menu.image_chooser, menu);
            Menus.tintIcons(menu, this);

            String url = mMe != null && mMe.UserInfo != null ? mMe.UserInfo.ProfileImageUrl : null;
            menu.findItem(R.id.menu_image_reset).setVisible(!TextUtils.isEmpty(url));
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Granted camera permission starts the capture with code 2. Otherwise, if no rationale is
        // needed, permission is requested directly with code 4; if one is, a dialog explains first
        // and its OK button sends the same request.
        if (id == R.id.menu_image_capture) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                startActivityForResult(Images.getCaptureIntent(this), 2);
            } else {
                L.w("Camera permission is not granted. Requesting permission");
                String[] permissions = {Manifest.permission.CAMERA};
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                    ActivityCompat.requestPermissions(this, permissions, 4);
                } else {
                    new AlertDialog.Builder(this)
                            .setTitle(R.string.scanner)
                            .setMessage(R.string.request_permission_camera)
                            .setPositiveButton(R.string.ok, (dialog, which) -> ActivityCompat.requestPermissions(this, permissions, 4))
                            .setNegativeButton(R.string.cancel, null)
                            .setCancelable(false)
                            .show();
                }
            }

            return true;
        } else if (id == R.id.menu_image_select) {
            // Image-only picker; the chosen URI arrives in the pickMedia callback registered in
            // onCreate.
            pickMedia.launch(new PickVisualMediaRequest.Builder()
                    .setMediaType((ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE))
                    .build());

            return true;
        } else if (id == R.id.menu_image_reset) {
            ProfileImageUtils.resetProfileImage(this);
            return true;
        }

        return super.onContextItemSelected(item);
    }

    // Drawer

    private void onDrawerItemClick(View view) {
        // Tapping the already-selected item only closes the drawer, so the same fragment is not
        // opened twice.
        if (view.isSelected()) {
            binding.drawerLayout.closeDrawer(Gravity.START);
            return;
        }

        int id = view.getId();

        // A null class name makes openFragmentDelayed reset the back stack, returning to the start
        // fragment.
        if (id == R.id.drawer_item_start) {
            openFragmentDelayed(null, null);
        } else if (id == R.id.drawer_item_scanner) {
            openFragmentDelayed(ScannerFragment.class.getName(), null);
        } else if (id == R.id.drawer_item_payment_qr) {
            openFragmentDelayed(PaymentQrFragment.class.getName(), null);
        } else if (id == R.id.drawer_item_offers) {
            openFragmentDelayed(OffersFragment.class.getName(), null);
        } else if (id == R.id.drawer_item_offer_shortlink) {
            // Opens the first listed offer after the same delay; nothing opens when there are no
            // offers.
            openFirstOfferDetails(true);
        } else if (id == R.id.drawer_item_stores) {
            openFragmentDelayed(StoresFragment.class.getName(), null);
        } else if (id == R.id.drawer_item_marketplace) {
            // Same menu fragment as the menu item, with the marketplace flag set.
            Bundle args = new Bundle(1);
            args.putBoolean("io.dranotro.menu.MARKETPLACE", true);
            openFragmentDelayed(MenuFragment.class.getName(), args);
        } else if (id == R.id.drawer_item_recipe_book) {
            openFragmentDelayed(RecipeBookFragment.class.getName(), null);
        } else if (id == R.id.drawer_item_menu) {
            openFragmentDelayed(MenuFragment.class.getName(), null);
        } else if (id == R.id.drawer_item_news) {
            openFragmentDelayed(MyNewsFragment.class.getName(), null);
        } else if (id == R.id.drawer_item_custom) {
            openFragmentDelayed(mCustomFragment, null);
        } else if (id == R.id.drawer_item_custom_alt) {
            openFragmentDelayed(mCustomAltFragment, null);
        } else if (id == R.id.drawer_item_transactions) {
            openFragmentDelayed(ScansFragment.class.getName(), null);
        } else if (id == R.id.drawer_item_chat) {
            openFragmentDelayed(ChatChannelFragment.class.getName(), null);
        } else if (id == R.id.drawer_item_profile) {
            openFragmentDelayed(ProfileFragment.class.getName(), null);
        } else if (id == R.id.drawer_item_imprint) {
            // The imprint opens immediately rather than through the delayed path.
            SplashActivities.openImprint(this, contentRepository);
        }

        // The drawer closes and the item is marked selected now, while fragment changes land 250
        // ms later through openFragmentDelayed.
        binding.drawerLayout.closeDrawer(Gravity.START);

        setSelectedItem(id);
    }

    /**
     * Selects exactly the child of the items container whose id matches and clears all others. The
     * imprint item sits outside that container, so it is handled separately; an unknown id clears
     * every item.
     */
    public void setSelectedItem(int id) {
        ViewGroup drawerLayout = binding.items.drawerItems;

        for (int i = 0, len = drawerLayout.getChildCount(); i < len; i++) {
            drawerLayout.getChildAt(i).setSelected(drawerLayout.getChildAt(i).getId() == id);
        }

        binding.drawerItemImprint.setSelected(binding.drawerItemImprint.getId() == id);
    }

    private void onDrawerHeaderUserImageClick(View view) {
        binding.header.userImage.showContextMenu();
    }

    /**
     * Logged-in users get the logout fragment, others the login fragment, both after the usual
     * delay.
     */
    private void onDrawerHeaderUserClick(View view) {
        if (mBackend.isLoggedIn()) {
            openFragmentDelayed(LogoutFragment.class.getName(), null);
        } else {
            openFragmentDelayed(Setup.LOGIN_FRAGMENT.getName(), null);
        }

        binding.drawerLayout.closeDrawer(Gravity.START);
    }

    public DrawerLayout getDrawerLayout() {
        return binding.drawerLayout;
    }

    // Custom methods

    private void checkForInternalLinks() {
        String referrer = mPrefs.getString("com.dranotro.android.INSTALL_REFERRER", null);
        Uri uri = getIntent().getData();

        if (uri != null) {
            // Handle the link after a short delay
            mHandler.postDelayed(() -> {
                if (uri.getScheme().equals(getString(R.string.uri_scheme))) {
                    try {
                        startDeepLinking(uri);
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                } else if (!ProductLink.INSTANCE.isProductLink(this, uri) && !ResolvedQrCode.Coges.Companion.validUri(uri)
                        && CardLinkFragment.extractToken(uri.toString()) == null) {
                    // For example, a URL with path /abc goes to the scanner with the full URL,
                    // while one with an empty path is ignored.
                    List<String> path = uri.getPathSegments();
                    if (path != null && !path.isEmpty()) {
                        startNewBarcodeScan(uri.toString());
                    }
                }
            }, 100L);
        } else if (!TextUtils.isEmpty(referrer)) {
            SharedPreferences.Editor prefs = mPrefs.edit();
            // The referrer is removed before the dialog, so the prompt appears once whether the
            // user sends or discards it.
            prefs.remove("com.dranotro.android.INSTALL_REFERRER");
            prefs.apply();

            askForInstallReferrer(referrer);
        }
    }

    /**
     * Send passes the referrer URL to the scanner; discard just closes the dialog.
     */
    private void askForInstallReferrer(final String url) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.install_referrer_title)
                .setMessage(R.string.install_referrer_message)
                .setPositiveButton(R.string.send, (dialog, which) -> startNewBarcodeScan(url))
                .setNegativeButton(R.string.discard, null)
                .show();
    }

    /**
     * Opens the scanner with the URL as its argument.
     */
    private void startNewBarcodeScan(String url) {
        Bundle args = new Bundle(1);
        args.putString("com.dranotro.android.URL", url);
        Utils.openFragment(this, ScannerFragment.class.getName(), args, true);
    }

    /**
     * The host chooses the screen and an id is used only when the path is exactly one all-digit
     * segment. For example, a stores link with /42 opens the store with id 42, with no path or
     * /42/x opens the store list, and an unknown host does nothing.
     */
    private void startDeepLinking(Uri uri) {
        L.i("Handle deep-linking: " + uri.toString());

        String host = uri.getHost();

        List<String> path = uri.getPathSegments();
        boolean hasId = path != null && path.size() == 1 && TextUtils.isDigitsOnly(path.get(0));

        switch (host) {
            case "surveys": {
                if (hasId) {
                    Bundle args = new Bundle(1);
                    args.putLong("com.dranotro.android.SURVEY_ID", Long.parseLong(path.get(0)));
                    Utils.openFragment(this, SurveysFragment.class.getName(), args, true);
                }

                break;
            }
            case "bonuslevels": {
                if (hasId) {
                    Bundle args = new Bundle(1);
                    args.putLong("com.dranotro.android.BONUS_LEVEL_ID", Long.parseLong(path.get(0)));
                    Utils.openFragment(this, OfferFragment.class.getName(), args, true);
                } else {
                    Utils.openFragment(this, OffersFragment.class.getName(), null, true);
                }

                break;
            }
            case "coupons": {
                if (hasId) {
                    Bundle args = new Bundle(1);
                    args.putLong("com.dranotro.android.COUPON_ID", Long.parseLong(path.get(0)));
                    Utils.openFragment(this, OfferFragment.class.getName(), args, true);
                } else {
                    Utils.openFragment(this, OffersFragment.class.getName(), null, true);
                }

                break;
            }
            case "offers": {
                Utils.openFragment(this, OffersFragment.class.getName(), null, true);
                break;
            }
            case "stores": {
                if (hasId) {
                    Bundle args = new Bundle(1);
                    args.putLong("com.dranotro.android.STORE_ID", Long.parseLong(path.get(0)));
                    Utils.openFragment(this, StoreFragment.class.getName(), args, true);
                } else {
                    Utils.openFragment(this, StoresFragment.class.getName(), null, true);
                }

                break;
            }
            // getPath().substring(1) drops the leading slash and keeps the whole path, so /ABC/123
            // becomes ABC/123.
            case "qnipser":
            case "scanner": {
                if (path != null && !path.isEmpty()) {
                    startNewBarcodeScan(uri.getPath().substring(1));
                } else {
                    Utils.openFragment(this, ScannerFragment.class.getName(), null, true);
                }

                break;
            }
        }
    }

    /**
     * Runs after 250 ms on the main thread; a null class name resets the back stack instead of
     * opening a fragment.
     */
    private void openFragmentDelayed(@Nullable final String className, @Nullable final Bundle args) {
        mHandler.postDelayed(() -> {
            if (className == null) {
                resetBackstack();
            } else {
                Utils.openFragment(this, className, args, true);
            }
        }, 250L);
    }

    // Otto events

    @Subscribe
    public void updateNews(NewsUpdateEvent event) {
        // The popover check runs only for a real event not marked JustOpened while no popover is
        // open; the null call from onCreate skips it. The unread badge then updates only if the
        // news item is visible.
        if (event != null && !event.JustOpened && !mPaused) {
            checkForNewsPopover();
        }

        if (binding.items.drawerItemNews.getVisibility() != View.VISIBLE) {
            return;
        }

        runOnUiThread(() -> {
            int count = DatabaseHelper.getCount(this, "news WHERE opened = 0");
            binding.items.drawerItemNews.setBadge(count);
        });
    }

    @Subscribe
    public void newFcmMessage(final FcmMessageEvent event) {
        // Otto delivers on the posting thread, so dialog work is moved to the UI thread. Style
        // None handles the message directly; otherwise FcmService.showDialog decides whether a
        // dialog appears. In ShowCancel, cancel calls handleMessage with false.
        runOnUiThread(() -> {
            if (event.getDialogStyle() == FcmMessageEvent.DialogStyle.None) {
                FcmService.handleMessage(this, event.getMessage(), true);
            } else if (FcmService.showDialog(this, event.getMessage())) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(event.getDialogTitle());
                builder.setMessage(event.getDialogMessage());

                switch (event.getDialogStyle()) {
                    case Show: {
                        builder.setPositiveButton(R.string.show, (dialog, which) ->
                                FcmService.handleMessage(this, event.getMessage(), true));
                        break;
                    }
                    case ShowCancel: {
                        builder.setPositiveButton(R.string.show, (dialog, which) ->
                                FcmService.handleMessage(this, event.getMessage(), true));
                        builder.setNegativeButton(R.string.cancel, (dialog, which) ->
                                FcmService.handleMessage(this, event.getMessage(), false));
                        break;
                    }
                }

                builder.setCancelable(false);

                builder.show();
            }
        });
    }

    @Subscribe
    public void updateMe(final MeUpdateEvent event) {
        // Stored on the posting thread before the UI update, so the context menu sees the latest
        // value.
        mMe = event.Me;

        runOnUiThread(() -> {
            L.d("Update profile info cause Me changed");

            // Stops the spinner started by a pull-to-refresh.
            binding.refresher.setRefreshing(false);

            // An empty URL falls back to the bundled user icon; both paths use the same circular
            // transformation.
            String imageUrl = ProfileImageUtils.getProfileImageUrl(this);
            if (TextUtils.isEmpty(imageUrl)) {
                Picasso.get()
                        .load(R.drawable.ic_user)
                        .centerCrop()
                        .fit()
                        .transform(mTransformationRounded)
                        .into(binding.header.userImage);
            } else {
                Picasso.get()
                        .load(imageUrl)
                        .centerCrop()
                        .fit()
                        .transform(mTransformationRounded)
                        .into(binding.header.userImage);
            }

            // Null-safe parts are joined and trimmed, so a first name alone shows without a
            // trailing space, and both missing hides the name view.
            String firstName = mMe != null && mMe.UserInfo != null && mMe.UserInfo.FirstName != null ? mMe.UserInfo.FirstName : "";
            String surname = mMe != null && mMe.UserInfo != null && mMe.UserInfo.Surname != null ? mMe.UserInfo.Surname : "";
            String fullName = (firstName + " " + surname).trim();
            if (TextUtils.isEmpty(fullName)) {
                binding.header.userName.setVisibility(View.GONE);
            } else {
                binding.header.userName.setVisibility(mDrawerHeaderUserNameVisibility);
                binding.header.userName.setText(fullName);
            }

            // Despite its name the variable holds the backend username; an empty one shows the
            // logged-out text.
            String error = mBackend.getUsername();
            if (TextUtils.isEmpty(error)) {
                binding.header.userEmail.setText(R.string.logged_out);
            } else {
                binding.header.userEmail.setText(error);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Syncs Master and Me; the spinner stops when the resulting MeUpdateEvent reaches
        // updateMe.
        Worker.async(this, "Master", "Me");
    }

    /**
     * Uses the _id of the first row of getFirstOfferQuery; no rows means nothing opens. delayed
     * chooses the 250 ms path or an immediate open.
     */
    public void openFirstOfferDetails(boolean delayed) {
        try (Cursor cursor = DatabaseHelper.query(this, getFirstOfferQuery())) {
            if (cursor.moveToFirst()) {
                long bonusLevelId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));

                Bundle args = new Bundle(1);
                args.putLong("com.dranotro.android.OFFER_ID", bonusLevelId);

                if (delayed) {
                    openFragmentDelayed(OfferFragment.class.getName(), args);
                } else {
                    Utils.openFragment(this, OfferFragment.class.getName(), args, true);
                }
            }
        }
    }

    /**
     * Left-joins offers with volatiles, counting a pair where both bonus level ids or both coupon
     * ids are NULL as matching. It keeps visible offers with o_type 0, ordered by bonus level id,
     * and SQLite sorts NULL ids first in ascending order.
     */
    public String getFirstOfferQuery() {
        return "SELECT o.*, v.* " +
                "FROM offers o " +
                "LEFT JOIN volatiles v ON ((v.b_id IS NULL AND o.b_bonus_level_id IS NULL) " +
                "OR v.b_id = o.b_bonus_level_id) AND ((v.c_id IS NULL AND o.c_coupon_id " +
                "IS NULL) OR v.c_id = o.c_coupon_id) WHERE " + DatabaseHelper.buildOffersHiddenQuery() + " " +
                "AND o.o_type = 0 ORDER BY o.b_bonus_level_id ASC";
    }

    /**
     * Cancels any previous job before subscribing, so only one subscription is live. The callback
     * runs for every profile emission, and the profile may be null.
     */
    private void updateConsumerProfileJob() {
        if (mConsumerProfileJob != null) {
            mConsumerProfileJob.cancel(null);
        }

        mConsumerProfileJob = consumerProfileManager.subscribe(this, (consumerProfile) -> {
            // Setup decides whether a balance is shown; orEmpty turns a missing balance into an
            // empty price so format() still works.
            if (Setup.getBalanceState(this, consumerProfileManager).isBalanceVisible()) {
                binding.header.balance.setVisibility(View.VISIBLE);

                LocalizablePrice price = ConsumerProfiles.getBalance(consumerProfile);
                price = LocalizablePrices.orEmpty(price);

                binding.header.balance.setText(
                        getString(R.string.profile_info_balance_s, price.format()));
            } else {
                binding.header.balance.setVisibility(View.GONE);
            }

            // A null profile or null unread count shows a badge of 0.
            Integer unreadMessages = consumerProfile != null ? consumerProfile.getUnreadMessages() : null;
            binding.items.drawerItemChat.setBadge(unreadMessages != null ? unreadMessages : 0);

            // Locked features 0 and 3 are presented only when the profile returns them.
            if (consumerProfile != null) {
                LockableAppFeature darkModeFeature = consumerProfile.getLockedFeatureOrNull(0);
                if (darkModeFeature != null) {
                    LockableAppFeature.Companion.present(darkModeFeature, this, consumerProfileManager);
                }

                LockableAppFeature couponQrFeature = consumerProfile.getLockedFeatureOrNull(3);
                if (couponQrFeature != null) {
                    LockableAppFeature.Companion.present(couponQrFeature, this, consumerProfileManager);
                }
            }

            return null;
        });
    }
}
