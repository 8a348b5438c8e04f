/*
 * Binds a layout with one view per kind of referenced content: an event text, a general button, an
 * offer card, a store block and a survey card. It is inflated straight into a required parent,
 * which then becomes the root. The store and survey children are not kept as raw views. bind finds
 * each one and passes it to that layout's own binding, which stores it as a nested binding object.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranotro.android.R;

public final class ViewContentReferenceBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Event Reference
   */
  @NonNull
  public final TextView event;

  /**
   * General Reference
   */
  @NonNull
  public final Button general;

  /**
   * Offer Reference
   */
  @NonNull
  public final CardView offer;

  /**
   * Store Reference
   */
  @NonNull
  public final StoresPagerAdapterBinding store;

  /**
   * Survey Reference
   */
  @NonNull
  public final SurveysAdapterBinding survey;

  private ViewContentReferenceBinding(@NonNull View rootView, @NonNull TextView event,
      @NonNull Button general, @NonNull CardView offer,
      @NonNull StoresPagerAdapterBinding store, @NonNull SurveysAdapterBinding survey) {
    this.rootView = rootView;
    this.event = event;
    this.general = general;
    this.offer = offer;
    this.store = store;
    this.survey = survey;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewContentReferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // parent cannot be null here because the layout is attached to it and it becomes the root
    // passed to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_content_reference, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewContentReferenceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.event;
      TextView event = ViewBindings.findChildViewById(rootView, id);
      if (event == null) {
        break missingId;
      }

      id = R.id.general;
      Button general = ViewBindings.findChildViewById(rootView, id);
      if (general == null) {
        break missingId;
      }

      id = R.id.offer;
      CardView offer = ViewBindings.findChildViewById(rootView, id);
      if (offer == null) {
        break missingId;
      }

      id = R.id.store;
      // Looked up as a plain View and handed to StoresPagerAdapterBinding.bind, whose result is
      // stored in place of the view itself.
      View store = ViewBindings.findChildViewById(rootView, id);
      if (store == null) {
        break missingId;
      }
      StoresPagerAdapterBinding binding_store = StoresPagerAdapterBinding.bind(store);

      id = R.id.survey;
      View survey = ViewBindings.findChildViewById(rootView, id);
      if (survey == null) {
        break missingId;
      }
      // SurveysAdapterBinding.bind casts this view to CardView and requires answer_sets, name,
      // picture and valid_till inside it; if one is missing, the exception comes from that call
      // and names the inner id rather than survey.
      SurveysAdapterBinding binding_survey = SurveysAdapterBinding.bind(survey);

      return new ViewContentReferenceBinding(rootView, event, general, offer, binding_store, binding_survey);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
