/*
 * Wraps the stores_adapter_unlock layout, which exposes no child views, so the binding holds only
 * its LinearLayout root. inflate builds the layout unattached and optionally adds it to a parent.
 * bind only checks that root for null and casts it.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.dranotro.android.R;

/**
 * The views of layout stores_adapter_unlock, looked up once when the layout is bound.
 */
public final class StoresAdapterUnlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private StoresAdapterUnlockBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoresAdapterUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoresAdapterUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.stores_adapter_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoresAdapterUnlockBinding bind(@NonNull View rootView) {
    // Because there are no child lookups, there is no missing-ID path, and a null root is the only
    // case rejected here. A root of another type fails at the cast with ClassCastException
    // instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new StoresAdapterUnlockBinding((LinearLayout) rootView);
  }
}
