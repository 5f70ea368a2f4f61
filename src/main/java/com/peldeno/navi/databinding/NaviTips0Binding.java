/*
 * Creates the view tree of the navi_tips_0 layout and holds typed references to its two image
 * views and five text views. inflate builds the tree and passes its root to bind. bind checks
 * seven IDs in order and stops at the first one that is absent, throwing a NullPointerException
 * that names it. Otherwise it stores all seven references in final public fields. The constructor
 * is private, so a binding exists only when every view was found.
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

public final class NaviTips0Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView aivGpsIcon;

  @NonNull
  public final AppCompatImageView aivLeft;

  @NonNull
  public final TextView tvGpsInfo;

  @NonNull
  public final TextView tvTipsDistance;

  @NonNull
  public final TextView tvTipsInfo;

  @NonNull
  public final TextView tvTipsInto;

  @NonNull
  public final TextView tvTipsRoad;

  private NaviTips0Binding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView aivGpsIcon, @NonNull AppCompatImageView aivLeft,
      @NonNull TextView tvGpsInfo, @NonNull TextView tvTipsDistance, @NonNull TextView tvTipsInfo,
      @NonNull TextView tvTipsInto, @NonNull TextView tvTipsRoad) {
    this.rootView = rootView;
    this.aivGpsIcon = aivGpsIcon;
    this.aivLeft = aivLeft;
    this.tvGpsInfo = tvGpsInfo;
    this.tvTipsDistance = tvTipsDistance;
    this.tvTipsInfo = tvTipsInfo;
    this.tvTipsInto = tvTipsInto;
    this.tvTipsRoad = tvTipsRoad;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Narrowed to ConstraintLayout, matching the cast made in bind.
    return rootView;
  }

  @NonNull
  public static NaviTips0Binding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a container. The result has no parent and no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NaviTips0Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the new root itself, which bind
    // needs. Attaching, if requested, happens on the next line instead.
    View root = inflater.inflate(R.layout.navi_tips_0, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NaviTips0Binding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // findChildViewById searches the views under rootView, not rootView itself. It returns the
    // match typed as the variable it is assigned to, so a view of a different class under the same
    // ID fails with ClassCastException rather than null.
    missingId: {
      id = R.id.aiv_gps_icon;
      AppCompatImageView aivGpsIcon = ViewBindings.findChildViewById(rootView, id);
      if (aivGpsIcon == null) {
        break missingId;
      }

      id = R.id.aiv_left;
      AppCompatImageView aivLeft = ViewBindings.findChildViewById(rootView, id);
      if (aivLeft == null) {
        break missingId;
      }

      id = R.id.tv_gps_info;
      TextView tvGpsInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvGpsInfo == null) {
        break missingId;
      }

      id = R.id.tv_tips_distance;
      TextView tvTipsDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsDistance == null) {
        break missingId;
      }

      id = R.id.tv_tips_info;
      TextView tvTipsInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsInfo == null) {
        break missingId;
      }

      id = R.id.tv_tips_into;
      TextView tvTipsInto = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsInto == null) {
        break missingId;
      }

      id = R.id.tv_tips_road;
      TextView tvTipsRoad = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsRoad == null) {
        break missingId;
      }

      return new NaviTips0Binding((ConstraintLayout) rootView, aivGpsIcon, aivLeft, tvGpsInfo,
          tvTipsDistance, tvTipsInfo, tvTipsInto, tvTipsRoad);
    }
    // id still holds the failed lookup, and getResourceName turns that number into its full
    // resource name for the message; an ID unknown to the resources makes it throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
