/*
 * Holds the list and save button of layout app_widget_menu_configure under its LinearLayout root.
 * Both inflate methods inflate without attaching, add the root to the parent only when asked, and
 * then pass it to bind. bind looks up each required view in order and throws, naming the first
 * view it cannot find.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dranotro.android.R;

/**
 * The views of layout app_widget_menu_configure, looked up once when the layout is bound.
 */
public final class AppWidgetMenuConfigureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView list;

  @NonNull
  public final Button save;

  /**
   * Only bind calls this, after every view has been found, so no field is ever null.
   */
  private AppWidgetMenuConfigureBinding(@NonNull LinearLayout rootView, @NonNull ListView list, @NonNull Button save) {
    this.rootView = rootView;
    this.list = list;
    this.save = save;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppWidgetMenuConfigureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppWidgetMenuConfigureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, because it would then return the parent. The root is
    // added by hand below, so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.app_widget_menu_configure, parent, false);
    // parent may be null only when attachToParent is false, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppWidgetMenuConfigureBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of the labeled block with id still naming the missing view; only
    // a full run reaches the return.
    missingId: {
      id = R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.save;
      Button save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }
      // The cast requires the layout root to be a LinearLayout; any other root throws
      // ClassCastException.
      return new AppWidgetMenuConfigureBinding((LinearLayout) rootView, list, save);
    }
    // Example: if list is found but save is not, id holds R.id.save and the message carries that
    // resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
