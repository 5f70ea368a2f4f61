/*
 * Creates the view tree of the navi_tips_1 layout and exposes three of its views: a GPS icon image
 * and two text views. Each inflate overload creates the tree and then calls bind. bind resolves
 * the three IDs in order and either builds the binding or throws a NullPointerException for the
 * first missing one.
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

public final class NaviTips1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView aivGpsIcon;

  @NonNull
  public final TextView tvGpsInfo;

  @NonNull
  public final TextView tvTipsDistance;

  private NaviTips1Binding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView aivGpsIcon, @NonNull TextView tvGpsInfo,
      @NonNull TextView tvTipsDistance) {
    this.rootView = rootView;
    this.aivGpsIcon = aivGpsIcon;
    this.tvGpsInfo = tvGpsInfo;
    this.tvTipsDistance = tvTipsDistance;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NaviTips1Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container; the root is not attached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NaviTips1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the new root as the return value, so bind receives
    // it and not the parent.
    View root = inflater.inflate(R.layout.navi_tips_1, parent, false);
    // Callers asking to attach must supply a parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NaviTips1Binding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Order matters for the error only. If tv_gps_info is absent, id is left at tv_gps_info and
    // tv_tips_distance is never looked up.
    missingId: {
      id = R.id.aiv_gps_icon;
      AppCompatImageView aivGpsIcon = ViewBindings.findChildViewById(rootView, id);
      if (aivGpsIcon == null) {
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

      // Throws ClassCastException if the inflated or supplied root is not a ConstraintLayout.
      return new NaviTips1Binding((ConstraintLayout) rootView, aivGpsIcon, tvGpsInfo,
          tvTipsDistance);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
