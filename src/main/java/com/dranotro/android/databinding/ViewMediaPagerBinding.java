/*
 * Binds a media pager made of an inner ViewPager and left and right arrow images, inflated
 * straight into a required parent that also becomes the root. inflate attaches the layout to
 * parent and then binds parent itself. bind can also be called alone on a container that already
 * holds these views, and either way all three children must be present.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.dranotro.android.R;

public final class ViewMediaPagerBinding implements ViewBinding {
  /**
   * Kept as a plain View since the root is the container passed in, and this binding does not fix
   * its class.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView arrowLeft;

  @NonNull
  public final ImageView arrowRight;

  /**
   * Inner Media Pager
   */
  @NonNull
  public final ViewPager innerPager;

  private ViewMediaPagerBinding(@NonNull View rootView, @NonNull ImageView arrowLeft,
      @NonNull ImageView arrowRight, @NonNull ViewPager innerPager) {
    this.rootView = rootView;
    this.arrowLeft = arrowLeft;
    this.arrowRight = arrowRight;
    this.innerPager = innerPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMediaPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_media_pager, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewMediaPagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.arrow_left;
      ImageView arrowLeft = ViewBindings.findChildViewById(rootView, id);
      if (arrowLeft == null) {
        break missingId;
      }

      id = R.id.arrow_right;
      ImageView arrowRight = ViewBindings.findChildViewById(rootView, id);
      if (arrowRight == null) {
        break missingId;
      }

      // inner_pager is the last lookup, so it is reported only when both arrows were found.
      id = R.id.inner_pager;
      ViewPager innerPager = ViewBindings.findChildViewById(rootView, id);
      if (innerPager == null) {
        break missingId;
      }

      return new ViewMediaPagerBinding(rootView, arrowLeft, arrowRight, innerPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
