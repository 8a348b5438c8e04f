/*
 * Shows the detail screen for one offer, either a points offer or a coupon, read from the local
 * database and kept current through the event bus. onCreate takes the ids from the arguments, and
 * onViewCreated wires the click handlers, registers on the bus and runs the first load.
 * updateDetails builds one SQL query and hands its single row to updateUI on the UI thread.
 * updateUI copies the row into fields and branches into updateUiForPoint or updateUiForCoupon.
 * Those fields drive the click handlers for activation, shop purchase, no-basket redemption and
 * navigation. onOffsetChanged fades the title in and moves the circle onto the toolbar as the app
 * bar collapses.
 */
package com.dranotro.android.offers;

import android.app.Activity;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.google.android.material.appbar.AppBarLayout;
import com.dranotro.android.DrawerFragment;
import com.dranotro.android.R;
import com.dranotro.android.content.DatabaseHelper;
import com.dranotro.android.databinding.OfferBinding;
import com.dranotro.android.utils.BackgroundDialog;
import com.dranotro.android.utils.Utils;
import com.dranotro.android.utils.backend.content.Me;
import com.dranotro.android.utils.otto.DatabaseUpdateEvent;
import com.squareup.otto.Subscribe;

import io.dranotro.api.AppsApi;
import io.dranotro.api.Calls;
import io.dranotro.common.Contexts;
import io.dranotro.common.Dates;
import io.dranotro.common.ImageViews;
import io.dranotro.log.L;
import io.dranotro.model.openinghours.StructuredTimeUtils;
import io.dranotro.moshi.Lexi;
import io.dranotro.moshi.MoshiTypes;
import io.dranotro.offers.NoBasketScannerFragment;
import io.dranotro.transactions.PaymentQrFragment;
import io.dranotro.transactions.ScansFragment;

import java.time.LocalDate;
import java.util.Collections;
import java.util.List;

import kotlin.Pair;

public final class OfferFragment extends DrawerFragment implements AppBarLayout.OnOffsetChangedListener {

  /**
   * These start as the argument values and updateUI overwrites them with the row's values. The
   * activation handler flips mIsActivated only after a server call succeeds.
   */
  long mCustomId;
  long mCouponId;
  boolean mIsActivatable;
  boolean mIsActivated;
  boolean mIsDeactivatable;

  private OfferBinding binding;
  private boolean mShop;
  private long mOfferId;
  private long mBonusLevelId;
  private int mSpecialType;
  private String mTitle;
  private int mPriceInActionPoints;
  /**
   * Set only for special type 1 with collected points above zero, which is also the only case
   * where the purchases button that reads it is shown.
   */
  private List<Long> mBarcodeSubmissionIds;

  /**
   * Translation and scale that carry the circle onto the toolbar dummy. They stay null until the
   * first offset change with a visible circle, are then computed once from the laid-out bounds,
   * and are reused after that.
   */
  private Integer mPictureTranslationX;
  private Integer mPictureTranslationY;
  private Float mPictureScaleX;
  private Float mPictureScaleY;

  /**
   * Alpha accelerates with factor 2, so the title stays faint until the bar is mostly collapsed.
   * Horizontal motion decelerates, so the circle moves sideways early, while vertical motion and
   * scale follow the ratio linearly.
   */
  private static final Interpolator sInterpolatorAlpha = new AccelerateInterpolator(2);
  private static final Interpolator sInterpolatorX = new DecelerateInterpolator();

  @Override
  public int getDrawerItemId() {
    return super.getDrawerItemId();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // A missing key reads as 0 or false, and updateDetails treats an id of 0 as absent when it
    // picks the selection.
    Bundle extras = getArguments();
    if (extras != null) {
      mOfferId = extras.getLong("com.dranotro.android.OFFER_ID");
      mBonusLevelId = extras.getLong("com.dranotro.android.BONUS_LEVEL_ID");
      mCouponId = extras.getLong("com.dranotro.android.COUPON_ID");
      mCustomId = extras.getLong("com.dranotro.android.CUSTOM_ID");
      mShop = extras.getBoolean("io.dranotro.SHOP");
    }
  }

