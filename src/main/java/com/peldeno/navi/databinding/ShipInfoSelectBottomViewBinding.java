/*
 * Binds the ship_info_select_bottom_view layout, which holds a RecyclerView, a title view, cancel
 * and confirm labels and a background view under a ConstraintLayout. inflate builds the tree and
 * hands it to bind. bind resolves the five children by id in declaration order and then creates
 * the binding. Nothing here sets an adapter or layout manager on the RecyclerView.
 */
package com.peldeno.navi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldeno.navi.R;

public final class ShipInfoSelectBottomViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A RecyclerView shows no items until an adapter and a layout manager are attached. The binding
   * only supplies the reference.
   */
  @NonNull
  public final RecyclerView shipTonnageBottom;

  /**
   * titleItem is typed as plain View, so its concrete class is not exposed through this field.
   */
  @NonNull
  public final View titleItem;

  @NonNull
  public final TextView tvCancelShip;

  @NonNull
  public final TextView tvConfirmShip;

  @NonNull
  public final View viewBg;

  private ShipInfoSelectBottomViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView shipTonnageBottom, @NonNull View titleItem,
      @NonNull TextView tvCancelShip, @NonNull TextView tvConfirmShip, @NonNull View viewBg) {
    this.rootView = rootView;
    this.shipTonnageBottom = shipTonnageBottom;
    this.titleItem = titleItem;
    this.tvCancelShip = tvCancelShip;
    this.tvConfirmShip = tvConfirmShip;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShipInfoSelectBottomViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShipInfoSelectBottomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToRoot false keeps the inflated root as the return value.
    // addView below attaches it only on request and throws if parent is null.
    View root = inflater.inflate(R.layout.ship_info_select_bottom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShipInfoSelectBottomViewBinding bind(@NonNull View rootView) {
    int id;
    // On the first failed lookup, id already names that view. For example, a layout without
    // tv_confirm_ship breaks with id set to R.id.tv_confirm_ship, and view_bg is never searched.
    missingId: {
      id = R.id.ship_tonnage_bottom;
      RecyclerView shipTonnageBottom = ViewBindings.findChildViewById(rootView, id);
      if (shipTonnageBottom == null) {
        break missingId;
      }

      id = R.id.title_item;
      View titleItem = ViewBindings.findChildViewById(rootView, id);
      if (titleItem == null) {
        break missingId;
      }

      id = R.id.tv_cancel_ship;
      TextView tvCancelShip = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelShip == null) {
        break missingId;
      }

      id = R.id.tv_confirm_ship;
      TextView tvConfirmShip = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmShip == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      return new ShipInfoSelectBottomViewBinding((ConstraintLayout) rootView, shipTonnageBottom,
          titleItem, tvCancelShip, tvConfirmShip, viewBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
