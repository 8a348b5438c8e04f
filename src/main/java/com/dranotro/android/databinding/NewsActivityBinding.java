/*
 * Binds the news_activity layout, a LinearLayout with date, title and message texts, icon and
 * image views, a content reference view, a store teaser view and a toolbar. inflate creates the
 * tree and passes it to bind. bind resolves the eight views in field order and throws a
 * NullPointerException naming the first id it cannot find, so a successful bind yields an object
 * whose fields are all set.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dranotro.android.R;
import io.dranotro.widget.ContentReferenceView;
import io.dranotro.widget.StoreTeaserView;

/**
 * The views of layout news_activity, looked up once when the layout is bound.
 */
public final class NewsActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView message;

  @NonNull
  public final ContentReferenceView reference;

  @NonNull
  public final StoreTeaserView stores;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, and called only from bind once all eight lookups have returned views.
   */
  private NewsActivityBinding(@NonNull LinearLayout rootView, @NonNull TextView date, @NonNull ImageView icon, @NonNull ImageView image, @NonNull TextView message, @NonNull ContentReferenceView reference, @NonNull StoreTeaserView stores, @NonNull TextView title, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.date = date;
    this.icon = icon;
    this.image = image;
    this.message = message;
    this.reference = reference;
    this.stores = stores;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards a null parent and false, so the layout is inflated detached and without layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the returned view is the layout root rather than parent, which is
    // what bind needs. Attaching happens next; a true attachToParent with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.news_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsActivityBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup so that a break leaves the failing id. If reference is
    // missing, date, icon, image and message were found first and the exception names reference.
    // Views later in the order, such as stores, are then not checked.
    int id;
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.reference;
      ContentReferenceView reference = ViewBindings.findChildViewById(rootView, id);
      if (reference == null) {
        break missingId;
      }

      id = R.id.stores;
      StoreTeaserView stores = ViewBindings.findChildViewById(rootView, id);
      if (stores == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      return new NewsActivityBinding((LinearLayout) rootView, date, icon, image, message, reference, stores, title, toolbar);
    }
    // getResourceName gives a name of the form package:id/entry, which is appended to the fixed
    // message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
