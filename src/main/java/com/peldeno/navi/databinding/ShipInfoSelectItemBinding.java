/*
 * Maps the ship_info_select_item layout to typed fields: an arrow image, two plain views, and
 * info, name and unit labels. Either inflate overload ends in bind, which looks up the six
 * children one by one and aborts with a NullPointerException naming the first absent id. It uses
 * the same view ids as ShipInfoItemBinding for ship_edit_view, ship_text_view, tv_ship_name and
 * tv_ship_unit. Here the info value is a TextView rather than an EditText.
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

public final class ShipInfoSelectItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView aivArrow;

  @NonNull
  public final View shipEditView;

  @NonNull
  public final View shipTextView;

  /**
   * Typed as TextView, so EditText methods are not reachable through this field.
   */
  @NonNull
  public final TextView tvShipInfo;

  @NonNull
  public final TextView tvShipName;

  @NonNull
  public final TextView tvShipUnit;

  private ShipInfoSelectItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView aivArrow, @NonNull View shipEditView, @NonNull View shipTextView,
      @NonNull TextView tvShipInfo, @NonNull TextView tvShipName, @NonNull TextView tvShipUnit) {
    this.rootView = rootView;
    this.aivArrow = aivArrow;
    this.shipEditView = shipEditView;
    this.shipTextView = shipTextView;
    this.tvShipInfo = tvShipInfo;
    this.tvShipName = tvShipName;
    this.tvShipUnit = tvShipUnit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShipInfoSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is neither attached nor given layout params from a container.
    // The caller adds getRoot where it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShipInfoSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ship_info_select_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShipInfoSelectItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order matters only for the error. Of the six required ids, the first missing one in
    // the sequence from aiv_arrow to tv_ship_unit is the one reported.
    missingId: {
      id = R.id.aiv_arrow;
      AppCompatImageView aivArrow = ViewBindings.findChildViewById(rootView, id);
      if (aivArrow == null) {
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

      id = R.id.tv_ship_info;
      TextView tvShipInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvShipInfo == null) {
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

      return new ShipInfoSelectItemBinding((ConstraintLayout) rootView, aivArrow, shipEditView,
          shipTextView, tvShipInfo, tvShipName, tvShipUnit);
    }
    // The message joins the fixed prefix with the package:type/name resource name, so the text
    // shows which layout child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
