/*
 * Binds fragment_profile, a LinearLayout root with a toolbar, six LinearLayout containers and
 * seventeen TextViews. inflate builds the tree and passes the root to bind. bind looks up all
 * twenty-four IDs in alphabetical order and returns the holder only if each one is found. Fields,
 * constructor parameters and lookups share that alphabetical order. The holder stores references
 * only; section visibility and badge text are left to its owner.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dranotro.android.R;

/**
 * The views of layout fragment_profile, looked up once when the layout is bound.
 */
public final class FragmentProfileBinding implements ViewBinding {
  /**
   * Cast from the inflated root in bind; a layout whose root is not a LinearLayout fails there
   * with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView changeProfile;

  @NonNull
  public final TextView confirmMail;

  @NonNull
  public final TextView developer;

  /**
   * Typed LinearLayout, like myAccountSection and mySection, so it is a container rather than a
   * single text entry.
   */
  @NonNull
  public final LinearLayout developerSection;

  @NonNull
  public final TextView help;

  @NonNull
  public final TextView legal;

  @NonNull
  public final TextView linkCard;

  @NonNull
  public final LinearLayout myAccountSection;

  /**
   * myFavorites, myPoints and myVisits are LinearLayouts, each with a matching badge TextView
   * looked up directly after it, for example my_favorites then my_favorites_badge.
   */
  @NonNull
  public final LinearLayout myFavorites;

  /**
   * Looked up from the root, not from inside myFavorites, so bind only requires it to be somewhere
   * below rootView.
   */
  @NonNull
  public final TextView myFavoritesBadge;

  @NonNull
  public final LinearLayout myPoints;

  @NonNull
  public final TextView myPointsBadge;

  @NonNull
  public final LinearLayout mySection;

  @NonNull
  public final LinearLayout myVisits;

  @NonNull
  public final TextView myVisitsBadge;

  @NonNull
  public final TextView payment;

  @NonNull
  public final TextView pin;

  @NonNull
  public final TextView preorders;

  @NonNull
  public final TextView privacy;

  @NonNull
  public final TextView qualityManagement;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView transactions;

  @NonNull
  public final TextView unlockStore;

  /**
   * Last in alphabetical order, so it is the final lookup; the holder is built only after this one
   * succeeds.
   */
  @NonNull
  public final TextView vytal;

