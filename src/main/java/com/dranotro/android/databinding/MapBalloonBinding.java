/*
 * Holds the distance text, picture and title views of the map_balloon layout, which is inflated
 * straight into a caller-supplied parent rather than into a root of its own. inflate adds the
 * layout's views to that parent and then binds the parent itself, so getRoot returns the parent.
 * bind throws NullPointerException naming the first of the three ids it cannot find.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dranotro.android.R;

/**
 * The views of layout map_balloon, looked up once when the layout is bound.
 */
public final class MapBalloonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView distance;

  @NonNull
  public final ImageView picture;

  @NonNull
  public final TextView title;

  private MapBalloonBinding(@NonNull View rootView, @NonNull TextView distance, @NonNull ImageView picture, @NonNull TextView title) {
    this.rootView = rootView;
    this.distance = distance;
    this.picture = picture;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MapBalloonBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The parent is required because the inflated views are added to it and it then becomes the
    // binding's root, so there is no form of inflate without one.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.map_balloon, parent);
    return bind(parent);
  }

  @NonNull
  public static MapBalloonBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so when a break leaves the block, id holds the
    // view that was not found and the message below names it.
    missingId: {
      id = R.id.distance;
      TextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.picture;
      ImageView picture = ViewBindings.findChildViewById(rootView, id);
      if (picture == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      return new MapBalloonBinding((View) rootView, distance, picture, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
