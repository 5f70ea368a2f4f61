/*
 * Binds the views of the way_info_bottom_item layout to typed fields so callers reach them without
 * repeated lookups. Callers either inflate the layout through one of the two inflate methods, both
 * of which end in bind, or pass an already inflated root to bind directly. bind looks up six child
 * views by id in a fixed order. It builds the binding only when every one of them is present, and
 * otherwise throws naming the first id not found.
 */
package com.peldeno.navi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldeno.navi.R;

public final class WayInfoBottomItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bg;

  @NonNull
  public final LinearLayout llBottomData;

  @NonNull
  public final LinearLayout llName;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvInfoName;

  @NonNull
  public final TextView tvMinute;

  @NonNull
  public final TextView tvOrder;

  private WayInfoBottomItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bg, @NonNull LinearLayout llBottomData,
      @NonNull LinearLayout llName, @NonNull TextView tvDistance, @NonNull TextView tvInfoName,
      @NonNull TextView tvMinute, @NonNull TextView tvOrder) {
    this.rootView = rootView;
    this.bg = bg;
    this.llBottomData = llBottomData;
    this.llName = llName;
    this.tvDistance = tvDistance;
    this.tvInfoName = tvInfoName;
    this.tvMinute = tvMinute;
    this.tvOrder = tvOrder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WayInfoBottomItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WayInfoBottomItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attachToRoot false lets the root take layout params from
    // the parent without being added to it. The add happens below only on request, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.way_info_bottom_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WayInfoBottomItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The root itself serves as bg, so bg and getRoot() return the same object. The cast throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      ConstraintLayout bg = (ConstraintLayout) rootView;

      id = R.id.ll_bottom_data;
      LinearLayout llBottomData = ViewBindings.findChildViewById(rootView, id);
      if (llBottomData == null) {
        break missingId;
      }

      id = R.id.ll_name;
      LinearLayout llName = ViewBindings.findChildViewById(rootView, id);
      if (llName == null) {
        break missingId;
      }

      id = R.id.tv_distance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tv_info_name;
      TextView tvInfoName = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoName == null) {
        break missingId;
      }

      id = R.id.tv_minute;
      TextView tvMinute = ViewBindings.findChildViewById(rootView, id);
      if (tvMinute == null) {
        break missingId;
      }

      id = R.id.tv_order;
      TextView tvOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvOrder == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed, so every field of the binding is non-null.
      return new WayInfoBottomItemBinding((ConstraintLayout) rootView, bg, llBottomData, llName,
          tvDistance, tvInfoName, tvMinute, tvOrder);
    }
    // Because id holds the last id tried, a layout lacking both ll_name and tv_order reports
    // ll_name, since that lookup comes earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
