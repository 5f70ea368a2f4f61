/*
 * Gives typed access to the layer_selected_item layout: its root ConstraintLayout, the
 * AppCompatImageView aiv_map_switch and the TextView tv_map_name. inflate builds the tree from the
 * layout resource and passes it to bind. Only bind resolves the children, so calling it on a root
 * that already has a binding returns a new object pointing at the same views.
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

public final class LayerSelectedItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView aivMapSwitch;

  @NonNull
  public final TextView tvMapName;

  private LayerSelectedItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView aivMapSwitch, @NonNull TextView tvMapName) {
    this.rootView = rootView;
    this.aivMapSwitch = aivMapSwitch;
    this.tvMapName = tvMapName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayerSelectedItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayerSelectedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes layout params from parent when one is given. It is attached only if
    // attachToParent is true, and then once, through addView.
    View root = inflater.inflate(R.layout.layer_selected_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayerSelectedItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id.
    int id;
    missingId: {
      // aiv_map_switch is checked first, so when both ids are absent the message names it and
      // tv_map_name is never looked up.
      AppCompatImageView aivMapSwitch = ViewBindings.findChildViewById(rootView, R.id.aiv_map_switch);
      if (aivMapSwitch == null) {
        id = R.id.aiv_map_switch;
        break missingId;
      }

      TextView tvMapName = ViewBindings.findChildViewById(rootView, R.id.tv_map_name);
      if (tvMapName == null) {
        id = R.id.tv_map_name;
        break missingId;
      }

      return new LayerSelectedItemBinding((ConstraintLayout) rootView, aivMapSwitch, tvMapName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
