/*
 * Gives typed access to the close icon, RecyclerView, title view, text label and inner
 * ConstraintLayout of the ship_manager_bottom_view layout. inflate creates the tree and calls
 * bind, which looks up the five children in declaration order. bind builds one immutable holder
 * only when every lookup succeeds, so no public field of a returned binding is null. The first
 * absent id instead aborts with a NullPointerException carrying its resource name.
 */
package com.peldeno.navi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldeno.navi.R;

public final class ShipManagerBottomViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView shipManagerBottom;

  @NonNull
  public final View titleItem;

  @NonNull
  public final TextView tvShipManager;

  /**
   * A ConstraintLayout found below the root, so it is a different object from rootView even though
   * both share that type.
   */
  @NonNull
  public final ConstraintLayout wayInfoResultList;

  private ShipManagerBottomViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull RecyclerView shipManagerBottom, @NonNull View titleItem,
      @NonNull TextView tvShipManager, @NonNull ConstraintLayout wayInfoResultList) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.shipManagerBottom = shipManagerBottom;
    this.titleItem = titleItem;
    this.tvShipManager = tvShipManager;
    this.wayInfoResultList = wayInfoResultList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShipManagerBottomViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShipManagerBottomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ship_manager_bottom_view, parent, false);
    if (attachToParent) {
      // Adding here, after inflating detached, leaves the parent holding the root; a null parent
      // with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShipManagerBottomViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ship_manager_bottom;
      RecyclerView shipManagerBottom = ViewBindings.findChildViewById(rootView, id);
      if (shipManagerBottom == null) {
        break missingId;
      }

      id = R.id.title_item;
      View titleItem = ViewBindings.findChildViewById(rootView, id);
      if (titleItem == null) {
        break missingId;
      }

      id = R.id.tv_ship_manager;
      // The found view is cast to TextView on assignment, so a view with this id of another type
      // throws ClassCastException rather than taking the missing-id path.
      TextView tvShipManager = ViewBindings.findChildViewById(rootView, id);
      if (tvShipManager == null) {
        break missingId;
      }

      id = R.id.wayInfoResultList;
      ConstraintLayout wayInfoResultList = ViewBindings.findChildViewById(rootView, id);
      if (wayInfoResultList == null) {
        break missingId;
      }

      return new ShipManagerBottomViewBinding((ConstraintLayout) rootView, ivClose,
          shipManagerBottom, titleItem, tvShipManager, wayInfoResultList);
    }
    // getResourceName returns the package:type/entry form, so the message shows exactly which id
    // was missing. For example, if iv_close is found but ship_manager_bottom is absent, the
    // message names ship_manager_bottom.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