  /**
   * Twenty-five positional parameters with the root first; seventeen share the type TextView and
   * six share LinearLayout, so a reordered argument in bind would still compile but bind views to
   * the wrong fields.
   */
  private FragmentProfileBinding(@NonNull LinearLayout rootView, @NonNull TextView changeProfile, @NonNull TextView confirmMail, @NonNull TextView developer, @NonNull LinearLayout developerSection, @NonNull TextView help, @NonNull TextView legal, @NonNull TextView linkCard, @NonNull LinearLayout myAccountSection, @NonNull LinearLayout myFavorites, @NonNull TextView myFavoritesBadge, @NonNull LinearLayout myPoints, @NonNull TextView myPointsBadge, @NonNull LinearLayout mySection, @NonNull LinearLayout myVisits, @NonNull TextView myVisitsBadge, @NonNull TextView payment, @NonNull TextView pin, @NonNull TextView preorders, @NonNull TextView privacy, @NonNull TextView qualityManagement, @NonNull Toolbar toolbar, @NonNull TextView transactions, @NonNull TextView unlockStore, @NonNull TextView vytal) {
    this.rootView = rootView;
    this.changeProfile = changeProfile;
    this.confirmMail = confirmMail;
    this.developer = developer;
    this.developerSection = developerSection;
    this.help = help;
    this.legal = legal;
    this.linkCard = linkCard;
    this.myAccountSection = myAccountSection;
    this.myFavorites = myFavorites;
    this.myFavoritesBadge = myFavoritesBadge;
    this.myPoints = myPoints;
    this.myPointsBadge = myPointsBadge;
    this.mySection = mySection;
    this.myVisits = myVisits;
    this.myVisitsBadge = myVisitsBadge;
    this.payment = payment;
    this.pin = pin;
    this.preorders = preorders;
    this.privacy = privacy;
    this.qualityManagement = qualityManagement;
    this.toolbar = toolbar;
    this.transactions = transactions;
    this.unlockStore = unlockStore;
    this.vytal = vytal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached form with no parent; the root carries no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params; attaching happens in the next step, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so after a break it names the first missing view in
    // alphabetical order; for a layout lacking both help and pin, id ends as R.id.help and pin is
    // never searched.
    missingId: {
      id = R.id.change_profile;
      TextView changeProfile = ViewBindings.findChildViewById(rootView, id);
      if (changeProfile == null) {
        break missingId;
      }

      id = R.id.confirm_mail;
      TextView confirmMail = ViewBindings.findChildViewById(rootView, id);
      if (confirmMail == null) {
        break missingId;
      }

      id = R.id.developer;
      TextView developer = ViewBindings.findChildViewById(rootView, id);
      if (developer == null) {
        break missingId;
      }

      id = R.id.developer_section;
      LinearLayout developerSection = ViewBindings.findChildViewById(rootView, id);
      if (developerSection == null) {
        break missingId;
      }

      id = R.id.help;
      TextView help = ViewBindings.findChildViewById(rootView, id);
      if (help == null) {
        break missingId;
      }

      id = R.id.legal;
      TextView legal = ViewBindings.findChildViewById(rootView, id);
      if (legal == null) {
        break missingId;
      }

      id = R.id.link_card;
      TextView linkCard = ViewBindings.findChildViewById(rootView, id);
      if (linkCard == null) {
        break missingId;
      }

      id = R.id.my_account_section;
      LinearLayout myAccountSection = ViewBindings.findChildViewById(rootView, id);
      if (myAccountSection == null) {
        break missingId;
      }

      // Assigned to a LinearLayout variable, so a view with this ID of another class throws
      // ClassCastException instead of the missing-ID error.
      id = R.id.my_favorites;
      LinearLayout myFavorites = ViewBindings.findChildViewById(rootView, id);
      if (myFavorites == null) {
        break missingId;
      }

      id = R.id.my_favorites_badge;
      TextView myFavoritesBadge = ViewBindings.findChildViewById(rootView, id);
      if (myFavoritesBadge == null) {
        break missingId;
      }

      id = R.id.my_points;
      LinearLayout myPoints = ViewBindings.findChildViewById(rootView, id);
      if (myPoints == null) {
        break missingId;
      }

      id = R.id.my_points_badge;
      TextView myPointsBadge = ViewBindings.findChildViewById(rootView, id);
      if (myPointsBadge == null) {
        break missingId;
      }

      id = R.id.my_section;
      LinearLayout mySection = ViewBindings.findChildViewById(rootView, id);
      if (mySection == null) {
        break missingId;
      }

      id = R.id.my_visits;
      LinearLayout myVisits = ViewBindings.findChildViewById(rootView, id);
      if (myVisits == null) {
        break missingId;
      }

      id = R.id.my_visits_badge;
      TextView myVisitsBadge = ViewBindings.findChildViewById(rootView, id);
      if (myVisitsBadge == null) {
        break missingId;
      }

      id = R.id.payment;
      TextView payment = ViewBindings.findChildViewById(rootView, id);
      if (payment == null) {
        break missingId;
      }

      id = R.id.pin;
      TextView pin = ViewBindings.findChildViewById(rootView, id);
      if (pin == null) {
        break missingId;
      }

      id = R.id.preorders;
      TextView preorders = ViewBindings.findChildViewById(rootView, id);
      if (preorders == null) {
        break missingId;
      }

      id = R.id.privacy;
      TextView privacy = ViewBindings.findChildViewById(rootView, id);
      if (privacy == null) {
        break missingId;
      }

      id = R.id.quality_management;
      TextView qualityManagement = ViewBindings.findChildViewById(rootView, id);
      if (qualityManagement == null) {
        break missingId;
      }

      // Typed as the AppCompat Toolbar, so a platform android.widget.Toolbar under this ID would
      // fail the assignment with ClassCastException.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.transactions;
      TextView transactions = ViewBindings.findChildViewById(rootView, id);
      if (transactions == null) {
        break missingId;
      }

      id = R.id.unlock_store;
      TextView unlockStore = ViewBindings.findChildViewById(rootView, id);
      if (unlockStore == null) {
        break missingId;
      }

      id = R.id.vytal;
      TextView vytal = ViewBindings.findChildViewById(rootView, id);
      if (vytal == null) {
        break missingId;
      }
      // Reached only after all twenty-four lookups succeeded; the root cast to LinearLayout
      // happens here.
      return new FragmentProfileBinding((LinearLayout) rootView, changeProfile, confirmMail, developer, developerSection, help, legal, linkCard, myAccountSection, myFavorites, myFavoritesBadge, myPoints, myPointsBadge, mySection, myVisits, myVisitsBadge, payment, pin, preorders, privacy, qualityManagement, toolbar, transactions, unlockStore, vytal);
    }
    // Runs only after a break; getResourceName gives the package-qualified name of the missing ID,
    // which is appended to the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
