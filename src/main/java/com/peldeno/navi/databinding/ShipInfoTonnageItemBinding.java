/*
 * Binds the ship_info_tonnage_item layout, which has a check icon, a plain text container view, a
 * tonnage label and a split view, all children of a ConstraintLayout root. inflate builds the tree
 * and hands it to bind. bind resolves the four children by id and only then constructs the
 * binding, so no field is ever null.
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

public final class ShipInfoTonnageItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only a reference. Nothing in this class changes its visibility or image.
   */
  @NonNull
  public final AppCompatImageView ivCheck;

  @NonNull
  public final View shipTextView;

  @NonNull
  public final TextView tvShipTonnage;

  @NonNull
  public final View viewSplit;

  private ShipInfoTonnageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivCheck, @NonNull View shipTextView,
      @NonNull TextView tvShipTonnage, @NonNull View viewSplit) {
    this.rootView = rootView;
    this.ivCheck = ivCheck;
    this.shipTextView = shipTextView;
    this.tvShipTonnage = tvShipTonnage;
    this.viewSplit = viewSplit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShipInfoTonnageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShipInfoTonnageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails in addView. With false, the caller must add
    // getRoot to a container itself.
    View root = inflater.inflate(R.layout.ship_info_tonnage_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShipInfoTonnageItemBinding bind(@NonNull View rootView) {
    int id;
    // If ship_text_view is found but tv_ship_tonnage is missing, id equals R.id.tv_ship_tonnage at
    // the break and view_split is not searched.
    missingId: {
      id = R.id.iv_check;
      AppCompatImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.ship_text_view;
      View shipTextView = ViewBindings.findChildViewById(rootView, id);
      if (shipTextView == null) {
        break missingId;
      }

      id = R.id.tv_ship_tonnage;
      TextView tvShipTonnage = ViewBindings.findChildViewById(rootView, id);
      if (tvShipTonnage == null) {
        break missingId;
      }

      id = R.id.view_split;
      View viewSplit = ViewBindings.findChildViewById(rootView, id);
      if (viewSplit == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException for any other root type, and it
      // runs only after all four lookups succeed.
      return new ShipInfoTonnageItemBinding((ConstraintLayout) rootView, ivCheck, shipTextView,
          tvShipTonnage, viewSplit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
