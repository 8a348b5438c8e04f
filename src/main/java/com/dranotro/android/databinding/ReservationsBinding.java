/*
 * Binds the reservations layout to typed fields: a date label, a persons Spinner, a ListView of
 * slots with a separate empty-state group, a next button and an embedded store header. inflate
 * creates the view tree detached, adds it to parent only if asked, then calls bind. bind resolves
 * eight children in a fixed order and throws, naming the first one that is absent. The store
 * header is not exposed as a raw view; it is wrapped in its own StoreHeaderBinding, so callers
 * reach its parts through that nested object.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranotro.android.R;

public final class ReservationsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final Button next;

  @NonNull
  public final Spinner persons;

  @NonNull
  public final ListView slots;

  @NonNull
  public final LinearLayout slotsEmpty;

  @NonNull
  public final TextView slotsEmptyDescription;

  @NonNull
  public final TextView slotsEmptyTitle;

  @NonNull
  public final StoreHeaderBinding storeHeader;

  private ReservationsBinding(@NonNull LinearLayout rootView, @NonNull TextView date,
      @NonNull Button next, @NonNull Spinner persons, @NonNull ListView slots,
      @NonNull LinearLayout slotsEmpty, @NonNull TextView slotsEmptyDescription,
      @NonNull TextView slotsEmptyTitle, @NonNull StoreHeaderBinding storeHeader) {
    this.rootView = rootView;
    this.date = date;
    this.next = next;
    this.persons = persons;
    this.slots = slots;
    this.slotsEmpty = slotsEmpty;
    this.slotsEmptyDescription = slotsEmptyDescription;
    this.slotsEmptyTitle = slotsEmptyTitle;
    this.storeHeader = storeHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReservationsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so root is the layout's own LinearLayout rather than
    // parent; the cast in bind relies on that.
    View root = inflater.inflate(R.layout.reservations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReservationsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The eight lookups run in field order from date to store_header, and the first null ends the
    // block with id still naming it.
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.next;
      Button next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.persons;
      Spinner persons = ViewBindings.findChildViewById(rootView, id);
      if (persons == null) {
        break missingId;
      }

      id = R.id.slots;
      ListView slots = ViewBindings.findChildViewById(rootView, id);
      if (slots == null) {
        break missingId;
      }

      id = R.id.slots_empty;
      LinearLayout slotsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (slotsEmpty == null) {
        break missingId;
      }

      id = R.id.slots_empty_description;
      TextView slotsEmptyDescription = ViewBindings.findChildViewById(rootView, id);
      if (slotsEmptyDescription == null) {
        break missingId;
      }

      id = R.id.slots_empty_title;
      TextView slotsEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (slotsEmptyTitle == null) {
        break missingId;
      }

      id = R.id.store_header;
      // The header is fetched as a plain View because only its ID is checked here; its type and
      // children are left to StoreHeaderBinding.bind on the next line.
      View storeHeader = ViewBindings.findChildViewById(rootView, id);
      if (storeHeader == null) {
        break missingId;
      }
      // This call runs only after the header view was found, so a missing header is reported
      // through the shared missingId path with store_header as the name; anything
      // StoreHeaderBinding.bind itself throws propagates out of this method unchanged.
      StoreHeaderBinding binding_storeHeader = StoreHeaderBinding.bind(storeHeader);

      return new ReservationsBinding((LinearLayout) rootView, date, next, persons, slots,
          slotsEmpty, slotsEmptyDescription, slotsEmptyTitle, binding_storeHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
