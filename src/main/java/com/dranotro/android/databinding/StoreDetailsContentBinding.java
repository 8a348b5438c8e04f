/*
 * Gives typed access to the store details content: thirty views covering text fields, containers,
 * buttons, a map and a stores pager. Unlike the other bindings here, inflate puts the layout's
 * views straight into the given parent and binds against that parent, so the parent becomes the
 * root. bind looks up all thirty ids in alphabetical field order and returns only when each one is
 * found. The first miss stops the search and ends in a NullPointerException naming that id.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;
import com.dranotro.android.R;
import com.dranotro.android.utils.widgets.StoresPager;

public final class StoreDetailsContentBinding implements ViewBinding {
  /**
   * Typed as a plain View because bind stores whatever view it is given without a cast; after
   * inflate it is the caller's parent ViewGroup.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView badgeText;

  @NonNull
  public final LinearLayout contacts;

  @NonNull
  public final LinearLayout contactsContainer;

  @NonNull
  public final TextView description;

  @NonNull
  public final LinearLayout descriptionContainer;

  @NonNull
  public final TextView distance;

  @NonNull
  public final TextView email;

  @NonNull
  public final TextView facebook;

  @NonNull
  public final TextView fax;

  @NonNull
  public final LinearLayout locked;

  @NonNull
  public final MapView map;

  @NonNull
  public final LinearLayout menus;

  @NonNull
  public final TextView name;

  @NonNull
  public final Button news;

  @NonNull
  public final Button offers;

  @NonNull
  public final LinearLayout openingHours;

  @NonNull
  public final LinearLayout openingHoursContainer;

  @NonNull
  public final TextView phone;

  @NonNull
  public final Button reservation;

  @NonNull
  public final TextView status;

  @NonNull
  public final StoresPager stores;

  @NonNull
  public final Button surveys;

  @NonNull
  public final TextView teaser;

  @NonNull
  public final TextView twitter;

  @NonNull
  public final Button unlock;

  @NonNull
  public final LinearLayout utilization;

  @NonNull
  public final LinearLayout utilizationContainer;

  @NonNull
  public final TextView website;

  @NonNull
  public final TextView yelp;

  /**
   * Parameter order matches the field order, the lookup order in bind and the argument list of the
   * call at the end of bind. With this many arguments of the same type, swapping two TextViews or
   * two LinearLayouts would still compile but bind the wrong views.
   */
  private StoreDetailsContentBinding(@NonNull View rootView, @NonNull TextView address,
      @NonNull TextView badgeText, @NonNull LinearLayout contacts,
      @NonNull LinearLayout contactsContainer, @NonNull TextView description,
      @NonNull LinearLayout descriptionContainer, @NonNull TextView distance,
      @NonNull TextView email, @NonNull TextView facebook, @NonNull TextView fax,
      @NonNull LinearLayout locked, @NonNull MapView map, @NonNull LinearLayout menus,
      @NonNull TextView name, @NonNull Button news, @NonNull Button offers,
      @NonNull LinearLayout openingHours, @NonNull LinearLayout openingHoursContainer,
      @NonNull TextView phone, @NonNull Button reservation, @NonNull TextView status,
      @NonNull StoresPager stores, @NonNull Button surveys, @NonNull TextView teaser,
      @NonNull TextView twitter, @NonNull Button unlock, @NonNull LinearLayout utilization,
      @NonNull LinearLayout utilizationContainer, @NonNull TextView website, @NonNull TextView yelp) {
    this.rootView = rootView;
    this.address = address;
    this.badgeText = badgeText;
    this.contacts = contacts;
    this.contactsContainer = contactsContainer;
    this.description = description;
    this.descriptionContainer = descriptionContainer;
    this.distance = distance;
    this.email = email;
    this.facebook = facebook;
    this.fax = fax;
    this.locked = locked;
    this.map = map;
    this.menus = menus;
    this.name = name;
    this.news = news;
    this.offers = offers;
    this.openingHours = openingHours;
    this.openingHoursContainer = openingHoursContainer;
    this.phone = phone;
    this.reservation = reservation;
    this.status = status;
    this.stores = stores;
    this.surveys = surveys;
    this.teaser = teaser;
    this.twitter = twitter;
    this.unlock = unlock;
    this.utilization = utilization;
    this.utilizationContainer = utilizationContainer;
    this.website = website;
    this.yelp = yelp;
  }

  /**
   * Returns whatever view bind was given; when built through inflate, that is the parent passed
   * in, not a view created from this layout.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreDetailsContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required rather than nullable, because the views are inflated into it and then
    // searched within it; a null parent stops here with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new content to parent, and the View it returns is
    // discarded. bind then searches everything under parent, including views it already held, so
    // an earlier view with one of these ids can be matched instead of the new one.
    inflater.inflate(R.layout.store_details_content, parent);
    return bind(parent);
  }

  @NonNull
  public static StoreDetailsContentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The id is reassigned before every lookup, so when a break leaves this block the throw below
    // reports exactly the id that was not found. For example, with address through locked present
    // and map absent, the message names map.
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.badge_text;
      TextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = R.id.contacts;
      LinearLayout contacts = ViewBindings.findChildViewById(rootView, id);
      if (contacts == null) {
        break missingId;
      }

      // contacts and contacts_container are separate ids with separate lookups, so both must
      // exist; the description, opening hours and utilization pairs below follow the same rule.
      id = R.id.contacts_container;
      LinearLayout contactsContainer = ViewBindings.findChildViewById(rootView, id);
      if (contactsContainer == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.description_container;
      LinearLayout descriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (descriptionContainer == null) {
        break missingId;
      }

      id = R.id.distance;
      TextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.facebook;
      TextView facebook = ViewBindings.findChildViewById(rootView, id);
      if (facebook == null) {
        break missingId;
      }

      id = R.id.fax;
      TextView fax = ViewBindings.findChildViewById(rootView, id);
      if (fax == null) {
        break missingId;
      }

      id = R.id.locked;
      LinearLayout locked = ViewBindings.findChildViewById(rootView, id);
      if (locked == null) {
        break missingId;
      }

      id = R.id.map;
      // The map is found like any other view and gets no further setup here; the binding only
      // stores the reference.
      MapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.menus;
      LinearLayout menus = ViewBindings.findChildViewById(rootView, id);
      if (menus == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.news;
      Button news = ViewBindings.findChildViewById(rootView, id);
      if (news == null) {
        break missingId;
      }

      id = R.id.offers;
      Button offers = ViewBindings.findChildViewById(rootView, id);
      if (offers == null) {
        break missingId;
      }

      id = R.id.opening_hours;
      LinearLayout openingHours = ViewBindings.findChildViewById(rootView, id);
      if (openingHours == null) {
        break missingId;
      }

      id = R.id.opening_hours_container;
      LinearLayout openingHoursContainer = ViewBindings.findChildViewById(rootView, id);
      if (openingHoursContainer == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.reservation;
      Button reservation = ViewBindings.findChildViewById(rootView, id);
      if (reservation == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.stores;
      // StoresPager is inferred from the local's type, so the view with id stores must be that
      // class or a subclass, or the assignment throws a ClassCastException.
      StoresPager stores = ViewBindings.findChildViewById(rootView, id);
      if (stores == null) {
        break missingId;
      }

      id = R.id.surveys;
      Button surveys = ViewBindings.findChildViewById(rootView, id);
      if (surveys == null) {
        break missingId;
      }

      id = R.id.teaser;
      TextView teaser = ViewBindings.findChildViewById(rootView, id);
      if (teaser == null) {
        break missingId;
      }

      id = R.id.twitter;
      TextView twitter = ViewBindings.findChildViewById(rootView, id);
      if (twitter == null) {
        break missingId;
      }

      id = R.id.unlock;
      Button unlock = ViewBindings.findChildViewById(rootView, id);
      if (unlock == null) {
        break missingId;
      }

      // Dropping either utilization or utilization_container from the layout makes bind fail at
      // that lookup, even though every earlier view was found.
      id = R.id.utilization;
      LinearLayout utilization = ViewBindings.findChildViewById(rootView, id);
      if (utilization == null) {
        break missingId;
      }

      id = R.id.utilization_container;
      LinearLayout utilizationContainer = ViewBindings.findChildViewById(rootView, id);
      if (utilizationContainer == null) {
        break missingId;
      }

      id = R.id.website;
      TextView website = ViewBindings.findChildViewById(rootView, id);
      if (website == null) {
        break missingId;
      }

      id = R.id.yelp;
      TextView yelp = ViewBindings.findChildViewById(rootView, id);
      if (yelp == null) {
        break missingId;
      }

      // Reached only after all thirty lookups succeed; rootView is passed uncast, since the root
      // field is a plain View.
      return new StoreDetailsContentBinding(rootView, address, badgeText, contacts, contactsContainer,
          description, descriptionContainer, distance, email, facebook, fax, locked, map, menus,
          name, news, offers, openingHours, openingHoursContainer, phone, reservation, status,
          stores, surveys, teaser, twitter, unlock, utilization, utilizationContainer, website,
          yelp);
    }
    // getResourceName gives "package:type/entry", e.g. "com.dranotro.android:id/yelp".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
