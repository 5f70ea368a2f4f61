/*
 * Binds the map_switch_item layout, whose root is a LinearLayout, to four typed child fields: an
 * image, an inner LinearLayout and two TextViews. inflate builds the view tree from that layout
 * and forwards the root to bind. bind resolves each child id in sequence and either returns a
 * fully populated binding or throws, naming the first id it did not find.
 */
package com.peldeno.navi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldeno.navi.R;

public final class MapSwitchItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView aivMapSwitch;

  /**
   * Distinct from rootView: findChildViewById searches only the views below the root, so the
   * layout id must belong to a nested LinearLayout, not to the root itself.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvMapName;

  private MapSwitchItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView aivMapSwitch, @NonNull LinearLayout layout,
      @NonNull TextView tvHint, @NonNull TextView tvMapName) {
    this.rootView = rootView;
    this.aivMapSwitch = aivMapSwitch;
    this.layout = layout;
    this.tvHint = tvHint;
    this.tvMapName = tvMapName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapSwitchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapSwitchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false gives the root layout params from parent. A true
    // attachToParent then calls addView on parent, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.map_switch_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapSwitchItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id still in "id" for the error message.
    int id;
    missingId: {
      // Checked in order. When several ids are absent, the first one in this sequence is the one
      // reported.
      id = R.id.aiv_map_switch;
      AppCompatImageView aivMapSwitch = ViewBindings.findChildViewById(rootView, id);
      if (aivMapSwitch == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_map_name;
      TextView tvMapName = ViewBindings.findChildViewById(rootView, id);
      if (tvMapName == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout whose root is any other type fails here with
      // ClassCastException.
      return new MapSwitchItemBinding((LinearLayout) rootView, aivMapSwitch, layout, tvHint,
          tvMapName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
