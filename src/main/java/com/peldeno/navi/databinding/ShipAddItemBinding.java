/*
 * Binds the ship_add_item layout, which has an add icon, a ship name label and a background view
 * under a ConstraintLayout root. inflate creates the tree and optionally attaches it. bind then
 * resolves the three children by id, and the private constructor stores them in final fields that
 * callers read directly.
 */
package com.peldeno.navi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldeno.navi.R;

public final class ShipAddItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivAddShip;

  @NonNull
  public final TextView tvShipName;

  /**
   * Typed as plain View, so callers get only View methods here unless they cast.
   */
  @NonNull
  public final View viewBg;

  private ShipAddItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivAddShip, @NonNull TextView tvShipName, @NonNull View viewBg) {
    this.rootView = rootView;
    this.ivAddShip = ivAddShip;
    this.tvShipName = tvShipName;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShipAddItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShipAddItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ship_add_item, parent, false);
    // Attaching after an unattached inflate keeps bind working on the inflated root itself. Had
    // the inflater attached it, inflate would have returned the parent instead.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShipAddItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order iv_add_ship, tv_ship_name, view_bg. The first missing one ends the
    // search and its id is reported.
    missingId: {
      id = R.id.iv_add_ship;
      AppCompatImageView ivAddShip = ViewBindings.findChildViewById(rootView, id);
      if (ivAddShip == null) {
        break missingId;
      }

      id = R.id.tv_ship_name;
      TextView tvShipName = ViewBindings.findChildViewById(rootView, id);
      if (tvShipName == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      return new ShipAddItemBinding((ConstraintLayout) rootView, ivAddShip, tvShipName, viewBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
