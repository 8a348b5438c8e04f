/*
 * Holds typed references to the fifteen DrawerItemView children and the LinearLayout root of a
 * drawer layout, so callers reach each item without doing their own lookups. The static bind
 * method is the only way to build an instance. It resolves each child by id in a fixed order, and
 * only when all of them are present does it cast the root and pass everything to the private
 * constructor. A missing child stops the lookups and becomes a NullPointerException naming that
 * id. The public fields are final and set once.
 */
package com.dranotro.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranotro.android.R;
import com.dranotro.android.utils.widgets.DrawerItemView;

public final class DrawerItemsBinding implements ViewBinding {
  /**
   * The view that bind received, kept as a LinearLayout; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DrawerItemView drawerItemChat;

  @NonNull
  public final DrawerItemView drawerItemCustom;

  @NonNull
  public final DrawerItemView drawerItemCustomAlt;

  @NonNull
  public final DrawerItemView drawerItemMarketplace;

  @NonNull
  public final DrawerItemView drawerItemMenu;

  @NonNull
  public final DrawerItemView drawerItemNews;

  @NonNull
  public final DrawerItemView drawerItemOfferShortlink;

  @NonNull
  public final DrawerItemView drawerItemOffers;

  @NonNull
  public final DrawerItemView drawerItemPaymentQr;

  @NonNull
  public final DrawerItemView drawerItemProfile;

  @NonNull
  public final DrawerItemView drawerItemRecipeBook;

  @NonNull
  public final DrawerItemView drawerItemScanner;

  @NonNull
  public final DrawerItemView drawerItemStart;

  @NonNull
  public final DrawerItemView drawerItemStores;

  @NonNull
  public final DrawerItemView drawerItemTransactions;

  /**
   * Same object as rootView: bind casts the root view itself instead of looking up a child, so
   * this is the layout the fifteen items sit under.
   */
  @NonNull
  public final LinearLayout drawerItems;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor only stores references.
   */
  private DrawerItemsBinding(@NonNull LinearLayout rootView,
      @NonNull DrawerItemView drawerItemChat, @NonNull DrawerItemView drawerItemCustom,
      @NonNull DrawerItemView drawerItemCustomAlt,
      @NonNull DrawerItemView drawerItemMarketplace, @NonNull DrawerItemView drawerItemMenu,
      @NonNull DrawerItemView drawerItemNews,
      @NonNull DrawerItemView drawerItemOfferShortlink,
      @NonNull DrawerItemView drawerItemOffers, @NonNull DrawerItemView drawerItemPaymentQr,
      @NonNull DrawerItemView drawerItemProfile,
      @NonNull DrawerItemView drawerItemRecipeBook, @NonNull DrawerItemView drawerItemScanner,
      @NonNull DrawerItemView drawerItemStart,
      @NonNull DrawerItemView drawerItemStores,
      @NonNull DrawerItemView drawerItemTransactions, @NonNull LinearLayout drawerItems) {
    this.rootView = rootView;
    this.drawerItemChat = drawerItemChat;
    this.drawerItemCustom = drawerItemCustom;
    this.drawerItemCustomAlt = drawerItemCustomAlt;
    this.drawerItemMarketplace = drawerItemMarketplace;
    this.drawerItemMenu = drawerItemMenu;
    this.drawerItemNews = drawerItemNews;
    this.drawerItemOfferShortlink = drawerItemOfferShortlink;
    this.drawerItemOffers = drawerItemOffers;
    this.drawerItemPaymentQr = drawerItemPaymentQr;
    this.drawerItemProfile = drawerItemProfile;
    this.drawerItemRecipeBook = drawerItemRecipeBook;
    this.drawerItemScanner = drawerItemScanner;
    this.drawerItemStart = drawerItemStart;
    this.drawerItemStores = drawerItemStores;
    this.drawerItemTransactions = drawerItemTransactions;
    this.drawerItems = drawerItems;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers get the root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Precondition: rootView must be a LinearLayout with all fifteen ids among the views under it.
   * The generic lookup returns whatever view carries an id, so a view of another class under one
   * of these ids fails with ClassCastException at its assignment, not with the missing-view
   * exception.
   */
  @NonNull
  public static DrawerItemsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Each step stores the id before looking it up, so after a break the variable still holds the
    // id that failed. The checks run in declaration order, so if both drawer_item_chat and
    // drawer_item_news are missing, only the chat id is reported.
    missingId: {
      id = R.id.drawer_item_chat;
      DrawerItemView drawerItemChat = ViewBindings.findChildViewById(rootView, id);
      if (drawerItemChat == null) {
        break missingId;
      }

      id = R.id.drawer_item_custom;
      DrawerItemView drawerItemCustom = ViewBindings.findChildViewById(rootView, id);
      if (drawerItemCustom == null) {
        break missingId;
      }

      id = R.id.drawer_item_custom_alt;
      DrawerItemView drawerItemCustomAlt = ViewBindings.findChildViewById(rootView, id);
      if (drawerItemCustomAlt == null) {
        break missingId;
      }

      id = R.id.drawer_item_marketplace;
      DrawerItemView drawerItemMarketplace = ViewBindings.findChildViewById(rootView, id);
      if (drawerItemMarketplace == null) {
        break missingId;
      }

      id = R.id.drawer_item_menu;
      DrawerItemView drawerItemMenu = ViewBindings.findChildViewById(rootView, id);
      if (drawerItemMenu == null) {
        break missingId;
      }

      id = R.id.drawer_item_news;
      DrawerItemView drawerItemNews = ViewBindings.findChildViewById(rootView, id);
      if (drawerItemNews == null) {
        break missingId;
      }

      id = R.id.drawer_item_offer_shortlink;
      DrawerItemView drawerItemOfferShortlink = ViewBindings.findChildViewById(rootView, id);
      if (drawerItemOfferShortlink == null) {
        break missingId;
      }

      id = R.id.drawer_item_offers;
      DrawerItemView drawerItemOffers = ViewBindings.findChildViewById(rootView, id);
      if (drawerItemOffers == null) {
        break missingId;
      }

      id = R.id.drawer_item_payment_qr;
      DrawerItemView drawerItemPaymentQr = ViewBindings.findChildViewById(rootView, id);
      if (drawerItemPaymentQr == null) {
        break missingId;
      }

      id = R.id.drawer_item_profile;
      DrawerItemView drawerItemProfile = ViewBindings.findChildViewById(rootView, id);
      if (drawerItemProfile == null) {
        break missingId;
      }

      id = R.id.drawer_item_recipe_book;
      DrawerItemView drawerItemRecipeBook = ViewBindings.findChildViewById(rootView, id);
      if (drawerItemRecipeBook == null) {
        break missingId;
      }

      id = R.id.drawer_item_scanner;
      DrawerItemView drawerItemScanner = ViewBindings.findChildViewById(rootView, id);
      if (drawerItemScanner == null) {
        break missingId;
      }

      id = R.id.drawer_item_start;
      DrawerItemView drawerItemStart = ViewBindings.findChildViewById(rootView, id);
      if (drawerItemStart == null) {
        break missingId;
      }

      id = R.id.drawer_item_stores;
      DrawerItemView drawerItemStores = ViewBindings.findChildViewById(rootView, id);
      if (drawerItemStores == null) {
        break missingId;
      }

      id = R.id.drawer_item_transactions;
      DrawerItemView drawerItemTransactions = ViewBindings.findChildViewById(rootView, id);
      if (drawerItemTransactions == null) {
        break missingId;
      }

      // The cast comes after all fifteen lookups. A root that is not a LinearLayout is therefore
      // detected only once every child has been found, and it then fails with ClassCastException
      // instead of the missing-view exception.
      LinearLayout drawerItems = (LinearLayout) rootView;

      return new DrawerItemsBinding((LinearLayout) rootView, drawerItemChat, drawerItemCustom,
          drawerItemCustomAlt, drawerItemMarketplace, drawerItemMenu, drawerItemNews,
          drawerItemOfferShortlink, drawerItemOffers, drawerItemPaymentQr, drawerItemProfile,
          drawerItemRecipeBook, drawerItemScanner, drawerItemStart, drawerItemStores,
          drawerItemTransactions, drawerItems);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name, so a missing drawer_item_custom yields a message ending in id/drawer_item_custom.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
