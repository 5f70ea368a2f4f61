/*
 * Exposes the views of the ship_info_item layout: an editable field, two plain views, and a name
 * and a unit label. Both inflate overloads lead into bind, which finds all five children by id
 * before constructing the binding, so either every field is set or an exception is thrown. Callers
 * read and write the EditText through etShipInfo. The binding keeps no state beyond these
 * references.
 */
package com.peldeno.navi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldeno.navi.R;

public final class ShipInfoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only editable view in this binding. Its text is not read or checked here.
   */
  @NonNull
  public final EditText etShipInfo;

  @NonNull
  public final View shipEditView;

  @NonNull
  public final View shipTextView;

  @NonNull
  public final TextView tvShipName;

  @NonNull
  public final TextView tvShipUnit;

  private ShipInfoItemBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etShipInfo,
      @NonNull View shipEditView, @NonNull View shipTextView, @NonNull TextView tvShipName,
      @NonNull TextView tvShipUnit) {
    this.rootView = rootView;
    this.etShipInfo = etShipInfo;
    this.shipEditView = shipEditView;
    this.shipTextView = shipTextView;
    this.tvShipName = tvShipName;
    this.tvShipUnit = tvShipUnit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShipInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShipInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent for its layout params but not attached. When
    // attachToParent is true the same root is then added, so getRoot always returns the inflated
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.ship_info_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShipInfoItemBinding bind(@NonNull View rootView) {
    int id;
    // Example: if ship_text_view is absent, id holds R.id.ship_text_view when the break runs, and
    // tv_ship_name and tv_ship_unit are never looked up.
    missingId: {
      id = R.id.et_ship_info;
      EditText etShipInfo = ViewBindings.findChildViewById(rootView, id);
      if (etShipInfo == null) {
        break missingId;
      }

      id = R.id.ship_edit_view;
      View shipEditView = ViewBindings.findChildViewById(rootView, id);
      if (shipEditView == null) {
        break missingId;
      }

      id = R.id.ship_text_view;
      View shipTextView = ViewBindings.findChildViewById(rootView, id);
      if (shipTextView == null) {
        break missingId;
      }

      id = R.id.tv_ship_name;
      TextView tvShipName = ViewBindings.findChildViewById(rootView, id);
      if (tvShipName == null) {
        break missingId;
      }

      id = R.id.tv_ship_unit;
      TextView tvShipUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvShipUnit == null) {
        break missingId;
      }

      return new ShipInfoItemBinding((ConstraintLayout) rootView, etShipInfo, shipEditView,
          shipTextView, tvShipName, tvShipUnit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
