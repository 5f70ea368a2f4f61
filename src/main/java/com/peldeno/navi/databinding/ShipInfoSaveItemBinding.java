/*
 * Wraps the ship_info_save_item layout, whose only bound child is the tv_ship_control text view
 * under a ConstraintLayout root. Callers inflate it or bind an existing tree, then use
 * tvShipControl directly.
 */
package com.peldeno.navi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldeno.navi.R;

public final class ShipInfoSaveItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvShipControl;

  private ShipInfoSaveItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvShipControl) {
    this.rootView = rootView;
    this.tvShipControl = tvShipControl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShipInfoSaveItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShipInfoSaveItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent. The root is added with addView after inflation,
    // so bind still receives the inflated root.
    View root = inflater.inflate(R.layout.ship_info_save_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShipInfoSaveItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A missing tv_ship_control breaks out to the error path, which throws NullPointerException
      // naming the id. A root that is not a ConstraintLayout fails the cast below instead.
      id = R.id.tv_ship_control;
      TextView tvShipControl = ViewBindings.findChildViewById(rootView, id);
      if (tvShipControl == null) {
        break missingId;
      }

      return new ShipInfoSaveItemBinding((ConstraintLayout) rootView, tvShipControl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
