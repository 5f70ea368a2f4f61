/*
 * Wraps the inflated activity_ship_trajectory layout in an object with one final field per child
 * view. Both inflate methods build the view tree and pass its root to bind. bind looks up each
 * child by id in a fixed order and either returns a filled binding or throws on the first id it
 * cannot find.
 */
package com.peldeno.navi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldeno.navi.R;

/**
 * Typed views for activity_ship_trajectory under a ConstraintLayout root. All children are
 * required.
 */
public final class ActivityShipTrajectoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView aivPlay;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final FrameLayout mapView;

  @NonNull
  public final RadioGroup rg;

  @NonNull
  public final TextView tvPlayText;

  @NonNull
  public final View viewPlay;

  /**
   * Only bind calls this, after every lookup has returned a view, so no field is ever null.
   */
  private ActivityShipTrajectoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView aivPlay, @NonNull AppCompatImageView ivBack, @NonNull FrameLayout mapView,
      @NonNull RadioGroup rg, @NonNull TextView tvPlayText, @NonNull View viewPlay) {
    this.rootView = rootView;
    this.aivPlay = aivPlay;
    this.ivBack = ivBack;
    this.mapView = mapView;
    this.rg = rg;
    this.tvPlayText = tvPlayText;
    this.viewPlay = viewPlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root keeps no container layout params until the caller adds it
   * somewhere.
   */
  @NonNull
  public static ActivityShipTrajectoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShipTrajectoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build layout params for the root; attaching is
    // done by hand below, so parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_ship_trajectory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShipTrajectoryBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being looked up, so after a break it names the first missing view; if
    // aiv_play is found but iv_back is not, the message names iv_back and the later ids are never
    // checked.
    missingId: {
      id = R.id.aiv_play;
      ImageView aivPlay = ViewBindings.findChildViewById(rootView, id);
      if (aivPlay == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.map_view;
      FrameLayout mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.rg;
      RadioGroup rg = ViewBindings.findChildViewById(rootView, id);
      if (rg == null) {
        break missingId;
      }

      id = R.id.tv_play_text;
      TextView tvPlayText = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayText == null) {
        break missingId;
      }

      id = R.id.view_play;
      View viewPlay = ViewBindings.findChildViewById(rootView, id);
      if (viewPlay == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityShipTrajectoryBinding((ConstraintLayout) rootView, aivPlay, ivBack, mapView,
          rg, tvPlayText, viewPlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
