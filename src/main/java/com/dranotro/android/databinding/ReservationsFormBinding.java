/*
 * Binds the reservations_form layout to typed fields: contact inputs (name, email, phone,
 * comment), an sms CheckBox, a company CardView with its own text fields and a toggle label, an
 * info text, a finish button and a toolbar. inflate builds the view tree detached from parent,
 * adds it when attachToParent is true, and returns bind(root). bind looks up fifteen children,
 * sorted by ID name. It either passes them all to the private constructor or throws, naming the
 * first missing ID.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranotro.android.R;

public final class ReservationsFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText comment;

  /**
   * Held as a CardView alongside the company_* EditTexts; this binding records no parent-child
   * relation between them, since each is found on its own under the root.
   */
  @NonNull
  public final CardView company;

  @NonNull
  public final EditText companyCity;

  @NonNull
  public final EditText companyName;

  @NonNull
  public final EditText companyNumber;

  @NonNull
  public final EditText companyStreet;

  @NonNull
  public final TextView companyToggle;

  @NonNull
  public final EditText companyZip;

  @NonNull
  public final EditText email;

  @NonNull
  public final Button finish;

  @NonNull
  public final TextView infos;

  @NonNull
  public final EditText name;

  @NonNull
  public final EditText phone;

  @NonNull
  public final CheckBox sms;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Every reference must be non-null, and the constructor is private, so the only way to get an
   * instance is through bind, which has checked that all fifteen were found.
   */
  private ReservationsFormBinding(@NonNull LinearLayout rootView, @NonNull EditText comment,
      @NonNull CardView company, @NonNull EditText companyCity, @NonNull EditText companyName,
      @NonNull EditText companyNumber, @NonNull EditText companyStreet,
      @NonNull TextView companyToggle, @NonNull EditText companyZip, @NonNull EditText email,
      @NonNull Button finish, @NonNull TextView infos, @NonNull EditText name,
      @NonNull EditText phone, @NonNull CheckBox sms, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.comment = comment;
    this.company = company;
    this.companyCity = companyCity;
    this.companyName = companyName;
    this.companyNumber = companyNumber;
    this.companyStreet = companyStreet;
    this.companyToggle = companyToggle;
    this.companyZip = companyZip;
    this.email = email;
    this.finish = finish;
    this.infos = infos;
    this.name = name;
    this.phone = phone;
    this.sms = sms;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReservationsFormBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps root pointing at the form's LinearLayout, not at parent; any
    // attaching is done afterwards with addView, so bind still receives the right root.
    View root = inflater.inflate(R.layout.reservations_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReservationsFormBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Because every step overwrites id before its lookup, a form layout that lacks, say,
    // company_zip but has everything before it exits here with id equal to R.id.company_zip, and
    // the message carries that ID's resource name; views after it are never searched.
    missingId: {
      id = R.id.comment;
      EditText comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.company;
      CardView company = ViewBindings.findChildViewById(rootView, id);
      if (company == null) {
        break missingId;
      }

      id = R.id.company_city;
      EditText companyCity = ViewBindings.findChildViewById(rootView, id);
      if (companyCity == null) {
        break missingId;
      }

      id = R.id.company_name;
      EditText companyName = ViewBindings.findChildViewById(rootView, id);
      if (companyName == null) {
        break missingId;
      }

      id = R.id.company_number;
      EditText companyNumber = ViewBindings.findChildViewById(rootView, id);
      if (companyNumber == null) {
        break missingId;
      }

      id = R.id.company_street;
      EditText companyStreet = ViewBindings.findChildViewById(rootView, id);
      if (companyStreet == null) {
        break missingId;
      }

      id = R.id.company_toggle;
      TextView companyToggle = ViewBindings.findChildViewById(rootView, id);
      if (companyToggle == null) {
        break missingId;
      }

      id = R.id.company_zip;
      EditText companyZip = ViewBindings.findChildViewById(rootView, id);
      if (companyZip == null) {
        break missingId;
      }

      id = R.id.email;
      EditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.finish;
      Button finish = ViewBindings.findChildViewById(rootView, id);
      if (finish == null) {
        break missingId;
      }

      id = R.id.infos;
      TextView infos = ViewBindings.findChildViewById(rootView, id);
      if (infos == null) {
        break missingId;
      }

      id = R.id.name;
      EditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.phone;
      EditText phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.sms;
      CheckBox sms = ViewBindings.findChildViewById(rootView, id);
      if (sms == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout for this cast; a layout whose root is another
      // ViewGroup fails with ClassCastException after all fifteen lookups have succeeded.
      return new ReservationsFormBinding((LinearLayout) rootView, comment, company, companyCity,
          companyName, companyNumber, companyStreet, companyToggle, companyZip, email, finish,
          infos, name, phone, sms, toolbar);
    }
    // getResourceName can only name IDs that exist in the app's resources, which holds here since
    // id is only ever assigned from R.id constants.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
