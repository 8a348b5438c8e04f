/*
 * Binds the children of the preorder details layout to typed fields, so callers can reach each
 * text view, button, table row and the linear container without repeated lookups. inflate adds the
 * layout's views into a caller-supplied parent and then runs bind on that parent, so the parent
 * becomes the root. bind can also be used on its own with a view that already holds these
 * children. bind looks up every required ID in a fixed order and stops at the first one it cannot
 * find, putting that ID's resource name in the exception message. All fields are final and set
 * once by the private constructor, which only bind calls.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranotro.android.R;

public final class ViewPreorderDetailsBinding implements ViewBinding {
  /**
   * The view passed to bind. When the binding comes from inflate, this is the caller's parent
   * rather than a view created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView canceled;

  @NonNull
  public final Button checkIn;

  @NonNull
  public final TextView contact;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final Button delete;

  @NonNull
  public final TextView deliveryDate;

  @NonNull
  public final TextView deliveryDateLabel;

  @NonNull
  public final TextView deliveryLocation;

  @NonNull
  public final TableRow deliveryLocationContainer;

  @NonNull
  public final TextView deliveryOption;

  @NonNull
  public final TableRow deliveryOptionContainer;

  @NonNull
  public final Button done;

  @NonNull
  public final TextView editable;

  @NonNull
  public final TextView externalId;

  @NonNull
  public final TableRow externalIdContainer;

  @NonNull
  public final Button externalIdQrCode;

  @NonNull
  public final Button feedback;

  @NonNull
  public final Button payable;

  @NonNull
  public final TextView paymentAllowsRefunds;

  @NonNull
  public final TextView paymentOption;

  @NonNull
  public final TableRow paymentOptionContainer;

  @NonNull
  public final TextView paymentRefundState;

  @NonNull
  public final Button rewards;

  @NonNull
  public final Button save;

  @NonNull
  public final TextView tableNumber;

  @NonNull
  public final TableRow tableNumberContainer;

  /**
   * Private, so every instance comes from bind, which has already checked that none of these
   * arguments is null.
   */
  private ViewPreorderDetailsBinding(@NonNull View rootView, @NonNull TextView canceled,
      @NonNull Button checkIn, @NonNull TextView contact, @NonNull LinearLayout container,
      @NonNull Button delete, @NonNull TextView deliveryDate, @NonNull TextView deliveryDateLabel,
      @NonNull TextView deliveryLocation, @NonNull TableRow deliveryLocationContainer,
      @NonNull TextView deliveryOption, @NonNull TableRow deliveryOptionContainer,
      @NonNull Button done, @NonNull TextView editable, @NonNull TextView externalId,
      @NonNull TableRow externalIdContainer, @NonNull Button externalIdQrCode,
      @NonNull Button feedback, @NonNull Button payable, @NonNull TextView paymentAllowsRefunds,
      @NonNull TextView paymentOption, @NonNull TableRow paymentOptionContainer,
      @NonNull TextView paymentRefundState, @NonNull Button rewards, @NonNull Button save,
      @NonNull TextView tableNumber, @NonNull TableRow tableNumberContainer) {
    this.rootView = rootView;
    this.canceled = canceled;
    this.checkIn = checkIn;
    this.contact = contact;
    this.container = container;
    this.delete = delete;
    this.deliveryDate = deliveryDate;
    this.deliveryDateLabel = deliveryDateLabel;
    this.deliveryLocation = deliveryLocation;
    this.deliveryLocationContainer = deliveryLocationContainer;
    this.deliveryOption = deliveryOption;
    this.deliveryOptionContainer = deliveryOptionContainer;
    this.done = done;
    this.editable = editable;
    this.externalId = externalId;
    this.externalIdContainer = externalIdContainer;
    this.externalIdQrCode = externalIdQrCode;
    this.feedback = feedback;
    this.payable = payable;
    this.paymentAllowsRefunds = paymentAllowsRefunds;
    this.paymentOption = paymentOption;
    this.paymentOptionContainer = paymentOptionContainer;
    this.paymentRefundState = paymentRefundState;
    this.rewards = rewards;
    this.save = save;
    this.tableNumber = tableNumber;
    this.tableNumberContainer = tableNumberContainer;
  }

  /**
   * Returns the view given to bind, so after inflate this is the parent group the layout was added
   * into.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Requires a parent because the layout's children are added straight into it. Unlike the inflate
   * methods that take attachToParent, this one always attaches.
   */
  @NonNull
  public static ViewPreorderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked by hand because @NonNull does not stop a caller from passing null. Failing here
    // gives the message "parent" before the inflater runs.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent. Its return value is not kept, because
    // bind(parent) below finds the children by searching under parent.
    inflater.inflate(R.layout.view_preorder_details, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewPreorderDetailsBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up at each step, so that after an early exit it still names the
    // view that was not found.
    int id;
    // Labeled block with one exit for every failed lookup: a break jumps past the constructor call
    // to the exception code after the block. For example, if canceled is found but check_in is
    // not, id is R.id.check_in at the break and the message names check_in.
    missingId: {
      id = R.id.canceled;
      // findChildViewById searches the views under rootView and returns null when none has this
      // ID. The result is assigned to the field's type, so a view with the right ID but the wrong
      // class fails with ClassCastException here instead of taking the missing-ID path.
      TextView canceled = ViewBindings.findChildViewById(rootView, id);
      if (canceled == null) {
        break missingId;
      }

      id = R.id.check_in;
      Button checkIn = ViewBindings.findChildViewById(rootView, id);
      if (checkIn == null) {
        break missingId;
      }

      id = R.id.contact;
      TextView contact = ViewBindings.findChildViewById(rootView, id);
      if (contact == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.delete;
      Button delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.delivery_date;
      TextView deliveryDate = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDate == null) {
        break missingId;
      }

      id = R.id.delivery_date_label;
      TextView deliveryDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDateLabel == null) {
        break missingId;
      }

      id = R.id.delivery_location;
      TextView deliveryLocation = ViewBindings.findChildViewById(rootView, id);
      if (deliveryLocation == null) {
        break missingId;
      }

      id = R.id.delivery_location_container;
      TableRow deliveryLocationContainer = ViewBindings.findChildViewById(rootView, id);
      if (deliveryLocationContainer == null) {
        break missingId;
      }

      id = R.id.delivery_option;
      TextView deliveryOption = ViewBindings.findChildViewById(rootView, id);
      if (deliveryOption == null) {
        break missingId;
      }

      id = R.id.delivery_option_container;
      TableRow deliveryOptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (deliveryOptionContainer == null) {
        break missingId;
      }

      id = R.id.done;
      Button done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.editable;
      TextView editable = ViewBindings.findChildViewById(rootView, id);
      if (editable == null) {
        break missingId;
      }

      id = R.id.external_id;
      TextView externalId = ViewBindings.findChildViewById(rootView, id);
      if (externalId == null) {
        break missingId;
      }

      id = R.id.external_id_container;
      TableRow externalIdContainer = ViewBindings.findChildViewById(rootView, id);
      if (externalIdContainer == null) {
        break missingId;
      }

      id = R.id.external_id_qr_code;
      Button externalIdQrCode = ViewBindings.findChildViewById(rootView, id);
      if (externalIdQrCode == null) {
        break missingId;
      }

      id = R.id.feedback;
      Button feedback = ViewBindings.findChildViewById(rootView, id);
      if (feedback == null) {
        break missingId;
      }

      id = R.id.payable;
      Button payable = ViewBindings.findChildViewById(rootView, id);
      if (payable == null) {
        break missingId;
      }

      id = R.id.payment_allows_refunds;
      TextView paymentAllowsRefunds = ViewBindings.findChildViewById(rootView, id);
      if (paymentAllowsRefunds == null) {
        break missingId;
      }

      id = R.id.payment_option;
      TextView paymentOption = ViewBindings.findChildViewById(rootView, id);
      if (paymentOption == null) {
        break missingId;
      }

      id = R.id.payment_option_container;
      TableRow paymentOptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentOptionContainer == null) {
        break missingId;
      }

      id = R.id.payment_refund_state;
      TextView paymentRefundState = ViewBindings.findChildViewById(rootView, id);
      if (paymentRefundState == null) {
        break missingId;
      }

      id = R.id.rewards;
      Button rewards = ViewBindings.findChildViewById(rootView, id);
      if (rewards == null) {
        break missingId;
      }

      id = R.id.save;
      Button save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.table_number;
      TextView tableNumber = ViewBindings.findChildViewById(rootView, id);
      if (tableNumber == null) {
        break missingId;
      }

      id = R.id.table_number_container;
      TableRow tableNumberContainer = ViewBindings.findChildViewById(rootView, id);
      if (tableNumberContainer == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null, so every @NonNull field of the new
      // binding is filled.
      return new ViewPreorderDetailsBinding(rootView, canceled, checkIn, contact, container, delete,
          deliveryDate, deliveryDateLabel, deliveryLocation, deliveryLocationContainer,
          deliveryOption, deliveryOptionContainer, done, editable, externalId,
          externalIdContainer, externalIdQrCode, feedback, payable, paymentAllowsRefunds,
          paymentOption, paymentOptionContainer, paymentRefundState, rewards, save, tableNumber,
          tableNumberContainer);
    }
    // getResourceName turns the numeric ID into its full resource name for the message, using
    // rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a caller never receives a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