  @Nullable
  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    binding = OfferBinding.inflate(inflater, container, false);
    return binding.getRoot();
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Registering lets every DatabaseUpdateEvent rerun updateDetails. onDestroyView undoes it, so
    // events stop once the view is gone.
    Utils.getBus().register(this);

    setTitle("");

    // Starts invisible because onOffsetChanged sets the alpha from the collapse ratio, and that
    // ratio is 0 while the bar is fully expanded.
    binding.toolbarTitle.setAlpha(0);

    binding.appBarLayout.addOnOffsetChangedListener(this);
    binding.circle.setOnClickListener(this::onActivationClick);
    binding.activation.setOnClickListener(this::onActivationClick);
    binding.noBasketRedemption.setOnClickListener(this::onNoBasketRedemptionClick);
    binding.products.setOnClickListener(this::onProductsClick);
    binding.pointPremiumPassPurchases.setOnClickListener(this::onPointPremiumPassPurchasesClick);
    binding.fabPaymentQr.setOnClickListener(this::onFabPaymentQrClick);
    binding.fabPaymentQr.setVisibility(View.GONE);

    // A null event marks the initial load, so no update message is logged.
    updateDetails(null);
  }

  @Override
  public void onDestroyView() {
    Utils.getBus().unregister(this);

    binding.appBarLayout.removeOnOffsetChangedListener(this);
    // Clears the stores list's cursor, which updateUI fills through initForOffer, before the views
    // are torn down.
    binding.stores.changeCursor(null);

    super.onDestroyView();
  }

  @SuppressWarnings("UnusedDeclaration")
  @Subscribe
  public void updateDetails(DatabaseUpdateEvent event) {
    if (event != null) {
      L.d("Update details cause database changed");
    }

    Activity activity = requireActivity();

    // first unlocked store of the offer, ordered by distance
    String storeQuery = "(SELECT s._id"
        + " FROM stores s"
        + " JOIN storeofferlookup l ON s._id = l.store_id"
        + " WHERE l.offer_id = o._id"
        + " AND (s.unlock_mode = 0 OR s.is_unlocked > 0)"
        + " ORDER BY "
        + DatabaseHelper.buildDistanceCalculation(activity)
        + " DESC)";

    String selection;
    String[] selectionArgs;
    if (mCustomId > 0) {
      selection = "v.c_custom_id = ?";
      selectionArgs = new String[] {String.valueOf(mCustomId)};
    } else if (mBonusLevelId > 0) {
      selection = "o.b_bonus_level_id = ?";
      selectionArgs = new String[] {String.valueOf(mBonusLevelId)};
    } else if (mCouponId > 0) {
      selection = "o.c_coupon_id = ?";
      selectionArgs = new String[] {String.valueOf(mCouponId)};
    } else {
      selection = "o._id = ?";
      selectionArgs = new String[] {String.valueOf(mOfferId)};
    }

    // Counts the offer's links to the tag with exactly that name. updateUiForCoupon treats any
    // count above 0 as premium.
    String isPremiumQuery = "(SELECT count(*) FROM offertaglookup l"
        + " WHERE o._id = l.offer_id"
        + " AND l.tag_id = (SELECT _id FROM tags WHERE name = 'Pr\u00e4mienshop')) AS is_premium";

    // The volatiles join matches on both bonus level and coupon id and counts two nulls as a
    // match. An offer without a coupon therefore pairs with a volatiles row whose c_id is null.
    // Because it is a LEFT JOIN, a missing volatiles row leaves the v columns null instead of
    // dropping the offer.
    String query = "SELECT o.*, v.*, s.large_picture_url, " + isPremiumQuery
        + " FROM offers o"
        + " LEFT JOIN volatiles v ON ((v.b_id IS NULL AND o.b_bonus_level_id IS NULL)"
                + " OR v.b_id = o.b_bonus_level_id)"
        + " AND ((v.c_id IS NULL AND o.c_coupon_id IS NULL)"
                + " OR v.c_id = o.c_coupon_id)"
        + " JOIN storeofferlookup l ON o._id = l.offer_id"
        + " JOIN stores s ON l.store_id = s._id"
        + " WHERE " + selection + " AND s._id = " + storeQuery;

    Cursor cursor = DatabaseHelper.query(activity, query, selectionArgs);

    if (cursor.moveToFirst()) {
      // If the fragment is being removed by the time this runs on the UI thread, the cursor is
      // closed here instead of being passed on.
      activity.runOnUiThread(() -> {
        if (isRemoving()) {
          cursor.close();
        } else {
          updateUI(cursor);
        }
      });
    } else {
      // No matching row, for example an id the local database does not hold, leaves nothing to
      // show, so the screen is finished.
      L.e("Cursor is empty: " + mOfferId + " " + mBonusLevelId + " " + mCouponId + " " + mCustomId);
      cursor.close();
      finish();
    }
  }

  private void updateUI(Cursor cursor) {
    if (binding.toolbarTitle == null) {
      cursor.close();
      return;
    }

    // The ids are replaced with the row's values, so the click handlers use the resolved offer,
    // bonus level, coupon and custom ids even when the screen was opened with only one of them.
    mOfferId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
    mBonusLevelId = cursor.getLong(cursor.getColumnIndexOrThrow("b_bonus_level_id"));
    mCouponId = cursor.getLong(cursor.getColumnIndexOrThrow("c_coupon_id"));
    mCustomId = cursor.getLong(cursor.getColumnIndexOrThrow("c_custom_id"));
    mSpecialType = cursor.getInt(cursor.getColumnIndexOrThrow("o_special_type"));
    mIsActivatable = cursor.getInt(cursor.getColumnIndexOrThrow("o_is_activatable")) > 0;
    mIsDeactivatable = cursor.getInt(cursor.getColumnIndexOrThrow("o_is_deactivatable")) > 0;
    mPriceInActionPoints = cursor.getInt(cursor.getColumnIndexOrThrow("c_price_in_action_points"));
    mIsActivated = cursor.getInt(cursor.getColumnIndexOrThrow("o_is_activated")) > 0;
    mTitle = cursor.getString(cursor.getColumnIndexOrThrow("c_custom_title"));

    if (TextUtils.isEmpty(mTitle)) {
      mTitle = cursor.getString(cursor.getColumnIndexOrThrow("o_title"));
    }

    binding.toolbarTitle.setText(mTitle);

    // Uses the offer's own picture first and falls back to the store's large picture from the
    // query; both go to the loader together with a fallback drawable.
    String largePictureUrl = cursor.getString(cursor.getColumnIndexOrThrow("o_large_picture_url"));

    if (TextUtils.isEmpty(largePictureUrl)) {
      largePictureUrl = cursor.getString(cursor.getColumnIndexOrThrow("large_picture_url"));
    }

    ImageViews.loadCroppedUrl(binding.backdrop, largePictureUrl, R.drawable.bg_header_fallback_offer);

    int type = cursor.getInt(cursor.getColumnIndexOrThrow("o_type"));

    // Only activatable type 1 rows get a clickable circle. In shop mode it shows the cached action
    // points against the price, using 0 when no user is cached; otherwise it shows the activation
    // state. Every other row gets a non-clickable info text built from the cursor.
    if (type == 1 && mIsActivatable) {
      if (mShop) {
        Me me = Contexts.getBackend(requireContext()).getCachedMe();

        binding.circle.setClickable(true);
        binding.circle.setActionPoints(me != null ? me.ActionPoints : 0, mPriceInActionPoints);
      } else {
        binding.circle.setClickable(true);
        binding.circle.setIsActivated(mIsActivated);
      }
    } else {
      binding.circle.setClickable(false);
      binding.circle.setInfo(Utils.getOfferCircleText(requireContext(), cursor));
    }

    double remainingValue = cursor.getDouble(cursor.getColumnIndexOrThrow("c_remaining_value"));

    // The line appears only for a positive amount; zero or a negative value hides it.
    if (remainingValue > 0) {
      binding.remainingValue.setVisibility(View.VISIBLE);
      binding.remainingValue.setText(getString(R.string.remaining_value_s, Utils.formatCurrency(remainingValue)));
    } else {
      binding.remainingValue.setVisibility(View.GONE);
    }

    // Type 0 is a points offer; any other type value takes the coupon path.
    if (type == 0) {
      updateUiForPoint(cursor);
    } else {
      updateUiForCoupon(cursor);
    }

    binding.name.setText(mTitle);

    String description = cursor.getString(cursor.getColumnIndexOrThrow("c_custom_description"));

    if (TextUtils.isEmpty(description)) {
      description = cursor.getString(cursor.getColumnIndexOrThrow("o_description"));
    }

    // Hidden when empty or identical to the title, which binding.name already shows.
    if (TextUtils.isEmpty(description) || description.equals(mTitle)) {
      binding.description.setVisibility(View.GONE);
    } else {
      binding.description.setVisibility(View.VISIBLE);
      binding.description.setText(description);
    }

    binding.stores.initForOffer(requireActivity(), mOfferId);

    // updateUI owns the cursor and closes it on both of its paths, so the two sub-updaters only
    // read from it.
    cursor.close();
  }

  /**
   * In shop mode the click goes to the purchase dialog. Otherwise it acts only when the coupon is
   * not yet activated or can be deactivated: an activated coupon is deactivated and an inactive
   * one activated, and the custom id is sent only when positive. An activated coupon that cannot
   * be deactivated only gets a toast.
   */
  private void onActivationClick(View view) {
    if (mShop) {
      OfferUtils.showShopConfirmDialog(requireContext(), mCouponId, mPriceInActionPoints);
    } else if (!mIsActivated || mIsDeactivatable) {
      new BackgroundDialog<Void>(requireContext()) {
        @Override
        protected Void loadInBackground() throws Exception {
          AppsApi api = Contexts.getBackend(mContext).getApi();

          if (mIsActivated) {
            return Calls.unwrap(api.postCouponsDeactivate(mCouponId, mCustomId > 0 ? mCustomId : null));
          } else {
            return Calls.unwrap(api.postCouponsActivate(mCouponId, mCustomId > 0 ? mCustomId : null));
          }
        }

        @Override
        protected void onResult(Void result) {
          // The state flips only once onResult receives the call's result. The button then follows
          // the same rule as updateUiForCoupon, and the local database is updated to the new
          // state.
          mIsActivated = !mIsActivated;

          binding.circle.setIsActivated(mIsActivated);

          if (!mIsActivated || mIsDeactivatable) {
            binding.activation.setVisibility(View.VISIBLE);
            binding.activation.setText(mIsActivated ? R.string.deactivate : R.string.activate);
          } else {
            binding.activation.setVisibility(View.GONE);
          }

          DatabaseHelper.setActivated(mContext, mCouponId, mCustomId, mIsActivated);
        }
      };
    } else {
      Toast.makeText(requireContext(), R.string.offer_not_deactivatable, Toast.LENGTH_SHORT)
          .show();
    }
  }

  /**
   * Special type 2 opens a dialog and type 3 opens the scanner with the title and ids; other types
   * do nothing. Both update methods show this button only for types 2 and 3.
   */
  private void onNoBasketRedemptionClick(View view) {
    if (mSpecialType == 2) {
      NoBasketDialog.show(requireActivity(), mOfferId, false);
    } else if (mSpecialType == 3) {
      Bundle args = new Bundle(4);
      args.putString("com.dranotro.android.TITLE", mTitle);
      args.putLong("com.dranotro.android.OFFER_ID", mOfferId);
      args.putLong("com.dranotro.android.BONUS_LEVEL_ID", mBonusLevelId);
      args.putLong("com.dranotro.android.COUPON_ID", mCouponId);
      Utils.openFragment(requireActivity(), NoBasketScannerFragment.class.getName(), args, true);
    }
  }

  private void onProductsClick(View view) {
    Bundle args = new Bundle(3);
    args.putString("com.dranotro.android.TITLE", mTitle);
    args.putLong("com.dranotro.android.BONUS_LEVEL_ID", mBonusLevelId);
    args.putLong("com.dranotro.android.COUPON_ID", mCouponId);
    Utils.openFragment(requireActivity(), ProductsFragment.class.getName(), args, true);
  }

  /**
   * updateUiForPoint sets mBarcodeSubmissionIds before it makes this button visible.
   */
  private void onPointPremiumPassPurchasesClick(View view) {
    Bundle args = new Bundle(1);
    args.putParcelable("io.dranotro.transactions.PURCHASES",
        new ScansFragment.Purchases(mTitle, mBarcodeSubmissionIds));
    Utils.openFragment(requireActivity(), ScansFragment.class.getName(), args, true);
  }

  private void onFabPaymentQrClick(View view) {
    Utils.openFragment(requireActivity(), PaymentQrFragment.class.getName(), null, true);
  }

  @Override
  public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
    // The ratio is the collapsed distance over the scroll range above the toolbar, capped at 1.
    // With verticalOffset -150, a total range of 400 and a toolbar height of 100, the ratio is 150
    // / 300 = 0.5.
    float ratio = Math.min(1.0f,
        (float) Math.abs(verticalOffset) / (appBarLayout.getTotalScrollRange() - mToolbar.getHeight()));
    binding.toolbarTitle.setAlpha(sInterpolatorAlpha.getInterpolation(ratio));

    if (binding.circle.getVisibility() == View.VISIBLE) {
      // Computed lazily because bounds are meaningful only after layout. getLeft and the other
      // bound getters ignore translation, so the animation never feeds back into these values.
      if (mPictureTranslationX == null) {
        int toolbarDummyCenterX = (binding.toolbarDummy.getLeft() + binding.toolbarDummy.getRight()) / 2;
        int pictureCenterX = (binding.circle.getLeft() + binding.circle.getRight()) / 2;

        mPictureTranslationX = toolbarDummyCenterX - pictureCenterX;
      }

      if (mPictureTranslationY == null) {
        int toolbarDummyCenterY = (binding.toolbarDummy.getTop() + binding.toolbarDummy.getBottom()) / 2;
        int pictureCenterY = (binding.circle.getTop() + binding.circle.getBottom()) / 2;

        mPictureTranslationY = toolbarDummyCenterY - pictureCenterY;
      }

      if (mPictureScaleX == null) {
        mPictureScaleX = (float) binding.toolbarDummy.getWidth() / binding.circle.getWidth();
      }

      if (mPictureScaleY == null) {
        mPictureScaleY = (float) binding.toolbarDummy.getHeight() / binding.circle.getHeight();
      }

      // Scale moves from 1 toward the dummy-to-circle size ratio s as 1 + r*s - r: with s = 0.4, r
      // = 0.5 gives 0.7 and r = 1 gives 0.4. X uses the decelerated ratio, while Y uses the plain
      // ratio with its sign inverted.
      float translationMultiplierX = sInterpolatorX.getInterpolation(ratio);

      binding.circle.setTranslationX(translationMultiplierX * mPictureTranslationX);
      binding.circle.setTranslationY(-ratio * mPictureTranslationY);
      binding.circle.setScaleX(1 + ratio * mPictureScaleX - ratio);
      binding.circle.setScaleY(1 + ratio * mPictureScaleY - ratio);
    }
  }

  /**
   * Hides the coupon-only views and lets the point view read the cursor. It then chooses extra
   * buttons by special type: type 1 may show past purchases, types 2 and 3 the no-basket
   * redemption, and any other type the products list.
   */
  private void updateUiForPoint(Cursor cursor) {
    binding.coupon.setVisibility(View.GONE);
    binding.couponValidity.setVisibility(View.GONE);
    binding.activation.setVisibility(View.GONE);

    binding.point.setVisibility(View.VISIBLE);
    binding.point.initWithCursor(cursor);

    if (mSpecialType == 1) {
      binding.noBasketRedemption.setVisibility(View.GONE);
      binding.products.setVisibility(View.GONE);

      int collectedPoints = cursor.getInt(cursor.getColumnIndexOrThrow("b_collected_points"));

      if (collectedPoints > 0) {
        String barcodeSubmissionIds =
            cursor.getString(cursor.getColumnIndexOrThrow("b_barcode_submission_ids"));

        // A null or empty string gives an empty list; otherwise the column is parsed as a JSON
        // array of longs.
        mBarcodeSubmissionIds = TextUtils.isEmpty(barcodeSubmissionIds)
            ? Collections.emptyList()
            : Lexi.fromJson(Lexi.Moshi.adapter(MoshiTypes.ListLong), barcodeSubmissionIds);
        binding.pointPremiumPassPurchases.setVisibility(View.VISIBLE);
      } else {
        binding.pointPremiumPassPurchases.setVisibility(View.GONE);
      }
    } else if (mSpecialType == 2 || mSpecialType == 3) {
      int levelEntryMark = cursor.getInt(cursor.getColumnIndexOrThrow("b_level_entry_mark"));
      int collectedPoints = cursor.getInt(cursor.getColumnIndexOrThrow("b_collected_points"));

      binding.noBasketRedemption.setVisibility(View.VISIBLE);
      // Redemption is enabled once collected points reach the entry mark: 10 of 10 enables it, 8
      // of 10 does not.
      binding.noBasketRedemption.setEnabled(collectedPoints >= levelEntryMark);
      binding.products.setVisibility(View.GONE);
      binding.pointPremiumPassPurchases.setVisibility(View.GONE);
    } else {
      binding.noBasketRedemption.setVisibility(View.GONE);
      binding.products.setVisibility(View.VISIBLE);
      binding.pointPremiumPassPurchases.setVisibility(View.GONE);
    }
  }

  /**
   * Fills availability, the validity dates, the opening-time rows and the activation button from
   * the same row. Dates are epoch days compared against today's epoch day in the device's default
   * zone, while the structured-time check uses a fixed zone.
   */
  private void updateUiForCoupon(Cursor cursor) {
    int premiumStatus = cursor.getInt(cursor.getColumnIndexOrThrow("is_premium"));

    if (premiumStatus > 0) {
      binding.coupon.setVisibility(View.GONE);
    } else {
      binding.coupon.setVisibility(View.VISIBLE);
    }

    int availableMax = cursor.getInt(cursor.getColumnIndexOrThrow("c_available_max"));
    int availableCount = cursor.getInt(cursor.getColumnIndexOrThrow("c_available_count"));
    String structuredTime = cursor.getString(cursor.getColumnIndexOrThrow("c_structured_time"));
    long creationDate = cursor.getLong(cursor.getColumnIndexOrThrow("o_creation_date"));
    // A custom expiration of 0 or less falls back to the standard expiration.
    long expirationDate = cursor.getLong(cursor.getColumnIndexOrThrow("c_custom_expiration_date"));

    if (expirationDate <= 0) {
      expirationDate = cursor.getLong(cursor.getColumnIndexOrThrow("c_expiration_date"));
    }

    long today = LocalDate.now().toEpochDay();

    // if availability is limited but none is left, show availability as empty
    if (availableMax > 0 && availableCount <= 0) {
      binding.couponAvailability.setText(R.string.availability_empty);
      binding.couponValid.setSelected(false);
    } else {
      // show the remaining count if availability is limited
      if (availableMax > 0) {
        binding.couponAvailability.setText(getString(R.string.availability_count_d, availableCount));
      } else {
        binding.couponAvailability.setText(R.string.availability_infinite);
      }

      // mark as valid only if today is inside the validity interval and the structured time is active
      boolean isValid = today >= creationDate && today <= expirationDate
          && StructuredTimeUtils.isActive(structuredTime, "Europe/Berlin");
      binding.couponValid.setSelected(isValid);
    }

    // display "Valid on" / "Valid from" if the creation date is after today
    if (creationDate > today) {
      // A future start with a span of at most one day reads as a single date. Creation 20000 with
      // expiration 20001 picks valid_on; expiration 20005 picks valid_from.
      if ((expirationDate - creationDate) <= 1) {
        binding.couponValidStateLabel.setText(R.string.valid_on);
      } else {
        binding.couponValidStateLabel.setText(R.string.valid_from);
      }

      binding.couponValidState.setText(Dates.formatDate(LocalDate.ofEpochDay(creationDate)));
    } else {
      // Once the start date is today or past, the expiration date is shown.
      binding.couponValidStateLabel.setText(R.string.valid_until);
      binding.couponValidState.setText(Dates.formatDate(LocalDate.ofEpochDay(expirationDate)));
    }

    List<Pair<String, String>> rows = StructuredTimeUtils.formatStructuredTime(requireActivity(), structuredTime);

    // A null result from formatStructuredTime hides the whole opening-hours section.
    if (rows != null) {
      binding.couponValidity.setVisibility(View.VISIBLE);
      StructuredTimeUtils.fillLayout(binding.couponValidityHours, rows);
    } else {
      binding.couponValidity.setVisibility(View.GONE);
    }

    if (mIsActivatable) {
      SharedPreferences preferences = Contexts.getPreferences(requireActivity());

      // The flag is written before the dialog opens, so the explanation appears only once for
      // these preferences, even if it is never confirmed.
      if (!preferences.getBoolean("com.dranotro.android.OFFER_ACTIVATABLE_DIALOG", false)) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("com.dranotro.android.OFFER_ACTIVATABLE_DIALOG", true);
        editor.apply();

        new AlertDialog.Builder(requireContext())
            .setTitle(R.string.offer_activatable_dialog_title)
            .setMessage(R.string.offer_activatable_dialog_message)
            .setPositiveButton(R.string.ok, null)
            .setCancelable(false)
            .show();
      }

      // Shop mode always offers activate, which leads to the purchase dialog. Otherwise the same
      // rule as onActivationClick decides whether the button shows and which label it gets.
      if (mShop) {
        binding.activation.setVisibility(View.VISIBLE);
        binding.activation.setText(R.string.activate);
      } else if (!mIsActivated || mIsDeactivatable) {
        binding.activation.setVisibility(View.VISIBLE);
        binding.activation.setText(mIsActivated ? R.string.deactivate : R.string.activate);
      } else {
        binding.activation.setVisibility(View.GONE);
      }
    } else {
      binding.activation.setVisibility(View.GONE);
    }

    binding.point.setVisibility(View.GONE);

    if (mSpecialType == 2 || mSpecialType == 3) {
      binding.noBasketRedemption.setVisibility(View.VISIBLE);

      int hidden = cursor.getInt(cursor.getColumnIndexOrThrow("o_hidden"));
      // A hidden offer keeps the redemption button visible but disabled.
      binding.noBasketRedemption.setEnabled(hidden == 0);

      binding.products.setVisibility(View.GONE);
    } else {
      binding.noBasketRedemption.setVisibility(View.GONE);
      binding.products.setVisibility(View.VISIBLE);
    }

    binding.pointPremiumPassPurchases.setVisibility(View.GONE);
  }
}
