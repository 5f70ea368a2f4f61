/*
 * Binds the way_info_top_item layout, exposing a TextView and a plain View under a
 * ConstraintLayout root. Inflation always goes through bind, which checks tv_way_info_min first
 * and view_way_info_line second. When both are absent, the error names tv_way_info_min.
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

public final class WayInfoTopItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvWayInfoMin;

  /**
   * Typed only as View, so any view class under this id satisfies the lookup.
   */
  @NonNull
  public final View viewWayInfoLine;

  private WayInfoTopItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvWayInfoMin,
      @NonNull View viewWayInfoLine) {
    this.rootView = rootView;
    this.tvWayInfoMin = tvWayInfoMin;
    this.viewWayInfoLine = viewWayInfoLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WayInfoTopItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WayInfoTopItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the parent only supplies layout params. attachToParent
    // true then adds the root and requires a non-null parent.
    View root = inflater.inflate(R.layout.way_info_top_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WayInfoTopItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      TextView tvWayInfoMin = ViewBindings.findChildViewById(rootView, R.id.tv_way_info_min);
      if (tvWayInfoMin == null) {
        id = R.id.tv_way_info_min;
        break missingId;
      }

      View viewWayInfoLine = ViewBindings.findChildViewById(rootView, R.id.view_way_info_line);
      if (viewWayInfoLine == null) {
        id = R.id.view_way_info_line;
        break missingId;
      }

      // Throws ClassCastException when the layout root is not a ConstraintLayout, even after both
      // children were found.
      return new WayInfoTopItemBinding((ConstraintLayout) rootView, tvWayInfoMin, viewWayInfoLine);
    }
    // getResourceName turns the stored integer id into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
