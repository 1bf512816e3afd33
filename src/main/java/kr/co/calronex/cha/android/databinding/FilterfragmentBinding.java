/*
 * Binds the child views of one inflated filter layout to typed, final fields, so callers reach
 * each checkbox, count label, chevron image and section container without repeated lookups.
 * Control enters through inflate, which inflates the layout and passes its root to bind, or
 * directly through bind with a root the caller already holds. bind looks up every required child
 * by id in a fixed sequence and builds the binding only when all are found. The first absent view
 * aborts the whole bind with a NullPointerException naming that view's resource. An instance keeps
 * no mutable state of its own, only references to views that live in the hierarchy under the root
 * FrameLayout.
 */
package kr.co.calronex.cha.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.main.ViewIds;
import app.main.LayoutIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances can be created only through bind, since the constructor is private, so every instance
 * has passed the full lookup of required views.
 */
public final class FilterfragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts the supplied root to FrameLayout, so the
   * layout's top-level view must be a FrameLayout or bind fails with ClassCastException.
   */
  private final FrameLayout rootView;

  /**
   * Every public field from here on is non-null once an instance exists, because bind returns
   * nothing if any lookup comes back null; callers need no null checks on these fields.
   */
  public final TextView accidentCount;

  public final CheckBox accidentYn;

  public final TextView carMasterSpecialCount;

  public final CheckBox carMasterSpecialYn;

  public final TextView certifiedShopCount;

  public final CheckBox certifiedShopYn;

  /**
   * The six chevron images are looked up one by one, and each is required, so removing any of them
   * from the layout makes bind throw.
   */
  public final ImageView chevron;

  public final ImageView chevron2;

  public final ImageView chevron3;

  public final ImageView chevron4;

  public final ImageView chevron5;

  public final ImageView chevron6;

  public final TextView directCount;

  public final CheckBox directYn;

  public final TextView falsityCount;

  public final CheckBox falsityYn;

  public final TextView falsityYnSub;

  public final TextView falsityYnText;

  public final LinearLayout financialProductsTitle;

  public final LinearLayout gasTitle;

  /**
   * Fields are ordered by name as strings, so km10 and km10Text sit between km1 and km2; don't
   * read declaration order as numeric order.
   */
  public final CheckBox km1;

  public final CheckBox km10;

  public final TextView km10Text;

  public final CheckBox km2;

  public final CheckBox km3;

  public final CheckBox km4;

  public final CheckBox km5;

  public final CheckBox km6;

  public final CheckBox km7;

  public final CheckBox km8;

  public final CheckBox km9;

  public final TextView leaseCount;

  public final CheckBox leaseYn;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  public final View line;

  public final LinearLayout locationTitle;

  public final TextView modelName;

  public final TextView optionCount;

  public final TextView ownerCount;

  public final CheckBox ownerYn;

  /**
   * Bound as a LinearLayout; changing the element's type in the layout without changing this field
   * makes bind fail with ClassCastException rather than return null.
   */
  public final LinearLayout priceGroup;

  public final CheckBox sell1;

  public final CheckBox sell10;

  public final TextView sell10Text;

  public final CheckBox sell2;

  public final CheckBox sell3;

  public final CheckBox sell4;

  public final CheckBox sell5;

  public final CheckBox sell6;

  public final CheckBox sell7;

  public final CheckBox sell8;

  public final CheckBox sell9;

  /**
   * sellAmtGbn is used as its name stands; like the other single-option boxes it is a CheckBox
   * bound next to its own count TextView, sellAmtGbnCount.
   */
  public final CheckBox sellAmtGbn;

  public final TextView sellAmtGbnCount;

  public final LinearLayout transmissionTitle;

  public final TextView warrantyCount;

  public final CheckBox warrantyYn;

  /**
   * The year group repeats the km and sell pattern: ten checkboxes plus year10Text, again in
   * string order, so year10 precedes year2.
   */
  public final CheckBox year1;

  public final CheckBox year10;

  public final TextView year10Text;

  public final CheckBox year2;

  public final CheckBox year3;

  public final CheckBox year4;

  public final CheckBox year5;

  public final CheckBox year6;

  public final CheckBox year7;

  public final CheckBox year8;

  public final CheckBox year9;

  /**
   * Parameters must be given in exactly the order bind passes them; many neighbours share a type,
   * so swapping two CheckBox or TextView arguments still compiles but binds the wrong view to a
   * field.
   */
  private FilterfragmentBinding(FrameLayout rootView, TextView accidentCount,
      CheckBox accidentYn, TextView carMasterSpecialCount,
      CheckBox carMasterSpecialYn, TextView certifiedShopCount,
      CheckBox certifiedShopYn, ImageView chevron, ImageView chevron2,
      ImageView chevron3, ImageView chevron4, ImageView chevron5,
      ImageView chevron6, TextView directCount, CheckBox directYn,
      TextView falsityCount, CheckBox falsityYn, TextView falsityYnSub,
      TextView falsityYnText, LinearLayout financialProductsTitle,
      LinearLayout gasTitle, CheckBox km1, CheckBox km10,
      TextView km10Text, CheckBox km2, CheckBox km3, CheckBox km4,
      CheckBox km5, CheckBox km6, CheckBox km7, CheckBox km8,
      CheckBox km9, TextView leaseCount, CheckBox leaseYn,
      View line, LinearLayout locationTitle, TextView modelName,
      TextView optionCount, TextView ownerCount, CheckBox ownerYn,
      LinearLayout priceGroup, CheckBox sell1, CheckBox sell10,
      TextView sell10Text, CheckBox sell2, CheckBox sell3,
      CheckBox sell4, CheckBox sell5, CheckBox sell6,
      CheckBox sell7, CheckBox sell8, CheckBox sell9,
      CheckBox sellAmtGbn, TextView sellAmtGbnCount,
      LinearLayout transmissionTitle, TextView warrantyCount,
      CheckBox warrantyYn, CheckBox year1, CheckBox year10,
      TextView year10Text, CheckBox year2, CheckBox year3,
      CheckBox year4, CheckBox year5, CheckBox year6,
      CheckBox year7, CheckBox year8, CheckBox year9) {
    // Only references are stored; the views stay owned by the inflated hierarchy, and the fields
    // reflect whatever state those views hold at read time.
    this.rootView = rootView;
    this.accidentCount = accidentCount;
    this.accidentYn = accidentYn;
    this.carMasterSpecialCount = carMasterSpecialCount;
    this.carMasterSpecialYn = carMasterSpecialYn;
    this.certifiedShopCount = certifiedShopCount;
    this.certifiedShopYn = certifiedShopYn;
    this.chevron = chevron;
    this.chevron2 = chevron2;
    this.chevron3 = chevron3;
    this.chevron4 = chevron4;
    this.chevron5 = chevron5;
    this.chevron6 = chevron6;
    this.directCount = directCount;
    this.directYn = directYn;
    this.falsityCount = falsityCount;
    this.falsityYn = falsityYn;
    this.falsityYnSub = falsityYnSub;
    this.falsityYnText = falsityYnText;
    this.financialProductsTitle = financialProductsTitle;
    this.gasTitle = gasTitle;
    this.km1 = km1;
    this.km10 = km10;
    this.km10Text = km10Text;
    this.km2 = km2;
    this.km3 = km3;
    this.km4 = km4;
    this.km5 = km5;
    this.km6 = km6;
    this.km7 = km7;
    this.km8 = km8;
    this.km9 = km9;
    this.leaseCount = leaseCount;
    this.leaseYn = leaseYn;
    this.line = line;
    this.locationTitle = locationTitle;
    this.modelName = modelName;
    this.optionCount = optionCount;
    this.ownerCount = ownerCount;
    this.ownerYn = ownerYn;
    this.priceGroup = priceGroup;
    this.sell1 = sell1;
    this.sell10 = sell10;
    this.sell10Text = sell10Text;
    this.sell2 = sell2;
    this.sell3 = sell3;
    this.sell4 = sell4;
    this.sell5 = sell5;
    this.sell6 = sell6;
    this.sell7 = sell7;
    this.sell8 = sell8;
    this.sell9 = sell9;
    this.sellAmtGbn = sellAmtGbn;
    this.sellAmtGbnCount = sellAmtGbnCount;
    this.transmissionTitle = transmissionTitle;
    this.warrantyCount = warrantyCount;
    this.warrantyYn = warrantyYn;
    this.year1 = year1;
    this.year10 = year10;
    this.year10Text = year10Text;
    this.year2 = year2;
    this.year3 = year3;
    this.year4 = year4;
    this.year5 = year5;
    this.year6 = year6;
    this.year7 = year7;
    this.year8 = year8;
    this.year9 = year9;
  }

  /**
   * Fulfils the ViewBinding contract by returning the same FrameLayout that bind received, typed
   * as FrameLayout rather than View.
   */
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the inflater has no parent to build layout
   * parameters from, and the caller must add the returned root to a container itself.
   */
  public static FilterfragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because the root is added to it directly;
   * a null parent then fails at addView.
   */
  public static FilterfragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater even when attaching is wanted: with true, LayoutInflater
    // returns the parent rather than the layout's own root, and bind needs the layout root to cast
    // and search.
    View root = inflater.inflate(LayoutIds.filterfragment, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflating keeps the parent's layout parameters applied to root
      // while still letting bind work on root itself.
      parent.addView(root);
    }
    // Binding may throw after the root has already been added to parent, leaving the view attached
    // without a binding object.
    return bind(root);
  }

  /**
   * Works on any root that already holds this layout, inflated here or elsewhere; it searches
   * rootView's children by id and either returns a full binding or throws.
   */
  public static FilterfragmentBinding bind(View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // lookup that failed, for the error message.
    int id;
    // The labeled block gives one shared failure exit: any break skips the constructor call and
    // falls through to the throw below.
    missingId: {
      id = ViewIds.accident_count;
      // The generic return type is taken from the assignment target, so no explicit cast appears;
      // a view with this id but of another class makes this line throw ClassCastException instead
      // of producing null.
      TextView accidentCount = ViewBindings.findChildViewById(rootView, id);
      // Each check stops at the first missing view, so only one missing id is ever reported even
      // when several are absent.
      if (accidentCount == null) {
        break missingId;
      }

      id = ViewIds.accidentYn;
      CheckBox accidentYn = ViewBindings.findChildViewById(rootView, id);
      if (accidentYn == null) {
        break missingId;
      }

      id = ViewIds.carMasterSpecial_count;
      TextView carMasterSpecialCount = ViewBindings.findChildViewById(rootView, id);
      if (carMasterSpecialCount == null) {
        break missingId;
      }

      id = ViewIds.carMasterSpecialYn;
      CheckBox carMasterSpecialYn = ViewBindings.findChildViewById(rootView, id);
      if (carMasterSpecialYn == null) {
        break missingId;
      }

      id = ViewIds.certifiedShop_count;
      TextView certifiedShopCount = ViewBindings.findChildViewById(rootView, id);
      if (certifiedShopCount == null) {
        break missingId;
      }

      id = ViewIds.certifiedShopYn;
      CheckBox certifiedShopYn = ViewBindings.findChildViewById(rootView, id);
      if (certifiedShopYn == null) {
        break missingId;
      }

      // Chevron lookups follow the same pattern; their order here decides which id is named if
      // more than one is missing.
      id = ViewIds.chevron;
      ImageView chevron = ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
        break missingId;
      }

      id = ViewIds.chevron2;
      ImageView chevron2 = ViewBindings.findChildViewById(rootView, id);
      if (chevron2 == null) {
        break missingId;
      }

      id = ViewIds.chevron3;
      ImageView chevron3 = ViewBindings.findChildViewById(rootView, id);
      if (chevron3 == null) {
        break missingId;
      }

      id = ViewIds.chevron4;
      ImageView chevron4 = ViewBindings.findChildViewById(rootView, id);
      if (chevron4 == null) {
        break missingId;
      }

      id = ViewIds.chevron5;
      ImageView chevron5 = ViewBindings.findChildViewById(rootView, id);
      if (chevron5 == null) {
        break missingId;
      }

      id = ViewIds.chevron6;
      ImageView chevron6 = ViewBindings.findChildViewById(rootView, id);
      if (chevron6 == null) {
        break missingId;
      }

      id = ViewIds.direct_count;
      TextView directCount = ViewBindings.findChildViewById(rootView, id);
      if (directCount == null) {
        break missingId;
      }

      id = ViewIds.directYn;
      CheckBox directYn = ViewBindings.findChildViewById(rootView, id);
      if (directYn == null) {
        break missingId;
      }

      id = ViewIds.falsity_count;
      TextView falsityCount = ViewBindings.findChildViewById(rootView, id);
      if (falsityCount == null) {
        break missingId;
      }

      id = ViewIds.falsityYn;
      CheckBox falsityYn = ViewBindings.findChildViewById(rootView, id);
      if (falsityYn == null) {
        break missingId;
      }

      // falsityYn_sub and falsityYn_text are separate required TextViews; losing either of them
      // fails the bind just as losing the checkbox would.
      id = ViewIds.falsityYn_sub;
      TextView falsityYnSub = ViewBindings.findChildViewById(rootView, id);
      if (falsityYnSub == null) {
        break missingId;
      }

      id = ViewIds.falsityYn_text;
      TextView falsityYnText = ViewBindings.findChildViewById(rootView, id);
      if (falsityYnText == null) {
        break missingId;
      }

      id = ViewIds.financial_products_title;
      LinearLayout financialProductsTitle = ViewBindings.findChildViewById(rootView, id);
      if (financialProductsTitle == null) {
        break missingId;
      }

      id = ViewIds.gas_title;
      LinearLayout gasTitle = ViewBindings.findChildViewById(rootView, id);
      if (gasTitle == null) {
        break missingId;
      }

      // The km lookups proceed in the same string order as the fields, km_1, km_10, km_10_text,
      // then km_2 to km_9.
      id = ViewIds.km_1;
      CheckBox km1 = ViewBindings.findChildViewById(rootView, id);
      if (km1 == null) {
        break missingId;
      }

      id = ViewIds.km_10;
      CheckBox km10 = ViewBindings.findChildViewById(rootView, id);
      if (km10 == null) {
        break missingId;
      }

      id = ViewIds.km_10_text;
      TextView km10Text = ViewBindings.findChildViewById(rootView, id);
      if (km10Text == null) {
        break missingId;
      }

      id = ViewIds.km_2;
      CheckBox km2 = ViewBindings.findChildViewById(rootView, id);
      if (km2 == null) {
        break missingId;
      }

      id = ViewIds.km_3;
      CheckBox km3 = ViewBindings.findChildViewById(rootView, id);
      if (km3 == null) {
        break missingId;
      }

      id = ViewIds.km_4;
      CheckBox km4 = ViewBindings.findChildViewById(rootView, id);
      if (km4 == null) {
        break missingId;
      }

      id = ViewIds.km_5;
      CheckBox km5 = ViewBindings.findChildViewById(rootView, id);
      if (km5 == null) {
        break missingId;
      }

      id = ViewIds.km_6;
      CheckBox km6 = ViewBindings.findChildViewById(rootView, id);
      if (km6 == null) {
        break missingId;
      }

      id = ViewIds.km_7;
      CheckBox km7 = ViewBindings.findChildViewById(rootView, id);
      if (km7 == null) {
        break missingId;
      }

      id = ViewIds.km_8;
      CheckBox km8 = ViewBindings.findChildViewById(rootView, id);
      if (km8 == null) {
        break missingId;
      }

      id = ViewIds.km_9;
      CheckBox km9 = ViewBindings.findChildViewById(rootView, id);
      if (km9 == null) {
        break missingId;
      }

      id = ViewIds.lease_count;
      TextView leaseCount = ViewBindings.findChildViewById(rootView, id);
      if (leaseCount == null) {
        break missingId;
      }

      id = ViewIds.leaseYn;
      CheckBox leaseYn = ViewBindings.findChildViewById(rootView, id);
      if (leaseYn == null) {
        break missingId;
      }

      // Requested as plain View, so any widget class carrying this id satisfies the lookup.
      id = ViewIds.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = ViewIds.location_title;
      LinearLayout locationTitle = ViewBindings.findChildViewById(rootView, id);
      if (locationTitle == null) {
        break missingId;
      }

      id = ViewIds.modelName;
      TextView modelName = ViewBindings.findChildViewById(rootView, id);
      if (modelName == null) {
        break missingId;
      }

      id = ViewIds.option_count;
      TextView optionCount = ViewBindings.findChildViewById(rootView, id);
      if (optionCount == null) {
        break missingId;
      }

      id = ViewIds.owner_count;
      TextView ownerCount = ViewBindings.findChildViewById(rootView, id);
      if (ownerCount == null) {
        break missingId;
      }

      id = ViewIds.ownerYn;
      CheckBox ownerYn = ViewBindings.findChildViewById(rootView, id);
      if (ownerYn == null) {
        break missingId;
      }

      // priceGroup must be a LinearLayout; the lookup does not accept other container types.
      id = ViewIds.price_group;
      LinearLayout priceGroup = ViewBindings.findChildViewById(rootView, id);
      if (priceGroup == null) {
        break missingId;
      }

      id = ViewIds.sell_1;
      CheckBox sell1 = ViewBindings.findChildViewById(rootView, id);
      if (sell1 == null) {
        break missingId;
      }

      id = ViewIds.sell_10;
      CheckBox sell10 = ViewBindings.findChildViewById(rootView, id);
      if (sell10 == null) {
        break missingId;
      }

      id = ViewIds.sell_10_text;
      TextView sell10Text = ViewBindings.findChildViewById(rootView, id);
      if (sell10Text == null) {
        break missingId;
      }

      id = ViewIds.sell_2;
      CheckBox sell2 = ViewBindings.findChildViewById(rootView, id);
      if (sell2 == null) {
        break missingId;
      }

      id = ViewIds.sell_3;
      CheckBox sell3 = ViewBindings.findChildViewById(rootView, id);
      if (sell3 == null) {
        break missingId;
      }

      id = ViewIds.sell_4;
      CheckBox sell4 = ViewBindings.findChildViewById(rootView, id);
      if (sell4 == null) {
        break missingId;
      }

      id = ViewIds.sell_5;
      CheckBox sell5 = ViewBindings.findChildViewById(rootView, id);
      if (sell5 == null) {
        break missingId;
      }

      id = ViewIds.sell_6;
      CheckBox sell6 = ViewBindings.findChildViewById(rootView, id);
      if (sell6 == null) {
        break missingId;
      }

      id = ViewIds.sell_7;
      CheckBox sell7 = ViewBindings.findChildViewById(rootView, id);
      if (sell7 == null) {
        break missingId;
      }

      id = ViewIds.sell_8;
      CheckBox sell8 = ViewBindings.findChildViewById(rootView, id);
      if (sell8 == null) {
        break missingId;
      }

      id = ViewIds.sell_9;
      CheckBox sell9 = ViewBindings.findChildViewById(rootView, id);
      if (sell9 == null) {
        break missingId;
      }

      // sellAmtGbn and its count are looked up back to back, like the other checkbox and count
      // pairs.
      id = ViewIds.sellAmtGbn;
      CheckBox sellAmtGbn = ViewBindings.findChildViewById(rootView, id);
      if (sellAmtGbn == null) {
        break missingId;
      }

      id = ViewIds.sellAmtGbn_count;
      TextView sellAmtGbnCount = ViewBindings.findChildViewById(rootView, id);
      if (sellAmtGbnCount == null) {
        break missingId;
      }

      id = ViewIds.transmission_title;
      LinearLayout transmissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (transmissionTitle == null) {
        break missingId;
      }

      id = ViewIds.warranty_count;
      TextView warrantyCount = ViewBindings.findChildViewById(rootView, id);
      if (warrantyCount == null) {
        break missingId;
      }

      id = ViewIds.warrantyYn;
      CheckBox warrantyYn = ViewBindings.findChildViewById(rootView, id);
      if (warrantyYn == null) {
        break missingId;
      }

      // The year lookups mirror the km and sell blocks, with year_10_text also required.
      id = ViewIds.year_1;
      CheckBox year1 = ViewBindings.findChildViewById(rootView, id);
      if (year1 == null) {
        break missingId;
      }

      id = ViewIds.year_10;
      CheckBox year10 = ViewBindings.findChildViewById(rootView, id);
      if (year10 == null) {
        break missingId;
      }

      id = ViewIds.year_10_text;
      TextView year10Text = ViewBindings.findChildViewById(rootView, id);
      if (year10Text == null) {
        break missingId;
      }

      id = ViewIds.year_2;
      CheckBox year2 = ViewBindings.findChildViewById(rootView, id);
      if (year2 == null) {
        break missingId;
      }

      id = ViewIds.year_3;
      CheckBox year3 = ViewBindings.findChildViewById(rootView, id);
      if (year3 == null) {
        break missingId;
      }

      id = ViewIds.year_4;
      CheckBox year4 = ViewBindings.findChildViewById(rootView, id);
      if (year4 == null) {
        break missingId;
      }

      id = ViewIds.year_5;
      CheckBox year5 = ViewBindings.findChildViewById(rootView, id);
      if (year5 == null) {
        break missingId;
      }

      id = ViewIds.year_6;
      CheckBox year6 = ViewBindings.findChildViewById(rootView, id);
      if (year6 == null) {
        break missingId;
      }

      id = ViewIds.year_7;
      CheckBox year7 = ViewBindings.findChildViewById(rootView, id);
      if (year7 == null) {
        break missingId;
      }

      id = ViewIds.year_8;
      CheckBox year8 = ViewBindings.findChildViewById(rootView, id);
      if (year8 == null) {
        break missingId;
      }

      // Last required lookup; if it passes, every local is non-null and the constructor call below
      // is reached.
      id = ViewIds.year_9;
      CheckBox year9 = ViewBindings.findChildViewById(rootView, id);
      if (year9 == null) {
        break missingId;
      }

      // Reached only when no break fired; the cast of rootView happens here, after all child
      // lookups, so a wrong root type is reported only once every child has been found.
      return new FilterfragmentBinding((FrameLayout) rootView, accidentCount, accidentYn,
          carMasterSpecialCount, carMasterSpecialYn, certifiedShopCount, certifiedShopYn, chevron,
          chevron2, chevron3, chevron4, chevron5, chevron6, directCount, directYn, falsityCount,
          falsityYn, falsityYnSub, falsityYnText, financialProductsTitle, gasTitle, km1, km10,
          km10Text, km2, km3, km4, km5, km6, km7, km8, km9, leaseCount, leaseYn, line, locationTitle,
          modelName, optionCount, ownerCount, ownerYn, priceGroup, sell1, sell10, sell10Text, sell2,
          sell3, sell4, sell5, sell6, sell7, sell8, sell9, sellAmtGbn, sellAmtGbnCount,
          transmissionTitle, warrantyCount, warrantyYn, year1, year10, year10Text, year2, year3,
          year4, year5, year6, year7, year8, year9);
    }
    // Turns the numeric id held in id into its resource name so the message identifies the view;
    // getResourceName throws Resources.NotFoundException if the id has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals the missing view as a NullPointerException carrying the resource name, so a handler
    // that catches only other exception types will not intercept it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
