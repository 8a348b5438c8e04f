/*
 * Wraps the views of the basket layout so callers reach each widget through a typed final field
 * instead of repeated lookups. inflate builds the layout from R.layout.menu_basket and hands the
 * new root to bind, while bind can also be called directly on a root that was inflated elsewhere.
 * bind looks up thirty-nine required child views in a fixed order and either constructs the
 * binding with every one of them or throws on the first one it cannot find, so an instance never
 * exists with a missing view. Once built, the object only holds references and does no further
 * lookups.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranotro.android.R;

import io.dranotro.menu.preorder.SlotSpinner;

public final class MenuBasketBinding implements ViewBinding {
  /**
   * Holds the view that was passed to bind, cast to LinearLayout, so the top-level element of the
   * layout must be a LinearLayout. It is private and reached only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field below is final and set once by the constructor, so a field never switches
   * to another view, although the views themselves stay mutable.
   */
  @NonNull
  public final TextView basketMinOrderHint;

  @NonNull
  public final EditText comment;

  @NonNull
  public final TableRow commentContainer;

  @NonNull
  public final TextView deliveryDate;

  @NonNull
  public final LinearLayout deliveryDates;

  @NonNull
  public final TextView deliveryDatesAdd;

  @NonNull
  public final TableRow deliveryDatesContainer;

  @NonNull
  public final Spinner deliveryLocation;

  @NonNull
  public final TableRow deliveryLocationContainer;

  @NonNull
  public final Spinner deliveryOption;

  @NonNull
  public final TableRow deliveryOptionContainer;

  @NonNull
  public final TextView deliveryPackaging;

  @NonNull
  public final TableRow deliveryPackagingContainer;

  @NonNull
  public final Spinner deliveryTakeaway;

  @NonNull
  public final TableRow deliveryTakeawayContainer;

  @NonNull
  public final EditText email;

  @NonNull
  public final TableRow emailContainer;

  @NonNull
  public final EditText firstName;

  @NonNull
  public final TableRow firstNameContainer;

  @NonNull
  public final EditText lastName;

  @NonNull
  public final TableRow lastNameContainer;

  /**
   * ComposeView only hosts Jetpack Compose content, so this field and order show nothing until
   * content is set on them with setContent.
   */
  @NonNull
  public final ComposeView legal;

  @NonNull
  public final CheckBox legalAccept;

  @NonNull
  public final EditText matNr;

  @NonNull
  public final TableRow matNrContainer;

  @NonNull
  public final ComposeView order;

  @NonNull
  public final EditText phoneNumber;

  @NonNull
  public final TableRow phoneNumberContainer;

  /**
   * In this layout R.id.reusable_packaging is a SwitchCompat, while MenuBasketProductBinding binds
   * the same id as a LinearLayout, so the id name alone does not fix the widget type.
   */
  @NonNull
  public final SwitchCompat reusablePackaging;

  @NonNull
  public final TableRow reusablePackagingContainer;

  /**
   * SlotSpinner is a custom class created by layout inflation from XML, which requires that class
   * to keep a constructor taking a Context and an AttributeSet.
   */
  @NonNull
  public final SlotSpinner slot;

  @NonNull
  public final TableRow slotContainer;

  @NonNull
  public final SwitchCompat studentSwitch;

  @NonNull
  public final TableRow studentSwitchContainer;

  @NonNull
  public final TableLayout table;

  @NonNull
  public final TextView tableNumber;

  @NonNull
  public final TableRow tableNumberContainer;

  @NonNull
  public final ImageView tableNumberRemove;

  /**
   * This is the androidx.appcompat Toolbar, not android.widget.Toolbar. The layout must declare
   * the same class, or the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so only bind can create an instance, and bind calls it only after every lookup
   * returned a non-null view.
   */
  private MenuBasketBinding(@NonNull LinearLayout rootView, @NonNull TextView basketMinOrderHint,
      @NonNull EditText comment, @NonNull TableRow commentContainer,
      @NonNull TextView deliveryDate, @NonNull LinearLayout deliveryDates,
      @NonNull TextView deliveryDatesAdd, @NonNull TableRow deliveryDatesContainer,
      @NonNull Spinner deliveryLocation, @NonNull TableRow deliveryLocationContainer,
      @NonNull Spinner deliveryOption, @NonNull TableRow deliveryOptionContainer,
      @NonNull TextView deliveryPackaging, @NonNull TableRow deliveryPackagingContainer,
      @NonNull Spinner deliveryTakeaway, @NonNull TableRow deliveryTakeawayContainer,
      @NonNull EditText email, @NonNull TableRow emailContainer, @NonNull EditText firstName,
      @NonNull TableRow firstNameContainer, @NonNull EditText lastName,
      @NonNull TableRow lastNameContainer, @NonNull ComposeView legal,
      @NonNull CheckBox legalAccept, @NonNull EditText matNr, @NonNull TableRow matNrContainer,
      @NonNull ComposeView order, @NonNull EditText phoneNumber,
      @NonNull TableRow phoneNumberContainer, @NonNull SwitchCompat reusablePackaging,
      @NonNull TableRow reusablePackagingContainer, @NonNull SlotSpinner slot,
      @NonNull TableRow slotContainer, @NonNull SwitchCompat studentSwitch,
      @NonNull TableRow studentSwitchContainer, @NonNull TableLayout table,
      @NonNull TextView tableNumber, @NonNull TableRow tableNumberContainer,
      @NonNull ImageView tableNumberRemove, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.basketMinOrderHint = basketMinOrderHint;
    this.comment = comment;
    this.commentContainer = commentContainer;
    this.deliveryDate = deliveryDate;
    this.deliveryDates = deliveryDates;
    this.deliveryDatesAdd = deliveryDatesAdd;
    this.deliveryDatesContainer = deliveryDatesContainer;
    this.deliveryLocation = deliveryLocation;
    this.deliveryLocationContainer = deliveryLocationContainer;
    this.deliveryOption = deliveryOption;
    this.deliveryOptionContainer = deliveryOptionContainer;
    this.deliveryPackaging = deliveryPackaging;
    this.deliveryPackagingContainer = deliveryPackagingContainer;
    this.deliveryTakeaway = deliveryTakeaway;
    this.deliveryTakeawayContainer = deliveryTakeawayContainer;
    this.email = email;
    this.emailContainer = emailContainer;
    this.firstName = firstName;
    this.firstNameContainer = firstNameContainer;
    this.lastName = lastName;
    this.lastNameContainer = lastNameContainer;
    this.legal = legal;
    this.legalAccept = legalAccept;
    this.matNr = matNr;
    this.matNrContainer = matNrContainer;
    this.order = order;
    this.phoneNumber = phoneNumber;
    this.phoneNumberContainer = phoneNumberContainer;
    this.reusablePackaging = reusablePackaging;
    this.reusablePackagingContainer = reusablePackagingContainer;
    this.slot = slot;
    this.slotContainer = slotContainer;
    this.studentSwitch = studentSwitch;
    this.studentSwitchContainer = studentSwitchContainer;
    this.table = table;
    this.tableNumber = tableNumber;
    this.tableNumberContainer = tableNumberContainer;
    this.tableNumberRemove = tableNumberRemove;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root given to bind, typed as LinearLayout through a covariant override of the
    // View return type in ViewBinding.
    return rootView;
  }

  @NonNull
  public static MenuBasketBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflated root take its layout parameters
    // from parent without being added to it. Adding happens only in the next step, and only on
    // request. parent may be null when attachToParent is false. When it is true, parent must be
    // non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.menu_basket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The fresh root goes through the same checks as any root passed to bind directly, so a layout
    // that lacks a view fails here.
    return bind(root);
  }

  @NonNull
  public static MenuBasketBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the lookup
    // that failed. For the same reason, each step assigns id before it searches.
    int id;
    // The labeled block is the single failure exit. Any null lookup breaks to the code after the
    // block, and the success path returns from inside it.
    missingId: {
      id = R.id.basket_min_order_hint;
      // findChildViewById returns null when no view with the id is found. Its result is generic
      // and is cast to the declared type on assignment, so a view with this id but another type
      // throws a ClassCastException instead of taking the null path.
      TextView basketMinOrderHint = ViewBindings.findChildViewById(rootView, id);
      if (basketMinOrderHint == null) {
        break missingId;
      }

      id = R.id.comment;
      EditText comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.comment_container;
      TableRow commentContainer = ViewBindings.findChildViewById(rootView, id);
      if (commentContainer == null) {
        break missingId;
      }

      // R.id.delivery_date, a TextView, and R.id.delivery_dates, a LinearLayout looked up next,
      // are separate ids one letter apart. Mixing them up gives a ClassCastException, not a
      // missing-view error.
      id = R.id.delivery_date;
      TextView deliveryDate = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDate == null) {
        break missingId;
      }

      id = R.id.delivery_dates;
      LinearLayout deliveryDates = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDates == null) {
        break missingId;
      }

      id = R.id.delivery_dates_add;
      TextView deliveryDatesAdd = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDatesAdd == null) {
        break missingId;
      }

      id = R.id.delivery_dates_container;
      TableRow deliveryDatesContainer = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDatesContainer == null) {
        break missingId;
      }

      id = R.id.delivery_location;
      Spinner deliveryLocation = ViewBindings.findChildViewById(rootView, id);
      if (deliveryLocation == null) {
        break missingId;
      }

      id = R.id.delivery_location_container;
      TableRow deliveryLocationContainer = ViewBindings.findChildViewById(rootView, id);
      if (deliveryLocationContainer == null) {
        break missingId;
      }

      id = R.id.delivery_option;
      Spinner deliveryOption = ViewBindings.findChildViewById(rootView, id);
      if (deliveryOption == null) {
        break missingId;
      }

      id = R.id.delivery_option_container;
      TableRow deliveryOptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (deliveryOptionContainer == null) {
        break missingId;
      }

      id = R.id.delivery_packaging;
      TextView deliveryPackaging = ViewBindings.findChildViewById(rootView, id);
      if (deliveryPackaging == null) {
        break missingId;
      }

      id = R.id.delivery_packaging_container;
      TableRow deliveryPackagingContainer = ViewBindings.findChildViewById(rootView, id);
      if (deliveryPackagingContainer == null) {
        break missingId;
      }

      id = R.id.delivery_takeaway;
      Spinner deliveryTakeaway = ViewBindings.findChildViewById(rootView, id);
      if (deliveryTakeaway == null) {
        break missingId;
      }

      id = R.id.delivery_takeaway_container;
      TableRow deliveryTakeawayContainer = ViewBindings.findChildViewById(rootView, id);
      if (deliveryTakeawayContainer == null) {
        break missingId;
      }

      // Lookups run in alphabetical order of the field names, not in layout position. For example,
      // if both email and toolbar were absent, the exception would name the email id.
      id = R.id.email;
      EditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.email_container;
      TableRow emailContainer = ViewBindings.findChildViewById(rootView, id);
      if (emailContainer == null) {
        break missingId;
      }

      id = R.id.first_name;
      EditText firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.first_name_container;
      TableRow firstNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (firstNameContainer == null) {
        break missingId;
      }

      id = R.id.last_name;
      EditText lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }

      id = R.id.last_name_container;
      TableRow lastNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (lastNameContainer == null) {
        break missingId;
      }

      id = R.id.legal;
      ComposeView legal = ViewBindings.findChildViewById(rootView, id);
      if (legal == null) {
        break missingId;
      }

      id = R.id.legal_accept;
      CheckBox legalAccept = ViewBindings.findChildViewById(rootView, id);
      if (legalAccept == null) {
        break missingId;
      }

      id = R.id.mat_nr;
      EditText matNr = ViewBindings.findChildViewById(rootView, id);
      if (matNr == null) {
        break missingId;
      }

      id = R.id.mat_nr_container;
      TableRow matNrContainer = ViewBindings.findChildViewById(rootView, id);
      if (matNrContainer == null) {
        break missingId;
      }

      id = R.id.order;
      ComposeView order = ViewBindings.findChildViewById(rootView, id);
      if (order == null) {
        break missingId;
      }

      id = R.id.phone_number;
      EditText phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.phone_number_container;
      TableRow phoneNumberContainer = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberContainer == null) {
        break missingId;
      }

      id = R.id.reusable_packaging;
      SwitchCompat reusablePackaging = ViewBindings.findChildViewById(rootView, id);
      if (reusablePackaging == null) {
        break missingId;
      }

      id = R.id.reusable_packaging_container;
      TableRow reusablePackagingContainer = ViewBindings.findChildViewById(rootView, id);
      if (reusablePackagingContainer == null) {
        break missingId;
      }

      // The declared type SlotSpinner must match the class in the layout. A plain Spinner there
      // would fail the cast on this assignment.
      id = R.id.slot;
      SlotSpinner slot = ViewBindings.findChildViewById(rootView, id);
      if (slot == null) {
        break missingId;
      }

      id = R.id.slot_container;
      TableRow slotContainer = ViewBindings.findChildViewById(rootView, id);
      if (slotContainer == null) {
        break missingId;
      }

      id = R.id.student_switch;
      SwitchCompat studentSwitch = ViewBindings.findChildViewById(rootView, id);
      if (studentSwitch == null) {
        break missingId;
      }

      id = R.id.student_switch_container;
      TableRow studentSwitchContainer = ViewBindings.findChildViewById(rootView, id);
      if (studentSwitchContainer == null) {
        break missingId;
      }

      id = R.id.table;
      TableLayout table = ViewBindings.findChildViewById(rootView, id);
      if (table == null) {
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

      id = R.id.table_number_remove;
      ImageView tableNumberRemove = ViewBindings.findChildViewById(rootView, id);
      if (tableNumberRemove == null) {
        break missingId;
      }

      // Toolbar is the last lookup, so passing this check means all thirty-nine child views were
      // found.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // bind accepts any View, but this cast throws a ClassCastException when the root is not a
      // LinearLayout, even after every child was found.
      return new MenuBasketBinding((LinearLayout) rootView, basketMinOrderHint, comment,
          commentContainer, deliveryDate, deliveryDates, deliveryDatesAdd, deliveryDatesContainer,
          deliveryLocation, deliveryLocationContainer, deliveryOption, deliveryOptionContainer,
          deliveryPackaging, deliveryPackagingContainer, deliveryTakeaway,
          deliveryTakeawayContainer, email, emailContainer, firstName, firstNameContainer, lastName,
          lastNameContainer, legal, legalAccept, matNr, matNrContainer, order, phoneNumber,
          phoneNumberContainer, reusablePackaging, reusablePackagingContainer, slot, slotContainer,
          studentSwitch, studentSwitchContainer, table, tableNumber, tableNumberContainer,
          tableNumberRemove, toolbar);
    }
    // Reports only the first missing view, even if more are absent. The message carries the
    // resource name, such as com.dranotro.android:id/comment, rather than the raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception ends the call, so a layout that lacks a view fails at bind time
    // rather than later, when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
