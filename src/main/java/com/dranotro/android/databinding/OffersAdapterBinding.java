/*
 * Holds the ten child views of the offers_adapter layout under a FrameLayout root: two
 * LinearLayout groups, activation and normal, several text views, a picture, and the
 * OfferCircleView, PointProgressView and StoreTeaserView widgets. inflate builds the layout
 * detached, optionally adds it to the given parent, then calls bind on the new root. bind resolves
 * every view before constructing the binding, so a returned instance never holds a null field.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranotro.android.R;
import com.dranotro.android.utils.widgets.OfferCircleView;
import com.dranotro.android.utils.widgets.PointProgressView;

import io.dranotro.widget.StoreTeaserView;

public final class OffersAdapterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout activation;

  @NonNull
  public final TextView activationHint;

  @NonNull
  public final TextView activationName;

  @NonNull
  public final OfferCircleView circle;

  @NonNull
  public final TextView isNew;

  @NonNull
  public final TextView name;

  @NonNull
  public final LinearLayout normal;

  @NonNull
  public final ImageView picture;

  @NonNull
  public final PointProgressView pointProgress;

  @NonNull
  public final StoreTeaserView store;

  private OffersAdapterBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout activation,
      @NonNull TextView activationHint, @NonNull TextView activationName,
      @NonNull OfferCircleView circle, @NonNull TextView isNew, @NonNull TextView name,
      @NonNull LinearLayout normal, @NonNull ImageView picture,
      @NonNull PointProgressView pointProgress, @NonNull StoreTeaserView store) {
    this.rootView = rootView;
    this.activation = activation;
    this.activationHint = activationHint;
    this.activationName = activationName;
    this.circle = circle;
    this.isNew = isNew;
    this.name = name;
    this.normal = normal;
    this.picture = picture;
    this.pointProgress = pointProgress;
    this.store = store;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OffersAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout params. Attaching is
    // left to the explicit addView below, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.offers_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OffersAdapterBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block turns each failed lookup into a jump to the exception below. For example,
    // if the layout lacks is_new, the lookups for activation, activation_hint, activation_name and
    // circle succeed. id is then set to R.id.is_new, that lookup returns null, and the break
    // leaves id naming is_new in the thrown message.
    missingId: {
      id = R.id.activation;
      LinearLayout activation = ViewBindings.findChildViewById(rootView, id);
      if (activation == null) {
        break missingId;
      }

      id = R.id.activation_hint;
      TextView activationHint = ViewBindings.findChildViewById(rootView, id);
      if (activationHint == null) {
        break missingId;
      }

      id = R.id.activation_name;
      TextView activationName = ViewBindings.findChildViewById(rootView, id);
      if (activationName == null) {
        break missingId;
      }

      id = R.id.circle;
      // The generic lookup's result is cast on assignment, so a view of another class under this
      // id throws ClassCastException instead of taking the break.
      OfferCircleView circle = ViewBindings.findChildViewById(rootView, id);
      if (circle == null) {
        break missingId;
      }

      id = R.id.is_new;
      TextView isNew = ViewBindings.findChildViewById(rootView, id);
      if (isNew == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.normal;
      LinearLayout normal = ViewBindings.findChildViewById(rootView, id);
      if (normal == null) {
        break missingId;
      }

      id = R.id.picture;
      ImageView picture = ViewBindings.findChildViewById(rootView, id);
      if (picture == null) {
        break missingId;
      }

      id = R.id.point_progress;
      PointProgressView pointProgress = ViewBindings.findChildViewById(rootView, id);
      if (pointProgress == null) {
        break missingId;
      }

      id = R.id.store;
      StoreTeaserView store = ViewBindings.findChildViewById(rootView, id);
      if (store == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, after every child is found, and the binding
      // keeps the cast view so getRoot can return the narrower type.
      return new OffersAdapterBinding((FrameLayout) rootView, activation, activationHint,
          activationName, circle, isNew, name, normal, picture, pointProgress, store);
    }
    // getResourceName maps the int id back to its resource name for the message; if the id is
    // unknown to these resources, Resources.NotFoundException is thrown instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
