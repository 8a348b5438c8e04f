/*
 * Gives typed access to each child view of the menu_product_details layout so callers can reach
 * them without looking up ids. Both entry points end in bind, which finds every required view
 * under a root, fails on the first one it cannot find, and only then builds an instance with all
 * fields set. inflate adds the layout's content to a parent the caller supplies and binds against
 * that parent. Instances only hold references: they keep no other state and do not change the
 * views.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranotro.android.R;
import com.dranotro.android.utils.widgets.QuestionPicturesView;
import com.dranotro.android.utils.widgets.VerboseRatingBar;

import io.dranotro.menu.HeaderView;
import io.dranotro.menu.preorder.ComponentGroupsView;

public final class MenuProductDetailsBinding implements ViewBinding {
  /**
   * The view that bind was given. After inflate this is the caller's parent, not a view created
   * from the layout, so getRoot returns that parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout additives;

  @NonNull
  public final TextView additivesEmpty;

  @NonNull
  public final LinearLayout allergens;

  @NonNull
  public final TextView allergensEmpty;

  @NonNull
  public final ComponentGroupsView componentGroups;

  @NonNull
  public final LinearLayout components;

  @NonNull
  public final TextView dailyAllergens;

  @NonNull
  public final HeaderView header;

  @NonNull
  public final TextView hint;

  @NonNull
  public final Button infoUrl;

  @NonNull
  public final LinearLayout ingredients;

  @NonNull
  public final TextView ingredientsEmpty;

  @NonNull
  public final TextView intolerance;

  @NonNull
  public final TextView labelGroups;

  @NonNull
  public final RelativeLayout rating;

  @NonNull
  public final VerboseRatingBar ratingBar;

  @NonNull
  public final EditText ratingComment;

  @NonNull
  public final LinearLayout ratingContent;

  @NonNull
  public final View ratingOverlay;

  @NonNull
  public final QuestionPicturesView ratingPictures;

  @NonNull
  public final Button ratingSend;

  @NonNull
  public final LinearLayout traces;

  @NonNull
  public final TextView tracesEmpty;

  /**
   * Private so that bind is the only way to build an instance. bind calls it only after every
   * lookup has succeeded, so no field is ever null.
   */
  private MenuProductDetailsBinding(@NonNull View rootView, @NonNull LinearLayout additives,
      @NonNull TextView additivesEmpty, @NonNull LinearLayout allergens,
      @NonNull TextView allergensEmpty, @NonNull ComponentGroupsView componentGroups,
      @NonNull LinearLayout components, @NonNull TextView dailyAllergens,
      @NonNull HeaderView header, @NonNull TextView hint, @NonNull Button infoUrl,
      @NonNull LinearLayout ingredients, @NonNull TextView ingredientsEmpty,
      @NonNull TextView intolerance, @NonNull TextView labelGroups,
      @NonNull RelativeLayout rating, @NonNull VerboseRatingBar ratingBar,
      @NonNull EditText ratingComment, @NonNull LinearLayout ratingContent,
      @NonNull View ratingOverlay, @NonNull QuestionPicturesView ratingPictures,
      @NonNull Button ratingSend, @NonNull LinearLayout traces, @NonNull TextView tracesEmpty) {
    this.rootView = rootView;
    this.additives = additives;
    this.additivesEmpty = additivesEmpty;
    this.allergens = allergens;
    this.allergensEmpty = allergensEmpty;
    this.componentGroups = componentGroups;
    this.components = components;
    this.dailyAllergens = dailyAllergens;
    this.header = header;
    this.hint = hint;
    this.infoUrl = infoUrl;
    this.ingredients = ingredients;
    this.ingredientsEmpty = ingredientsEmpty;
    this.intolerance = intolerance;
    this.labelGroups = labelGroups;
    this.rating = rating;
    this.ratingBar = ratingBar;
    this.ratingComment = ratingComment;
    this.ratingContent = ratingContent;
    this.ratingOverlay = ratingOverlay;
    this.ratingPictures = ratingPictures;
    this.ratingSend = ratingSend;
    this.traces = traces;
    this.tracesEmpty = tracesEmpty;
  }

  /**
   * Removing or hiding this view after inflate acts on the whole parent and any other children it
   * holds, not just this layout's content.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuProductDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, the two-argument inflate adds the inflated content to parent. Its
    // return value is not kept because bind searches parent directly.
    inflater.inflate(R.layout.menu_product_details, parent);
    // The search covers all of parent. If parent already holds another view with one of these ids,
    // such as R.id.header, that view may be matched instead of the new one.
    return bind(parent);
  }

  /**
   * Looks up the ids in a fixed order and assigns each to id before its lookup. When a view is
   * missing, id still names that view, and the code after the block reports it.
   */
  @NonNull
  public static MenuProductDetailsBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // A break jumps past the constructor call to the error code below. The block can only be left
    // by a break or by the return at its end, so the code after it runs only when a view is
    // missing.
    missingId: {
      id = R.id.additives;
      LinearLayout additives = ViewBindings.findChildViewById(rootView, id);
      if (additives == null) {
        break missingId;
      }

      id = R.id.additives_empty;
      TextView additivesEmpty = ViewBindings.findChildViewById(rootView, id);
      if (additivesEmpty == null) {
        break missingId;
      }

      id = R.id.allergens;
      LinearLayout allergens = ViewBindings.findChildViewById(rootView, id);
      if (allergens == null) {
        break missingId;
      }

      id = R.id.allergens_empty;
      TextView allergensEmpty = ViewBindings.findChildViewById(rootView, id);
      if (allergensEmpty == null) {
        break missingId;
      }

      id = R.id.component_groups;
      ComponentGroupsView componentGroups = ViewBindings.findChildViewById(rootView, id);
      if (componentGroups == null) {
        break missingId;
      }

      id = R.id.components;
      LinearLayout components = ViewBindings.findChildViewById(rootView, id);
      if (components == null) {
        break missingId;
      }

      id = R.id.daily_allergens;
      TextView dailyAllergens = ViewBindings.findChildViewById(rootView, id);
      if (dailyAllergens == null) {
        break missingId;
      }

      id = R.id.header;
      HeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.info_url;
      Button infoUrl = ViewBindings.findChildViewById(rootView, id);
      if (infoUrl == null) {
        break missingId;
      }

      id = R.id.ingredients;
      LinearLayout ingredients = ViewBindings.findChildViewById(rootView, id);
      if (ingredients == null) {
        break missingId;
      }

      id = R.id.ingredients_empty;
      TextView ingredientsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ingredientsEmpty == null) {
        break missingId;
      }

      id = R.id.intolerance;
      TextView intolerance = ViewBindings.findChildViewById(rootView, id);
      if (intolerance == null) {
        break missingId;
      }

      id = R.id.label_groups;
      TextView labelGroups = ViewBindings.findChildViewById(rootView, id);
      if (labelGroups == null) {
        break missingId;
      }

      id = R.id.rating;
      RelativeLayout rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      VerboseRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.rating_comment;
      EditText ratingComment = ViewBindings.findChildViewById(rootView, id);
      if (ratingComment == null) {
        break missingId;
      }

      id = R.id.rating_content;
      LinearLayout ratingContent = ViewBindings.findChildViewById(rootView, id);
      if (ratingContent == null) {
        break missingId;
      }

      id = R.id.rating_overlay;
      View ratingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (ratingOverlay == null) {
        break missingId;
      }

      id = R.id.rating_pictures;
      QuestionPicturesView ratingPictures = ViewBindings.findChildViewById(rootView, id);
      if (ratingPictures == null) {
        break missingId;
      }

      id = R.id.rating_send;
      Button ratingSend = ViewBindings.findChildViewById(rootView, id);
      if (ratingSend == null) {
        break missingId;
      }

      id = R.id.traces;
      LinearLayout traces = ViewBindings.findChildViewById(rootView, id);
      if (traces == null) {
        break missingId;
      }

      id = R.id.traces_empty;
      TextView tracesEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tracesEmpty == null) {
        break missingId;
      }

      // Reached only when all lookups returned a view. The arguments follow the constructor's
      // parameter order, which matters because many parameters share a type. Swapping two TextView
      // arguments would still compile but would wire the wrong views.
      return new MenuProductDetailsBinding(rootView, additives, additivesEmpty, allergens,
          allergensEmpty, componentGroups, components, dailyAllergens, header, hint, infoUrl,
          ingredients, ingredientsEmpty, intolerance, labelGroups, rating, ratingBar, ratingComment,
          ratingContent, ratingOverlay, ratingPictures, ratingSend, traces, tracesEmpty);
    }
    // getResourceName returns the package:type/entry form. For example, if rating_bar is the first
    // view missing, the lookups before it succeed, id holds R.id.rating_bar, and the message ends
    // in "id/rating_bar". Views later in the order are never checked, so a second missing view
    // only shows up once the first is restored.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
